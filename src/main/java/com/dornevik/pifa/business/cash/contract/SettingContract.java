package com.dornevik.pifa.business.cash.contract;

import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.LoadView;

import java.util.Map;

/**
 * interface
 */

public interface SettingContract {

    /**
     * Screen callbacks for the settings page: minimum and maximum amounts, account type, switch,
     * loading and saving.
     */
    interface SettingPresenter extends LoadView<SettingView> {

        void showMinimumError();

        void setMinimumMoney(String money);

        void setSwitch(boolean isEnabled);

        void showMaximumError();

        void setMaximumMoney(String money);

        void setAccountType(String postType);

        void showTypeError();

        void showSwitchError();

        void showSaved();

        void loadSettings();

        void hideLoading();

        void saveSettings();

    }

    interface SettingView extends Lifecycle {

        void setMinimumMoney(String money);

        void saveAccount(Map<String, String> data);

        boolean verifyAccount();

        boolean isAboveMinimum(float cashWithdraw);

        boolean isAboveLimit(float cashWithdraw);

        /**
         * Amounts travel as float, so values such as 0.1 are not exact; comparisons near a limit
         * can be off by rounding.
         */
        void withdraw(float cashWithdraw);

    }
}
