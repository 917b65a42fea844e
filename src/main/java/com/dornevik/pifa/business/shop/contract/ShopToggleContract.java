package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Each boolean setter on the presenter has a view method taking the same boolean.
 */
public interface ShopToggleContract {

    interface Presenter extends BasePresenter<View2> {

        void setToggleState(boolean toggleOn);

        void setToggleEnabled(boolean toggleEnabled);

        void requestCaptcha();

        void refreshToggle();
    }

    interface View2 extends BaseView {

        void showLoading();

        void showToggleState(boolean toggleOn);

        void hideLoading();

        void showToggleEnabled(boolean toggleEnabled);
    }
}
