package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopCommonSettings;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the page that sets the wholesale modes: start and mix wholesale (each with a
 * minimum number) and one-hand wholesale. At least one mode stays on.
 */
public interface ShopSettingsContract {

    /** Implemented by ShopCreateShopPurchaseFragment; called by WholesaleSettingsPresenter. */
    interface ShopSettingsView extends BaseView<ShopSettingsPresenter> {
        void setOneHandSwitchListener();
        void setMixSwitchListener();
        void setStartSwitchListener();
        void showStartNumDialog(boolean isChecked, int num);
        void showMessage(int resId);
        void showStartMode(boolean isChecked, int num);
        void showOneHandMode(boolean isChecked);
        void showMixMode(boolean isChecked, int num);
        void showMixNumDialog(boolean isChecked, int num);
        void showMustHaveSettings();
        void finishWithSettings(ShopCommonSettings.DataEntity shopWholesale);
        void showMustChooseOne();
    }

    /** Implemented by WholesaleSettingsPresenter; called by ShopCreateShopPurchaseFragment. */
    interface ShopSettingsPresenter extends BasePresenter<ShopSettingsView> {
        void toggleStartMode(boolean checked);
        void load();
        void toggleMixMode(boolean checked);
        void refreshModes();
        void confirmStartNum(boolean checked, int minNum);
        void confirmMixNum(boolean checked, int minNum);
        void onStart();
        void toggleOneHandMode(boolean checked);
        void onStop();
        void back();
    }
}
