package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;
import java.util.ArrayList;

/**
 * The view side shows location only as a String.
 */
public interface ShopLocationContract {

    /** Implemented by StoreCertifyBannerDemoFragment; called by StoreBannerDemoPresenter. */
    interface View extends BaseView<Presenter> {
        void searchLocation(String search);
        void selectLocation(String select);
        void saveLocation(ShopInfo shopInfo, StoreLocation storeLocation, String address, String areaCode, String contact, ArrayList<String> images, String picture);
        void pickBannerImage();
        void showProgress();
        void hideProgress();
        void showToast(String update);
        void showTip(int select_photo_other);
    }

    /** Implemented by StoreBannerDemoPresenter; called by StoreCertifyBannerDemoFragment. */
    interface Presenter extends BasePresenter<View> {
        void showLoading();
        void hideLoading();
        void showLocation(String certValue);
        void onStart();
        void onStop();
    }
}
