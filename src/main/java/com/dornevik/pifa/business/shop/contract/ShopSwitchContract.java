package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The view's showSwitchState and showSwitchEnabled take the same booleans that toggleSwitch and
 * setSwitchEnabled receive.
 */
public interface ShopSwitchContract {

    interface Presenter extends BasePresenter<View2> {

        void toggleSwitch(boolean switchOn);

        void updateSwitchLabel(String switchLabel);

        /**
         * Takes a single String, like updateSwitchLabel.
         */
        void updateSwitchName(String switchId);

        void setSwitchEnabled(boolean switchEnabled);

        void saveSwitch();

        void requestCaptcha();

        void refreshSwitch();
    }

    interface View2 extends BaseView {

        void showLoading();

        void showSwitchState(boolean switchOn);

        void hideLoading();

        void showSwitchEnabled(boolean switchEnabled);

        void showError();

        void showSuccess();

        void showEmpty();
    }
}
