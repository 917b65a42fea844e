package com.dornevik.pifa.business.purchase.order.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

import java.util.List;

/**
 * An uploaded order that waits for the platform's check: its photo and the helper's contacts.
 */
public interface UploadOrderCheckingContract {

    interface Presenter extends BasePresenter<View2> {
        void start();

        void pause();

        void resume();

        void contactHelper();

        void callHelper();

        void previewOrderImage();
    }

    interface View2 extends BaseView<Object> {
        void showOrderImage(String imageUrl);

        void showContactOptions(String wechat, String mobile);

        void showImagePicker(List<String> images);

        void showToast(String msg);
    }
}
