/*
 * Keeps the ShopInfo and the view of the certification reason page. Its one action passes that
 * same ShopInfo on to the view, and its lifecycle hooks do nothing.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.contract.StoreCertifyReasonContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * Presenter of the page that explains the store certification; it opens the base info step.
 */

public class StoreCertifyReasonPresenter implements
        StoreCertifyReasonContract.Presenter {

    @NonNull
    private final StoreCertifyReasonContract.View view;
    private ShopInfo shopInfo;

    public StoreCertifyReasonPresenter(StoreCertifyReasonContract.View view, ShopInfo shopInfo) {
        // A null view fails here at once; shopInfo is stored unchecked and handed on as it is.
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
    }

    @Override
    public void openStoreCertifyBaseInfo() {
        view.openStoreCertifyBaseInfo(shopInfo);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
