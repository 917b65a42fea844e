package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the page that explains the store certification and opens its base info step.
 */
public interface StoreCertifyReasonContract {

    /** Implemented by StoreCertifyReasonFragment; called by StoreCertifyReasonPresenter. */
    interface View extends BaseView<Presenter> {
        void openStoreCertifyBaseInfo(ShopInfo info);
        void showLoading();
        void showMessage(String msg);
    }

    /** Implemented by StoreCertifyReasonPresenter; called by StoreCertifyReasonFragment. */
    interface Presenter extends BasePresenter<View> {
        void onPause();
        void onDestroy();
        void openStoreCertifyBaseInfo();
    }
}
