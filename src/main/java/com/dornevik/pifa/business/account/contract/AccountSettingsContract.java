/*
 * Contract pairing the my-account page with its presenter. The presenter takes page actions such
 * as starting, editing and saving the nickname, uploading an avatar and managing addresses; the
 * view receives the results back, including separate success and failure calls for the nickname
 * and avatar, plus progress and message calls.
 */
package com.dornevik.pifa.business.account.contract;

import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.Lifecycle;

/**
 * My account: the page (AccountSettingsFragment) and its presenter (AccountSettingsPresenter), as
 * each calls the other.
 */
public interface AccountSettingsContract {

    /** The my-account presenter. */
    interface AccountSettingsPresenter extends Lifecycle {
        void start();

        void editNickName();

        /**
         * The page learns the outcome through onNickNameUpdated or onRequestFailed.
         */
        void updateNickName(String nickName);

        void uploadAvatar(String filePath);

        void manageAddress();
    }

    /** The my-account page. */
    interface AccountSettingsView extends BaseView<AccountSettingsPresenter> {
        void showNickNameEditor(String nickName);

        void showAvatar(String avatar);

        void openWebPage(String url);

        void showLoginAccount(String loginAccount);

        void showNickName(String nickName);

        void onNickNameUpdated(String nickName);

        void showTextMessage(String msg);

        void onRequestFailed(String msg);

        void showMessage(int msg);

        void showProgress();

        void hideProgress();

        void onAvatarUploaded(String imgUrl);

        void onAvatarUploadFailed();
    }
}
