package com.dornevik.pifa.business.account.contract;

import android.content.Context;

import com.dornevik.pifa.business.account.data.AccountInfo;
import com.youzan.app.register.model.RegisterResult;
import com.youzan.mobile.core.mvp.LoadView;
import com.youzan.mobile.core.mvp.Lifecycle;

public interface AccountSettingsContract {
    interface AccountSettingsView extends Lifecycle {
         void showName(String name);

         void showLoading();

         void showShopInfo(String shopName, String shopAddress);
    }

    /**
     * The presenter edits shop name, address and avatar. uploadImage pairs a RegisterResult with
     * the new avatar string.
     */
    interface AccountSettingsPresenter extends LoadView<AccountSettingsView> {
        void loadInfo();

        void setShopName(String name);

        void resumeEdit();

        void refreshInfo();

        void setShopAddress(String address);

        void pickImage();

        void uploadImage(RegisterResult result, String newAvatar);

        Context getContext();

        void saveInfo(AccountInfo accountInfo);

        void submitInfo();

        void releaseResources();
    }
}
