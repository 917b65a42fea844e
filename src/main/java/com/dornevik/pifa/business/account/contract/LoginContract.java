package com.dornevik.pifa.business.account.contract;

import android.content.Context;

import com.youzan.mobile.core.mvp.LoadView;
import com.youzan.mobile.core.mvp.Lifecycle;

public interface LoginContract {

    interface LoginView extends Lifecycle {
        void showPhoneError(String errorString);
    }

    /**
     * The presenter is typed on LoginView through LoadView and also exposes a Context.
     */
    interface LoginPresenter extends LoadView<LoginView> {
        void bindPhone(String phone);

        void verifyCode(String verifyCode);

        Context getContext();

        void sendCode(String phone);

        void cancelCountdown();
    }

}
