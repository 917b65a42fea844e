package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * showCodPay sets the cash switch's checked state and setSwitchEnabled whether it can be used;
 * both take one boolean.
 */
public interface ShopPayWayContract {

    /** Implemented by ShopPayWayFragment; called by ShopPayWayPresenter. */
    interface View extends BaseView<Presenter> {
        void setSwitchEnabled(boolean enable);
        void setSwitchListener();
        void showLoading();
        void showMessage(int stringRes);
        void showCodPay(boolean enabled);
    }

    /** Implemented by ShopPayWayPresenter; called by ShopPayWayFragment. */
    interface Presenter extends BasePresenter<View> {
        void updateCodPay(boolean flag);
        void initSwitch();
        void loadCodPay();
        void attach();
        void detach();
    }
}
