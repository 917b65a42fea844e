package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * shareQrCode and downloadQrCode take the same String as the view's showQrCode.
 */
public interface ShopQrCodeContract {

    /** Implemented by ShopBannerFragment; called by ShopCertPresenter. */
    interface Presenter extends BaseView<View2> {
        void saveQrCode(String url);
        void downloadQrCode(String shopTitle);
        void setQrCodeEnabled(boolean shouldEnable);
        void shareQrCode(String address);
        void toggleQrCode(boolean toHide);
        void showLoading();
        void requestCaptcha();
        void refreshQrCode();
        void showMessage(int message);
        void showToast(String msg);
    }

    /** Implemented by ShopCertPresenter; called by ShopBannerFragment. */
    interface View2 extends BasePresenter<Presenter> {
        void requestCaptcha();
        void saveQrCode(String path);
        void takePhoto();
        void selectFromGallery();
    }
}
