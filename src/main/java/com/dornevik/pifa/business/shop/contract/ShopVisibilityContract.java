package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Whole-shop methods take just a boolean. The ...At variants add an int index, whose range the
 * signature does not state.
 */
public interface ShopVisibilityContract {

    /** Implemented by ShopPurchaseSettingsFragment; called by ShopWholesalePresenter. */
    interface View extends BaseView<Presenter> {
        void showProgress();
        void cancelVisibility();
        void refreshVisibility();
        void setSwitchListener();
        void updateVisibilityAt(boolean visible, int value);
        void showMessageRes(int messageRes);
        void setVisible(boolean visible);
        void setHiddenAt(boolean visible, int value);
        void setVisibleAt(boolean visible, int value);
        void saveVisibilityAt(boolean visible, int value);
        void resetVisibility();
        void hideProgress();
        void showMessage(String message);
    }

    /** Implemented by ShopWholesalePresenter; called by ShopPurchaseSettingsFragment. */
    interface Presenter extends BasePresenter<View> {
        void showVisible(boolean visible);
        void showLoading();
        void showHidden(boolean hidden);
        void hideLoading();
        void showVisibleAt(boolean visible, int num);
        void showHiddenAt(boolean hidden, int num);
        void showChanged(boolean visible);
        void onStart();
        void onStop();
    }
}
