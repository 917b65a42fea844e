package com.dornevik.pifa.business.shop.contract;

import android.text.SpannableString;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the page shown while the business license certification waits for review, with a
 * link to the community forum in its tips.
 */
public interface ShopTextFormatContract {

    /** Implemented by ShopLicenseCertifyWaitFragment; called by ShopNoticePresenter. */
    interface View extends BaseView<Presenter> {
        void showWaitingTitle();
        void showWaitingTips();
        void openWebPage(String url);
        void showProgress();
        void hideProgress();
        void showErrorMessage(String errorMessage);
    }

    /** Implemented by ShopNoticePresenter; called by ShopLicenseCertifyWaitFragment. */
    interface Presenter extends BasePresenter<View> {
        void load();
        SpannableString formatText(String wholeText, String highlightText, int colorRes);
        void onResume();
        void onDestroy();
        void openBbs();
    }
}
