/*
 * Pairs the main settings view and presenter: the presenter turns row clicks and the update check
 * into view calls that open pages, show prompts or show the update dialog.
 */
package com.dornevik.pifa.business.settings.contract;

import com.dornevik.pifa.medium.utils.update.model.VersionResponse;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.BaseView;

public interface SettingsContract {

    interface SettingsView extends BaseView<SettingsPresenter> {
        /** Shows the loading state of the update check. */
        void displayLoading();

        /**
         * promptResId is a string resource id; SettingsFragment shows it as a toast.
         */
        void showPrompt(int promptResId);

        void dismissDialog();

        void showMessage(String message);



        void openMessagePushPage();

        void showUpdateDialog(VersionResponse response);

        void openWebPage(String url);

        void openAboutUsPage();

        void openLinkPage(String url);

        void openAppMarket();

        void showAppVersion();

    }

    interface SettingsPresenter extends Lifecycle {
        void loadAppVersion();

        /**
         * currentAppVersion is sent with the update request; SettingsFragment passes its own
         * version name.
         */
        void checkAppUpdate(String currentAppVersion);

        void onMessagePushClick();

        void onAboutUsClick();

        void onGiveUsMarkClick();

        void onJoinUsClick();

        void onBrotherAppsClick();
    }

}
