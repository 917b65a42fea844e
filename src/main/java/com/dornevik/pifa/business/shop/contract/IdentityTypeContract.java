package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The presenter extends SimplePresenter rather than BasePresenter.
 */
public interface IdentityTypeContract {

    /** Implemented by ShopCertifyIdentityTypeFragment; called by IdentityTypePresenter. */
    interface View extends BaseView<Presenter> {
        void finishWithIdType(int idType);
    }

    /** Implemented by IdentityTypePresenter; called by ShopCertifyIdentityTypeFragment. */
    interface Presenter extends BasePresenter<View> {
        void selectIdType(int position);
        void onStart();
        void onStop();
    }
}
