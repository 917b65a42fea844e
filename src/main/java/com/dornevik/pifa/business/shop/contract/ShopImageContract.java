package com.dornevik.pifa.business.shop.contract;

import android.graphics.Bitmap;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * width, scale and ratio are plain doubles, so NaN, infinities and negatives all fit the type. Any
 * range check belongs to the implementation.
 */
public interface ShopImageContract {

    /** Implemented by ShopQrCodeFragment; called by ShopQrCodePresenter. */
    interface View extends BaseView<Presenter> {
        void setImageRatio(double ratio);
        void setImageWidth(double width);
        void setImageScale(double value);
        void showProgress();
        void showMessageRes(int messageRes);
        void uploadImage(Bitmap bitmap);
        void setImagePath(String path);
        void loadImageUrl(String url);
        void deleteImage(String string);
        void saveQrCodeImage();
        void hideProgress();
        void showMessage(String message);
    }

    /** Implemented by ShopQrCodePresenter; called by ShopQrCodeFragment. */
    interface Presenter extends BasePresenter<View> {
        void showLoading();
        void showImageRes(int qrSize);
        void hideLoading();
        void onStart();
        void onStop();
    }
}
