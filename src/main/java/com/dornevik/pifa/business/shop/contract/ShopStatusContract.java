package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The view side declares showLoading but has no hideLoading.
 */
public interface ShopStatusContract {

    interface Presenter extends BasePresenter<View2> {

        void setStatus(boolean status);

        void requestCaptcha();

        void refreshStatus();
    }

    interface View2 extends BaseView {

        void showLoading();

        void showStatus(boolean status);
    }
}
