package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Intro fields are updated one setter at a time, and updateIntroPair sets title and summary
 * together.
 */
public interface ShopIntroContract {

    interface Presenter extends BasePresenter<View2> {

        void previewIntro();

        void showMessage(@StringRes int resId);

        /**
         * The platform OnDismissListener is called when a dialog is dismissed.
         */
        void setIntroListener(DialogInterface.OnDismissListener dismissListener);

        void requestCaptcha();

        /**
         * Both parameters are Strings, so passing summary before title still compiles.
         */
        void updateIntroPair(String title, String summary);

        void deleteIntro();

        void updateIntroTitle(String title);

        void cancelIntro();

        void resetIntro();

        void updateIntroBody(String body);

        void updateIntroTag(String tag);

        void updateIntroImage(String image);

        void setIntroEnabled(boolean introEnabled);

        void updateIntroFooter(String footer);

        void refreshIntro();

        void validateIntro(String title);

        void saveIntro(String title);

        void submitIntro();
    }

    interface View2 extends BaseView {

        void showLoading();

        void showIntro(String summary);

        /**
         * Five String parameters in a fixed order. The compiler will not catch any of them passed
         * in the wrong position.
         */
        void showIntroDetails(String title, String summary, String content, String image, String footer);

        void hideLoading();

        /**
         * The error arrives as ready text, separate from the no-argument showError.
         */
        void showIntroError(String introError);

        void showError();

        void showIntroImage(String summary);

        void showSuccess();

        void showEmpty();

        void showRetry();
    }
}
