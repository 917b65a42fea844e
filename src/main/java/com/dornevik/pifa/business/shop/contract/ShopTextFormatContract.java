package com.dornevik.pifa.business.shop.contract;

import android.text.SpannableString;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The presenter is typed to this file's View, not to any other contract's view.
 */
public interface ShopTextFormatContract {

    /** Implemented by ShopLicenseCertifyWaitFragment; called by ShopNoticePresenter. */
    interface View extends BaseView<Presenter> {
        void showWaitingTitle();
        void refreshText();
        void updateText(String url);
        void showProgress();
        void hideProgress();
        void showErrorMessage(String errorMessage);
    }

    /** Implemented by ShopNoticePresenter; called by ShopLicenseCertifyWaitFragment. */
    interface Presenter extends BasePresenter<View> {
        void showLoading();
        SpannableString formatText(String wholeText, String highlightText, int colorRes);
        void onResume();
        void onDestroy();
        void hideLoading();
    }
}
