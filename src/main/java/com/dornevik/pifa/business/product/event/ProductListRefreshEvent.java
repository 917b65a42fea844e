/*
 * Carries a keyword under the fixed key event.product.action.list.refresh; the keyword is set once
 * at construction.
 */
package com.dornevik.pifa.business.product.event;

import com.youzan.mobile.core.bus.KeyedBase;

public class ProductListRefreshEvent extends KeyedBase {
    private String keyword;

    public ProductListRefreshEvent(String keyword) {
        super("event.product.action.list.refresh");
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
