package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * updateFlag and saveFlag have identical signatures, so the compiler cannot tell a call to one
 * from a call to the other.
 */
public interface ShopFlagContract {

    interface Presenter extends BasePresenter<View2> {

        void updateFlag(boolean flag);

        void saveFlag(boolean flag);

        void requestCaptcha();
    }

    interface View2 extends BaseView {

        void showLoading();

        void showFlag(boolean flag);

        void hideLoading();
    }
}
