/*
 * Carries whether multi-select mode is on for the list identified by keyword, under the fixed key
 * event.product.multiple.mode.update; both values are set once in the constructor.
 */
package com.dornevik.pifa.business.product.event;

import com.youzan.mobile.core.bus.KeyedBase;

public class ProductMultipleModeUpdateEvent extends KeyedBase {
    private boolean multipleMode;
    private String keyword;

    public ProductMultipleModeUpdateEvent(String keyword, boolean multipleMode) {
        super("event.product.multiple.mode.update");
        this.multipleMode = multipleMode;
        this.keyword = keyword;
    }

    public boolean isMultipleMode() {
        return multipleMode;
    }

    public String getKeyword() {
        return keyword;
    }
}
