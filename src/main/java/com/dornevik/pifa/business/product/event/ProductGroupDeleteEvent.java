/*
 * Carries the id of a deleted product group under the fixed key event.product.action.group.delete;
 * the id is set once in the constructor.
 */
package com.dornevik.pifa.business.product.event;

import com.youzan.mobile.core.bus.KeyedBase;

/**
 * 商品分组删除事件
 */
public class ProductGroupDeleteEvent extends KeyedBase {
    private long groupId;

    public ProductGroupDeleteEvent(long groupId) {
        super("event.product.action.group.delete");
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
