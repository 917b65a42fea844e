package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Holds only requestCaptcha on the presenter and showLoading on the view.
 */
public interface ShopRefreshContract {

    /** Implemented by ShopAdsTipsAndOpenFragment; called by ShopStatusPresenter2. */
    interface Presenter extends BaseView<View2> {
        void showLoading();
        void requestCaptcha();
        void showMessage(int message);
        void showToast(String message);
    }

    /** Implemented by ShopStatusPresenter2; called by ShopAdsTipsAndOpenFragment. */
    interface View2 extends BasePresenter<Presenter> {
        void requestCaptcha();
    }
}
