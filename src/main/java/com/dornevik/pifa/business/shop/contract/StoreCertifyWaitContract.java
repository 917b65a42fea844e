package com.dornevik.pifa.business.shop.contract;

import android.text.SpannableString;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the page shown while the store certification waits for review, with a link to the
 * community forum at the bottom.
 */
public interface StoreCertifyWaitContract {

    /** Implemented by StoreCertifyWaitFragment; called by ShopHighlightPresenter. */
    interface View extends BaseView<Presenter> {
        void showTitle(String title);
        void showTips(String tips);
        void showBbsLink();
        void openWebPage(String url);
        void showMessage(int message);
        void showLoadingView();
        void hideLoadingView();
        void showToast(String message);
    }

    /** Implemented by ShopHighlightPresenter; called by StoreCertifyWaitFragment. */
    interface Presenter extends BasePresenter<View> {
        SpannableString highlight(String source, String keyword, int rgb);
        void load();
        void openBbs();
        void onStart();
        void onStop();
    }
}
