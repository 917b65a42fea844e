package com.dornevik.pifa.business.shop.contract;

import android.text.SpannableString;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The presenter is typed to this file's View2, not to any other contract's view.
 */
public interface ShopTextFormatContract {

    /** Implemented by ShopLicenseCertifyWaitFragment; called by ShopNoticePresenter. */
    interface Presenter extends BaseView<View2> {
        void showWaitingTitle();
        void refreshText();
        void updateText(String url);
        void showProgress();
        void hideProgress();
        void showErrorMessage(String errorMessage);
    }

    /** Implemented by ShopNoticePresenter; called by ShopLicenseCertifyWaitFragment. */
    interface View2 extends BasePresenter<Presenter> {
        void showLoading();
        SpannableString formatText(String wholeText, String highlightText, int colorRes);
        void onResume();
        void onDestroy();
        void hideLoading();
    }
}
