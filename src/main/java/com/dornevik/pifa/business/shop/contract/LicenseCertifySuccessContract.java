package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the certified business license screen. The presenter shows the shop info, loads the
 * certification record and opens its update; the view renders each field separately.
 */
public interface LicenseCertifySuccessContract {

    /** Implemented by ShopCertifySuccessLicenseFragment; called by CertifyInfoPresenter. */
    interface View extends BaseView<Presenter> {
        void showShopName(String shopName);
        void showShopCategory(String category);
        void showProgress();
        void showLicenseName(String name);
        void showLicenseNumber(String number);
        void showIdCardFront(String url);
        void showIdentityHoldImage(String url);
        void showLicenseImage(String url);
        void showLegalName(String name);
        void openCertifyEdit(ShopInfo shopInfo);
        void close();
        void hideProgress();
        void showMessage(String message);
    }

    /** Implemented by CertifyInfoPresenter; called by ShopCertifySuccessLicenseFragment. */
    interface Presenter extends BasePresenter<View> {
        void updateCertifyData();
        void load();
        void loadCertifyResult();
        void onStart();
        void onStop();
    }
}
