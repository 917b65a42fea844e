package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.contract.ShopEmptyContract;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * Registers itself with the view at construction and keeps no other state. start and release do
 * nothing.
 */
public class ShopBasePresenter implements ShopEmptyContract.ShopEmptyPresenter {

    @NonNull
    private final ShopEmptyContract.ShopEmptyView view;

    public ShopBasePresenter(ShopEmptyContract.ShopEmptyView shopView) {
        this.view = Preconditions.requireNonNull(shopView);
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void release() {

    }
}
