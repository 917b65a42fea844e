package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * updateFlag and saveFlag have identical signatures, so the compiler cannot tell a call to one
 * from a call to the other.
 */
public interface ShopFlagContract {

    /** Implemented by ShopPayWayFragment; called by ShopStatusPresenter. */
    interface View extends BaseView<Presenter> {
        void saveFlag(boolean disable);
        void setSwitchListener();
        void showLoading();
        void showMessage(int stringRes);
        void updateFlag(boolean disable);
    }

    /** Implemented by ShopStatusPresenter; called by ShopPayWayFragment. */
    interface Presenter extends BasePresenter<View> {
        void showFlag(boolean flag);
        void showLoading();
        void hideLoading();
        void attach();
        void detach();
    }
}
