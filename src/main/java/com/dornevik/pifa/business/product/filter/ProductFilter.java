package com.dornevik.pifa.business.product.filter;

import com.dornevik.pifa.business.product.entity.ProductItem;

import java.io.Serializable;

/**
 * Decides which products a product picker shows and lets the user select. Travels in the picker's
 * arguments, hence Serializable.
 */
public interface ProductFilter extends Serializable {
    boolean isVisible(ProductItem item);

    boolean isSelectable(ProductItem item);
}
