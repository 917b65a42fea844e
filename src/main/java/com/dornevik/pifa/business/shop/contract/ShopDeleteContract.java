package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The captcha string is passed into deleteShop and verifyDelete. requestCaptcha itself takes no
 * argument.
 */
public interface ShopDeleteContract {

    interface Presenter extends BasePresenter<View2> {

        /**
         * The method is named for delete but takes the platform OnDismissListener, which fires
         * when a dialog is dismissed.
         */
        void setDeleteListener(DialogInterface.OnDismissListener dismissListener);

        void cancelDelete();

        void deleteShop(String captcha);

        void updateDeleteReason(String reason);

        void verifyDelete(String captcha);

        void refreshDelete();

        void requestCaptcha();

        void dismissDelete();
    }

    interface View2 extends BaseView {

        void showLoading();

        void showDeleteTip(String deleteTip);

        void hideLoading();

        void showError();

        void showSuccess();
    }
}
