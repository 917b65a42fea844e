package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The offline banner screen: the shop's banner image, title, auth tag and address, and a new banner
 * taken with the camera or picked from the gallery.
 */
public interface ShopBannerContract {

    /** Implemented by ShopBannerFragment; called by ShopBannerPresenter. */
    interface View extends BaseView<Presenter> {
        void showBanner(String url);
        void showShopTitle(String shopTitle);
        void showAuthTag(boolean shown);
        void showAddress(String address);
        void setAddressVisible(boolean visible);
        void showLoading();
        void startCamera();
        void pickFromGallery();
        void showMessage(int message);
        void showToast(String msg);
    }

    /** Implemented by ShopBannerPresenter; called by ShopBannerFragment. */
    interface Presenter extends BasePresenter<View> {
        void load();
        void uploadBanner(String path);
        void takePhoto();
        void selectFromGallery();
    }
}
