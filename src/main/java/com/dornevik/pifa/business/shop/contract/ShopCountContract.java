package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.SimplePresenter;

/**
 * The presenter extends SimplePresenter rather than BasePresenter.
 */
public interface ShopCountContract {
    interface Presenter extends SimplePresenter<View2> {
        /**
         * count is a plain int with no bound, so zero and negatives fit the type.
         */
        void loadCount(int count);
    }

    interface View2 extends BaseView {
        void showCount(int count);
    }
}
