package com.dornevik.pifa.business.guide.contract;

import android.content.Context;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The splash (SplashActivity) and its presenter (GuidePresenter), as each calls the other.
 */
public interface GuideContract {

    interface Presenter extends BasePresenter {
        /** The splash starts: its permissions are asked. */
        void requestPermissions();

        /** A logged-in user's token is refreshed before the home opens. */
        void refreshToken();
    }

    interface View extends BaseView<Presenter> {
        Context getHostContext();

        void requestPermissions();

        void navigateByLoginState();

        void onLogout();

        void showError(String errorMsg);

        void onUnreadCount(int count);

        void showLoading();

        void hideLoading();
    }
}
