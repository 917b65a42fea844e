package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopCommonSettings;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the common shop settings screen. Each toggle carries its new boolean state, and
 * some also carry a type.
 */
public interface ShopSettingsContract {

    /** Implemented by ShopCreateShopPurchaseFragment; called by WholesaleSettingsPresenter. */
    interface ShopSettingsView extends BaseView<ShopSettingsPresenter> {
        void showNetworkError();
        void showSaved();
        void setSwitchListener();
        void showDisplaySwitch(boolean isChecked, int num);
        void showMessage(int resId);
        void showTypedSwitch(boolean isChecked, int num);
        void showSwitch(boolean isChecked);
        void showShippingSwitch(boolean isChecked, int num);
        void showMarketSwitch(boolean isChecked, int num);
        void showRetry();
        void showSettings(ShopCommonSettings.DataEntity shopWholesale);
        void showLoadingDone();
    }

    /** Implemented by WholesaleSettingsPresenter; called by ShopCreateShopPurchaseFragment. */
    interface ShopSettingsPresenter extends BasePresenter<ShopSettingsView> {
        void toggleAutoAccept(boolean checked);
        void load();
        void toggleDisplay(boolean checked);
        void save();
        void toggleNotify(boolean checked, int minNum);
        void toggleShipping(boolean checked, int minNum);
        void onStart();
        void toggleMarket(boolean checked);
        void onStop();
        void release();
    }
}
