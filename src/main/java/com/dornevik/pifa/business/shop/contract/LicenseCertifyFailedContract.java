package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the certification-failed screen. It has loadCertifyResult and retryCertify only,
 * with no release step.
 */
public interface LicenseCertifyFailedContract {

    /** Implemented by ShopLicenseCertifyFailedFragment; called by LicenseCertifyFailedPresenter. */
    interface View extends BaseView<Presenter> {
        void showReasonDetails(boolean reasonExist);
        void addReasonDetail(String detailTitle);
        void openCertifyEdit(ShopInfo shopInfo);
        void showLoading();
        void showFailReason(String errorInfo);
        void showMessage(int resId);
    }

    /** Implemented by LicenseCertifyFailedPresenter; called by ShopLicenseCertifyFailedFragment. */
    interface Presenter extends BasePresenter<View> {
        void loadCertifyResult();
        void retryCertify();
        void onStart();
        void onStop();
    }
}
