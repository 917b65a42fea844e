package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The presenter loads the resupply-order setting and saves each change of its switch.
 */
public interface ShopReplenishContract {

    /** Implemented by ShopReplenishFragment; called by ShopReplenishPresenter. */
    interface View extends BaseView<Presenter> {
        void showProgress();
        void setStatus(boolean status);
        void setSwitchListener();
        void revertStatus();
        void showMessageRes(int messageRes);
        void hideProgress();
        void showMessage(String message);
    }

    /** Implemented by ShopReplenishPresenter; called by ShopReplenishFragment. */
    interface Presenter extends BasePresenter<View> {
        void updateResupplyOrder(boolean enabled);
        void load();
        void onStart();
        void onStop();
    }
}
