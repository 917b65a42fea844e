package com.dornevik.pifa.business.account.contract;

import android.content.Context;

import com.dornevik.pifa.business.account.data.AccountInfo;
import com.youzan.mobile.core.mvp.LoadView;
import com.youzan.mobile.core.mvp.Lifecycle;

public interface PasswordContract {

    interface PasswordView extends Lifecycle {
        void showLoading();

        void hideLoading();

        void showMessage(String errorMsg);
    }

    /**
     * Despite the contract name, this presenter covers profile loading, saving, logout, and
     * nickname and avatar updates.
     */
    interface PasswordPresenter extends LoadView<PasswordView> {
        Context getContext();

        void refreshProfile();

        void reloadProfile();

        void logoutProfile();

        void loadProfile();

        void saveProfile(AccountInfo accountInfo);

        void updateNickname(String newName);

        void updateAvatar(String newAvatar);
    }

}
