package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The presenter extends SimplePresenter rather than BasePresenter.
 */
public interface ShopCountContract {

    /** Implemented by ShopCertifyIdentityTypeFragment; called by StepPresenter. */
    interface Presenter extends BaseView<View2> {
        void loadCount(int position);
    }

    /** Implemented by StepPresenter; called by ShopCertifyIdentityTypeFragment. */
    interface View2 extends BasePresenter<Presenter> {
        void showCount(int count);
        void onStart();
        void onStop();
    }
}
