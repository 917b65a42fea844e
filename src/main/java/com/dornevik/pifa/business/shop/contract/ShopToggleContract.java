/*
 * Binds the simple market display settings screen to its presenter through one toggle. The view
 * shows the toggle state, tips and separate open and close confirmations, while the presenter
 * loads, updates, confirms and restores the display flag and has attach and detach.
 */
package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

public interface ShopToggleContract {

    /** Implemented by ShopMarketDisplaySimpleSettingsFragment; called by MarketDisplayPresenter. */
    interface View extends BaseView<Presenter> {
        void showLoading();
        void setToggleState(boolean isToggleOn);
        void showMarketDisplayTips(boolean isOpen);
        void confirmOpenMarketDisplay();
        void confirmCloseMarketDisplay();
        void showMessage(int stringRes);
    }

    /** Implemented by MarketDisplayPresenter; called by ShopMarketDisplaySimpleSettingsFragment. */
    interface Presenter extends BasePresenter<View> {
        void updateMarketDisplay(boolean toggle);
        void restoreMarketDisplay();
        void load();
        void confirmMarketDisplay(boolean enabled);
        void attach();
        void detach();
    }
}
