package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.SimplePresenter;

/**
 * This presenter extends SimplePresenter rather than BasePresenter, so it inherits a different
 * base from most contracts here.
 */
public interface ShopNameContract {

    interface Presenter extends SimplePresenter<View2> {

        void saveName(String shopName);

        /**
         * Takes the same String as saveName.
         */
        void validateName(String shopName);
    }

    interface View2 extends BaseView {

        void showLoading();
    }
}
