/*
 * Carries a product group together with whether it was newly created or edited, under one fixed
 * key. Build the event through ofNewGroup or ofEditGroup, which set both fields. The public
 * constructor leaves group null and newGroup false.
 */
package com.dornevik.pifa.business.product.event;

import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.youzan.mobile.core.bus.KeyedBase;

/**
 * 商品分组编辑事件
 */
public class ProductGroupEditEvent extends KeyedBase {
    private ProductGroupEntity group;
    private boolean newGroup = false;

    public ProductGroupEditEvent() {
        super("event.product.action.group.edit");
    }

    public static ProductGroupEditEvent ofNewGroup(ProductGroupEntity group) {
        ProductGroupEditEvent event = new ProductGroupEditEvent();
        event.newGroup = true;
        event.group = group;
        return event;
    }

    /**
     * Sets newGroup to false explicitly even though that is the default, so the two factories
     * differ only in that flag.
     */
    public static ProductGroupEditEvent ofEditGroup(ProductGroupEntity group) {
        ProductGroupEditEvent event = new ProductGroupEditEvent();
        event.newGroup = false;
        event.group = group;
        return event;
    }

    public ProductGroupEntity getGroup() {
        return group;
    }

    public boolean isNewGroup() {
        return newGroup;
    }
}
