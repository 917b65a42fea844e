package com.dornevik.pifa.business.account.contract;

import android.content.Context;

import com.youzan.mobile.core.mvp.LoadView;
import com.youzan.mobile.core.mvp.Lifecycle;

public interface ProfileContract {

    interface ProfileView extends Lifecycle {

        void showResult(String result, String errorName, String errorMessage);

    }

    /**
     * Despite the contract name, this presenter drives a password form: validation, submission,
     * reset and the old-password check.
     */
    interface ProfilePresenter extends LoadView<ProfileView> {

        void onResumeView();

        void onDestroyView();

        void showKeyboard();

        void validateForm();

        void cancelSubmit();

        void submitPasswordSilently();

        void submitPassword();

        void resetForm();

        void checkOldPassword(String oldPassword);

        Context getContext();
    }

}
