package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The presenter opens the shop's ads; the view then opens the ads management screen.
 */
public interface ShopAdsOpenContract {

    /** Implemented by ShopAdsTipsAndOpenFragment; called by ShopAdsOpenPresenter. */
    interface View extends BaseView<Presenter> {
        void showLoading();
        void openAdsManagement();
        void showMessage(int message);
        void showToast(String message);
    }

    /** Implemented by ShopAdsOpenPresenter; called by ShopAdsTipsAndOpenFragment. */
    interface Presenter extends BasePresenter<View> {
        void openAds();
    }
}
