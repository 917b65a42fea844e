package com.dornevik.pifa.business.customer.contract;

import android.content.Context;

import com.dornevik.pifa.medium.view.TextAvatar;

/**
 * MVP pair for showing, uploading and managing a customer avatar.
 */
public interface CustomerAvatarContract {

    interface CustomerAvatarPresenter extends com.youzan.mobile.core.mvp.BasePresenter {

        void showLoading();

        void showAvatar(Context context, TextAvatar view);

        /**
         * Same as showAvatar, but also passes a count for the avatar to display.
         */
        void showAvatarWithCount(Context context, TextAvatar view, int count);

        void setAvatarCount(TextAvatar view, int count);
        void hideLoading();

        void showEmpty();

        void dismiss();

        void pickPhoto();

        void takePhoto();

        void cropPhoto();

        void onStart();

        void onStop();
    }

    interface CustomerAvatarView extends com.youzan.mobile.core.mvp.BaseView {

        void uploadAvatar(String userId);

        void loadAvatar(String url, Context context, TextAvatar view);

        /**
         * Takes both the avatar and the name, along with the count, so one call has all it needs
         * to render.
         */
        void renderAvatar(String avatar, String name, Context context, TextAvatar view, int count);

        void saveAvatar(String url, String imageUrl, String name);

        /**
         * Updates the count on the given TextAvatar for an image URL and name.
         */
        void renderAvatarCount(String imageUrl, String name, TextAvatar view, int count);

        void setUploading(boolean uploading);

        void deleteAvatar(String url);

        void renameAvatar(String url);

        void previewAvatar(String url);

        void shareAvatar(String url);

        void hideLoadingView();

        void showLoadingView();

        void showPage(int message);

        void showSnackbar(String msg);
    }
}
