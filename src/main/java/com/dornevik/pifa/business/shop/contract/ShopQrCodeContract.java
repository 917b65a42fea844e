package com.dornevik.pifa.business.shop.contract;

import android.graphics.Bitmap;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The logo size, scale and ratio are plain doubles, so NaN, infinities and negatives all fit the
 * type. Any range check belongs to the implementation.
 */
public interface ShopQrCodeContract {

    /** Implemented by ShopQrCodeFragment; called by ShopQrCodePresenter. */
    interface View extends BaseView<Presenter> {
        void setImageRatio(double ratio);
        void setLogoSize(double width);
        void setImageScale(double value);
        void showProgress();
        void showMessageRes(int messageRes);
        void showQrCode(Bitmap bitmap);
        void showShopName(String name);
        void showLogo(String url);
        void showShareTips(String string);
        void saveQrCodeImage();
        void hideProgress();
        void showMessage(String message);
    }

    /** Implemented by ShopQrCodePresenter; called by ShopQrCodeFragment. */
    interface Presenter extends BasePresenter<View> {
        void setImageSizes();
        void createQrCode(int qrSize);
        void saveQrCodeImage();
        void onStart();
        void onStop();
    }
}
