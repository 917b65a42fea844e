package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * A single load method paired with a single view method.
 */
public interface ShopDetailContract {

    /** Implemented by StoreCertifyReasonFragment; called by ShopCertifyResultPresenter. */
    interface View extends BaseView<Presenter> {
        void loadDetail(ShopInfo info);
        void showLoading();
        void showMessage(String msg);
    }

    /** Implemented by ShopCertifyResultPresenter; called by StoreCertifyReasonFragment. */
    interface Presenter extends BasePresenter<View> {
        void onPause();
        void onDestroy();
        void showLoading();
    }
}
