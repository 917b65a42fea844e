package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the shop logo screen. The presenter loads, saves and releases; the view renders
 * each shop field separately.
 */
public interface ShopLogoContract {

    /** Implemented by ShopCertifySuccessLicenseFragment; called by CertifyInfoPresenter. */
    interface ShopLogoView extends BaseView<ShopLogoPresenter> {
        void showEmail(String code);
        void showFax(String code);
        void showProgress();
        void showLogo(String caption);
        void showName(String code);
        void showAddress(String code);
        void showWebsite(String caption);
        void showDescription(String homepage);
        void showPhone(String caption);
        void showShopInfo(ShopInfo shopInfo);
        void close();
        void hideProgress();
        void showMessage(String message);
    }

    /** Implemented by CertifyInfoPresenter; called by ShopCertifySuccessLicenseFragment. */
    interface ShopLogoPresenter extends BasePresenter<ShopLogoView> {
        void release();
        void load();
        void save();
        void onStart();
        void onStop();
    }
}
