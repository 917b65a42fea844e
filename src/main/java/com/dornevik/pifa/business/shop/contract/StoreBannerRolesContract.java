package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the page that shows the banner rules: the merchant number and an example banner.
 * Its presenter extends core.base.BasePresenter (start and stop), unlike most contracts here.
 */
public interface StoreBannerRolesContract {

    /** Implemented by StoreCertifyBannerRolesFragment; called by StoreBannerRolesPresenter. */
    interface View extends BaseView<Presenter> {
        void showMerchantNumber(String merchantNumber);
        void showExampleBanner(String url);
    }

    /** Implemented by StoreBannerRolesPresenter; called by StoreCertifyBannerRolesFragment. */
    interface Presenter extends BasePresenter<View> {
        void load();
        void onPause();
        void onDestroy();
    }
}
