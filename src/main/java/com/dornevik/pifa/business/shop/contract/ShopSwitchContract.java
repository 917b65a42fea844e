package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The presenter's confirmMarketDisplay and updateMarketDisplay take the same booleans that the
 * view's showMarketDisplay and confirmMarketDisplay receive.
 */
public interface ShopSwitchContract {

    /** Implemented by ShopMarketDisplaySettingsFragment; called by MarketDisplaySettingsPresenter. */
    interface View extends BaseView<Presenter> {
        void showLoading();
        void showMarketDisplay(boolean isToggleOn);
        void showMarketHideGoodsCount(String label);
        void showMemberHideGoodsCount(String label);
        void confirmMarketDisplay(boolean enable);
        void openMarketHideProducts();
        void openVipProducts();
        void openShopMembers();
        void showMessage(int stringRes);
    }

    /** Implemented by MarketDisplaySettingsPresenter; called by ShopMarketDisplaySettingsFragment. */
    interface Presenter extends BasePresenter<View> {
        void load();
        void confirmMarketDisplay(boolean enable);
        void attach();
        void selectHideInMarketProducts();
        void openVipProducts();
        void openShopMembers();
        void detach();
        void updateMarketDisplay(boolean enabled);
        void restoreMarketDisplay();
    }
}
