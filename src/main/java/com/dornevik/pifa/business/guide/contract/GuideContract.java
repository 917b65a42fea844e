package com.dornevik.pifa.business.guide.contract;

import android.content.Context;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Presenter drives token refresh. View2 hears the outcome through one of two callbacks.
 */
public interface GuideContract {

    interface Presenter extends BasePresenter {
        void openGuide();
        void refreshToken();
    }

    interface View2 extends BaseView<Presenter> {
        Context getContext();
        void onTokenRefreshed();
        void onTokenRefreshFailed();
        void showGuide();

    }

}
