package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopTradeSetting;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Boolean options come as a whole-setting variant and an ...At variant with an int index. Both
 * saveTradeSetting and submitTradeSetting take the full ShopTradeSetting.
 */
public interface ShopTradeSettingContract {

    /** Implemented by ShopTradeSettingsFragment; called by ShopTradeSettingPresenter. */
    interface View extends BaseView<Presenter> {
        void refreshTradeSetting();
        void setPaySuccessSwitchListener();
        void showProgress();
        void setTradeOption(boolean turnOn);
        void saveTradeSetting(ShopTradeSetting tradeSetting);
        void toggleTradeOption(boolean turnOn);
        void submitTradeSetting(ShopTradeSetting tradeSetting);
        void setTradeOptionAt(boolean isOpen, int number);
        void toggleTradeOptionAt(boolean isOpen, int number);
        void showMessage(String string);
        void showMessage(int results);
        void hideProgress();
    }

    /** Implemented by ShopTradeSettingPresenter; called by ShopTradeSettingsFragment. */
    interface Presenter extends BasePresenter<View> {
        void hideLoading();
        void showError();
        void showSuccess();
        void showLoading();
        void showTradeOption(boolean enabled);
        void showTradeEnabled(boolean enabled);
        void onStart();
        void onStop();
    }
}
