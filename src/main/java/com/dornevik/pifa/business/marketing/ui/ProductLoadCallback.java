package com.dornevik.pifa.business.marketing.ui;

import com.dornevik.pifa.business.product.entity.Product;
import com.youzan.mobile.core.request.ApiCallback;

import java.util.List;

/**
 * A page of the product chooser's list: a refresh replaces the rows, a load-more appends them.
 * The next load asks for the following page; a page shorter than 20 ends the loading of more.
 */
class ProductLoadCallback extends ApiCallback<List<Product>> {
    private final ProductChooseFragment fragment;
    private final boolean isRefresh;

    ProductLoadCallback(ProductChooseFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(List<Product> products, int id) {
        if (isRefresh) {
            fragment.products.clear();
        }
        if (products != null) {
            fragment.products.addAll(products);
        }
        fragment.page++;
        fragment.adapter.notifyDataSetChanged();
        fragment.setCanLoadMore(products != null && products.size() >= 20);
    }

    @Override
    public void onFinish() {
        fragment.setRefreshing(false);
        fragment.finishLoadMore();
    }
}
