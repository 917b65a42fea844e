package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.contract.StoreBannerRolesContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * Binds itself to the given view. On load it passes the merchant number and the banner
 * example from shopInfo to that view.
 */
public class StoreBannerRolesPresenter implements StoreBannerRolesContract.Presenter {

    @NonNull
    private StoreBannerRolesContract.View view;
    private ShopInfo shopInfo;

    public StoreBannerRolesPresenter(StoreBannerRolesContract.View view, ShopInfo shopInfo) {
        // requireNonNull fails at once on a null view. setPresenter then gives the view this
        // object to call back into.
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
    }

    @Override
    public void load() {
        view.showMerchantNumber(shopInfo.merchantNumber);
        view.showExampleBanner(shopInfo.storeBannerExample);

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
