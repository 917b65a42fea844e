/*
 * Pairs the screen for an order the platform refused. It shows the refusal reason and image, lets
 * the buyer take or pick a new photo, upload it and submit again, and offers the helper's WeChat
 * and phone. Loading, messages by text or resource, and dialogs for success and for orders that
 * can't be edited belong to the view.
 */
package com.dornevik.pifa.business.purchase.order.contract;

import android.support.annotation.StringRes;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

import java.util.List;

/**
 * An uploaded order the platform refused: the reason, a new photo and sending it again.
 */
public interface PurchaseUploadOrderVerifyFailedContract {

    interface Presenter extends BasePresenter<View> {
        void start();

        void onViewResume();

        void onViewPause();

        void onImageClick();

        void uploadImage(String path);

        void uploadAgain();

        void contactHelper();

        void callHelper();
    }

    interface View extends BaseView<Presenter> {
        void showVerifyFailedReason(String reason);

        void showVerifyFailedImage(String imageUrl);

        void showCannotEditDialog();

        void openCamera();

        void pickImages(List<String> images);

        /**
         * Lets the presenter keep submitting off until a new image is ready.
         */
        void setSubmitEnabled(boolean enabled);

        void showSubmitSuccessDialog();

        void showContactHelperDialog(String wechat, String mobile);

        void showLoading();

        /** Hides the loading shown by {@link #showLoading()}. */
        void onLazyInit();

        void showMessage(String message);

        void showMessageRes(@StringRes int res);

        void showToast(String message);
    }
}
