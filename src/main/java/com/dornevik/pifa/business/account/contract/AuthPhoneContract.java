package com.dornevik.pifa.business.account.contract;

import android.content.Context;

import com.youzan.mobile.core.mvp.LoadView;
import com.youzan.mobile.core.mvp.Lifecycle;

public interface AuthPhoneContract {

    interface AuthPhoneView extends Lifecycle {

        void hideLoading();

        void showError(String errorMsg);

        void showLoading();
    }

    /**
     * Despite the contract name, this presenter handles nickname editing, covering validation,
     * saving and the remote update.
     */
    interface AuthPhonePresenter extends LoadView<AuthPhoneView> {

        void clearNickname();

        void updateNicknameRemote(String newName);

        void validateNickname(String newName);

        void saveNickname(String newName);

        void cancelEdit();

        Context getContext();

        void setNickname(String nickname);
    }
}
