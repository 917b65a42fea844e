/*
 * Carries a product group whose product list changed, under the key
 * event.product.group.products.update; the group reference is fixed at construction.
 */
package com.dornevik.pifa.business.product.event;

import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.youzan.mobile.core.bus.KeyedBase;

/**
 * 商品分组商品列表更新事件
 */
public class ProductGroupProductsUpdateEvent extends KeyedBase {
    private ProductGroupEntity group;

    public ProductGroupProductsUpdateEvent(ProductGroupEntity group) {
        super("event.product.group.products.update");
        this.group = group;
    }

    public ProductGroupEntity getGroup() {
        return group;
    }
}
