package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * A single load method paired with a single view method.
 */
public interface ShopDetailContract {

    /** Implemented by StoreCertifyReasonFragment; called by ShopCertifyResultPresenter. */
    interface Presenter extends BaseView<View2> {
        void loadDetail(ShopInfo info);
        void showLoading();
        void showMessage(String msg);
    }

    /** Implemented by ShopCertifyResultPresenter; called by StoreCertifyReasonFragment. */
    interface View2 extends BasePresenter<Presenter> {
        void onPause();
        void onDestroy();
        void showLoading();
    }
}
