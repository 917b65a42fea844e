package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The view's showSwitchState and showSwitchEnabled take the same booleans that toggleSwitch and
 * setSwitchEnabled receive.
 */
public interface ShopSwitchContract {

    /** Implemented by ShopMarketDisplaySettingsFragment; called by GoodsDeliveryPresenter. */
    interface View extends BaseView<Presenter> {
        void showLoading();
        void toggleSwitch(boolean isToggleOn);
        void updateSwitchName(String label);
        void updateSwitchLabel(String label);
        void setSwitchEnabled(boolean enable);
        void openMarketHideProducts();
        void refreshSwitch();
        void saveSwitch();
        void showMessage(int stringRes);
    }

    /** Implemented by GoodsDeliveryPresenter; called by ShopMarketDisplaySettingsFragment. */
    interface Presenter extends BasePresenter<View> {
        void showLoading();
        void showSwitchState(boolean hide);
        void attach();
        void selectHideInMarketProducts();
        void showError();
        void showSuccess();
        void detach();
        void showSwitchEnabled(boolean enabled);
        void showEmpty();
    }
}
