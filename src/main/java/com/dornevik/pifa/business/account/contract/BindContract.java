package com.dornevik.pifa.business.account.contract;

import com.youzan.mobile.core.mvp.LoadView;
import com.youzan.mobile.core.mvp.Lifecycle;

/**
 * View and presenter pair for account binding; the presenter is typed on BindView2 through
 * LoadView.
 */
public interface BindContract {

    interface BindView2 extends Lifecycle {

        void hideProgress();

        void showErrorMessage(String errorMessage);

        void showProgress();

        void showToast(String message);

        void finishView();
    }

    /**
     * Most steps take the captcha as a plain string; changeAccount and sendAccountCode take the
     * account instead.
     */
    interface BindPresenter extends LoadView<BindView2> {

        void bindAccount(String captcha);

        void unbindAccount(String captcha);

        void changeAccount(String account);

        void submitAccount(String captcha);

        void sendAccountCode(String account);

        void checkAccountCode(String captcha);

        void verifyAccount(final String captcha);

        void loadAccount();

        void updateAccount(String captcha);
    }
}
