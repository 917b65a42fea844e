package com.dornevik.pifa.business.shop.contract;

import android.text.SpannableString;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The presenter is typed to this file's View2, not to any other contract's view.
 */
public interface ShopTextFormatContract {

    interface Presenter extends BasePresenter<View2> {
        void updateText(String shopText);

        void refreshText();

        void requestCaptcha();
    }

    interface View2 extends BaseView {
        void showLoading();

        /**
         * This is the only view method here that returns a value. The built SpannableString goes
         * back to the caller instead of being displayed by the call.
         */
        SpannableString formatText(String text, String keyword, int startIndex);

        void hideLoading();

    }
}
