package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Holds only requestCaptcha on the presenter and showLoading on the view.
 */
public interface ShopRefreshContract {

    interface Presenter extends BasePresenter<View2> {

        void requestCaptcha();
    }

    interface View2 extends BaseView {

        void showLoading();
    }
}
