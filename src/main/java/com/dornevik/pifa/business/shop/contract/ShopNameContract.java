package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * This presenter extends SimplePresenter rather than BasePresenter, so it inherits a different
 * base from most contracts here.
 */
public interface ShopNameContract {

    /** Implemented by StoreCertifyBannerRolesFragment; called by ShopDetailPresenter. */
    interface View extends BaseView<Presenter> {
        void validateName(String validate);
        void saveName(String submit);
    }

    /** Implemented by ShopDetailPresenter; called by StoreCertifyBannerRolesFragment. */
    interface Presenter extends BasePresenter<View> {
        void showLoading();
        void onPause();
        void onDestroy();
    }
}
