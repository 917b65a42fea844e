package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the certified business license screen. The presenter shows the shop info, loads the
 * certification record and opens its update; the view renders each field separately.
 */
public interface ShopLogoContract {

    /** Implemented by ShopCertifySuccessLicenseFragment; called by CertifyInfoPresenter. */
    interface ShopLogoView extends BaseView<ShopLogoPresenter> {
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
    interface ShopLogoPresenter extends BasePresenter<ShopLogoView> {
        void updateCertifyData();
        void load();
        void loadCertifyResult();
        void onStart();
        void onStop();
    }
}
