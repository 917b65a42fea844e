package com.dornevik.pifa.business.shop.contract;

import android.graphics.Bitmap;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * width, scale and ratio are plain doubles, so NaN, infinities and negatives all fit the type. Any
 * range check belongs to the implementation.
 */
public interface ShopImageContract {

    interface Presenter extends BasePresenter<View2> {

        void setImageWidth(double width);

        /**
         * Receives the in-memory Bitmap itself, not a path or URL as deleteImage and setImagePath
         * do.
         */
        void uploadImage(Bitmap bitmap);

        void deleteImage(String imagePath);

        void setImagePath(String imagePath);

        void setImageScale(double imageScale);

        void setImageRatio(double imageRatio);

        void loadImageUrl(String imageUrl);

        void requestCaptcha();
    }

    interface View2 extends BaseView {

        /**
         * The image is identified by an int rather than by the path or URL strings the presenter
         * receives.
         */
        void showImageRes(int imageRes);

        void showLoading();

        void hideLoading();

    }
}
