package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopCommonSettings;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

/**
 * Contract for the common shop settings screen. Each toggle carries its new boolean state, and
 * some also carry a type.
 */
public interface ShopSettingsContract {

    interface ShopSettingsPresenter extends BasePresenter {

        void load();

        void save();

        void release();

        void toggleAutoAccept(boolean b);

        void toggleNotify(boolean b, int type);

        void toggleDisplay(boolean b);

        void toggleShipping(boolean b, int type);

        void toggleMarket(boolean b);
    }

    interface ShopSettingsView extends BaseView<ShopSettingsPresenter> {

        /**
         * Renders the whole loaded settings entity at once. The show*Switch calls then update
         * single switches.
         */
        void showSettings(ShopCommonSettings.DataEntity data);

        void showSwitch(boolean enabled);

        void showTypedSwitch(boolean enabled, int type);

        void showSaved();

        void showShippingSwitch(boolean enabled, int type);

        void showDisplaySwitch(boolean enabled, int type);

        void showMarketSwitch(boolean enabled, int type);

        void showNetworkError();

        void showRetry();

        void showLoadingDone();

        void requestCaptcha();
    }
}
