package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The one-hand wholesale methods take just a boolean. The start and mix wholesale methods add the
 * minimum number, whose range the signature does not state.
 */
public interface ShopPurchaseSettingsContract {

    /** Implemented by ShopPurchaseSettingsFragment; called by ShopWholesalePresenter. */
    interface View extends BaseView<Presenter> {
        void showProgress();
        void setHandWholesaleSwitchListener();
        void setMixWholesaleSwitchListener();
        void setStartWholesaleSwitchListener();
        void showStartNumDialog(boolean visible, int value);
        void showMessageRes(int messageRes);
        void showHandWholesale(boolean visible);
        void showMixWholesale(boolean visible, int value);
        void showStartWholesale(boolean visible, int value);
        void showMixNumDialog(boolean visible, int value);
        void showMustChooseOne();
        void hideProgress();
        void showMessage(String message);
    }

    /** Implemented by ShopWholesalePresenter; called by ShopPurchaseSettingsFragment. */
    interface Presenter extends BasePresenter<View> {
        void changeStartWholesale(boolean visible);
        void load();
        void changeMixWholesale(boolean enabled);
        void showSettings();
        void submitStartMinNumber(boolean visible, int num);
        void submitMixMinNumber(boolean enabled, int num);
        void changeHandWholesale(boolean visible);
        void onStart();
        void onStop();
    }
}
