package com.dornevik.pifa.business.cash.contract;

import android.graphics.Bitmap;

import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.LoadView;

/**
 * interface
 */

public interface QrImageContract {

    interface QrImagePresenter extends LoadView<QrImageView> {

        void onIndexChanged(int position, String url);

        /**
         * Takes the same index, name and amount triple as setParams on the view.
         */
        void onParamsChanged(int index, String name, String amount);

        void onImageUrl(String qrInfo);

        /**
         * position counts the same pages as onIndexChanged and onIndex.
         */
        Bitmap buildBitmap(int position, String amount, String url);

        void onIndex(int position);
    }

    interface QrImageView extends Lifecycle {

        void shareToFriends();

        void setParams(int index, String name, String amount);

        void shareToTimeline();

        void showImage();

        void deleteImage();

        Bitmap createBitmap();
    }
}
