package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The view side declares showLoading but has no hideLoading.
 */
public interface ShopStatusContract {

    /** Implemented by ShopReplenishFragment; called by ShopDeliveryPresenter. */
    interface View extends BaseView<Presenter> {
        void showProgress();
        void setStatus(boolean status);
        void setSwitchListener();
        void refreshStatus();
        void showMessageRes(int messageRes);
        void hideProgress();
        void showMessage(String message);
    }

    /** Implemented by ShopDeliveryPresenter; called by ShopReplenishFragment. */
    interface Presenter extends BasePresenter<View> {
        void showVisible(boolean enabled);
        void showLoading();
        void onStart();
        void onStop();
    }
}
