package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * shareQrCode and downloadQrCode take the same String as the view's showQrCode.
 */
public interface ShopQrCodeContract {

    interface Presenter extends BasePresenter<View2> {

        void setQrCodeEnabled(boolean qrCodeEnabled);

        void shareQrCode(String qrcode);

        void saveQrCode(String password);

        void downloadQrCode(String qrcode);

        void refreshQrCode();

        void requestCaptcha();

        /**
         * Takes a boolean, like setQrCodeEnabled.
         */
        void toggleQrCode(boolean qrCode);
    }

    interface View2 extends BaseView {

        void showLoading();

        void showQrCode(String qrcode);

        void hideLoading();

        void showError();
    }
}
