package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopTradeSetting;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The auto-cancel and auto-urge rows take a flag and a number of minutes. Both
 * openUnpaidAutoCancel and openBuyerPayNotice take the full ShopTradeSetting.
 */
public interface ShopTradeSettingContract {

    /** Implemented by ShopTradeSettingsFragment; called by ShopTradeSettingPresenter. */
    interface View extends BaseView<Presenter> {
        void setDeliverSwitchListener();
        void setPaySuccessSwitchListener();
        void showProgress();
        void showPaySuccessNotify(boolean turnOn);
        void openUnpaidAutoCancel(ShopTradeSetting tradeSetting);
        void showDeliverNotify(boolean turnOn);
        void openBuyerPayNotice(ShopTradeSetting tradeSetting);
        void showAutoCancel(boolean isOpen, int number);
        void showAutoUrgePay(boolean isOpen, int number);
        void showMessage(String string);
        void showMessage(int results);
        void hideProgress();
    }

    /** Implemented by ShopTradeSettingPresenter; called by ShopTradeSettingsFragment. */
    interface Presenter extends BasePresenter<View> {
        void openUnpaidAutoCancel();
        void openBuyerPayNotice();
        void loadTradeSetting();
        void setSwitchListeners();
        void updatePaySuccessNotify(boolean enabled);
        void updateDeliverNotify(boolean enabled);
        void onStart();
        void onStop();
    }
}
