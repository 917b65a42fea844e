/*
 * Carries a single product group under the fixed key event.product.shopgroup.update; it is set
 * once in the constructor and read back through getShopGroup.
 */
package com.dornevik.pifa.business.product.event;

import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.youzan.mobile.core.bus.KeyedBase;

/**
 * 店铺商品分组更新事件
 */
public class ShopGroupUpdateEvent extends KeyedBase {
    private ProductGroupEntity shopGroup;

    public ShopGroupUpdateEvent(ProductGroupEntity group) {
        super("event.product.shopgroup.update");
        this.shopGroup = group;
    }

    public ProductGroupEntity getShopGroup() {
        return shopGroup;
    }
}
