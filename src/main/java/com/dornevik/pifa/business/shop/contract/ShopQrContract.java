package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the certification-failed screen. It has loadCertifyResult and retryCertify only,
 * with no release step.
 */
public interface ShopQrContract {

    /** Implemented by ShopLicenseCertifyFailedFragment; called by ShopDescriptionPresenter. */
    interface ShopQrView extends BaseView<ShopQrPresenter> {
        void showReasonDetails(boolean reasonExist);
        void addReasonDetail(String detailTitle);
        void openCertifyEdit(ShopInfo shopInfo);
        void showLoading();
        void showFailReason(String errorInfo);
        void showMessage(int resId);
    }

    /** Implemented by ShopDescriptionPresenter; called by ShopLicenseCertifyFailedFragment. */
    interface ShopQrPresenter extends BasePresenter<ShopQrView> {
        void loadCertifyResult();
        void retryCertify();
        void onStart();
        void onStop();
    }
}
