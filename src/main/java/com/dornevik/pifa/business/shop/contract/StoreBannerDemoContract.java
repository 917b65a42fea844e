package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;
import java.util.ArrayList;

/**
 * Contract for the page that shows the example banner and the merchant number, then goes on to the
 * submit step with the shop's banner or a picked one.
 */
public interface StoreBannerDemoContract {

    /** Implemented by StoreCertifyBannerDemoFragment; called by StoreBannerDemoPresenter. */
    interface View extends BaseView<Presenter> {
        void showExampleBanner(String url);
        void showMerchantNumber(String merchantNumber);
        void openStoreCertifySubmit(ShopInfo shopInfo, StoreLocation storeLocation, String address, String areaCode, String contact, ArrayList<String> images, String picture);
        void pickBannerImage();
        void showProgress();
        void hideProgress();
        void showToast(String message);
        void showTip(int resId);
    }

    /** Implemented by StoreBannerDemoPresenter; called by StoreCertifyBannerDemoFragment. */
    interface Presenter extends BasePresenter<View> {
        void load();
        void nextStep();
        void nextStepWithBanner(String path);
        void onStart();
        void onStop();
    }
}
