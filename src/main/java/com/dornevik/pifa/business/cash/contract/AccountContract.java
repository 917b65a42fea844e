package com.dornevik.pifa.business.cash.contract;

import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.LoadView;
import com.youzan.mobile.core.remote.RemoteException2;

/**
 * contract of account
 */

public interface AccountContract {

    interface AccountPresenter extends LoadView<AccountView> {

        void loadAccount();

        /**
         * Failures arrive as RemoteException2, not Throwable, so only remote errors can be passed
         * here.
         */
        void showAccountError(RemoteException2 exception);

        void showAccount(String name);

        void refreshAccount();

        void showRefreshError(RemoteException2 throwable);

    }

    interface AccountView extends Lifecycle {

        String getAccountName();

        void setAccountName(String name);

        void setAccountInfo(String account, String captcha);

        /**
         * Argument order is account, branch, code; all are strings, so a swap compiles silently.
         */
        void setBankInfo(String account, String bankBranch,String bankCode);

        void setBankName(String bankName);

    }
}
