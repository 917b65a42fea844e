package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the page shown after a personal business certification: it shows the certified data
 * and opens the page that edits it.
 */
public interface PersonalBusinessCertifySuccessContract {

    /** Implemented by ShopCertifySuccessPersonalBusinessFragment; called by PersonalBusinessCertifySuccessPresenter. */
    interface View extends BaseView<Presenter> {
        void showShopName(String shopName);
        void showShopCategory(String category);
        void showProgress();
        void showIdentityBackImage(String url);
        void showIdentityFrontImage(String url);
        void showLicenseImage(String url);
        void showRegisterName(String registerName);
        void showAddress(String address);
        void showOwner(String owner);
        void showRegisterNumber(String registerNumber);
        void openCertifyEdit(ShopInfo shopInfo);
        void close();
        void hideProgress();
        void showMessage(String message);
    }

    /** Implemented by PersonalBusinessCertifySuccessPresenter; called by ShopCertifySuccessPersonalBusinessFragment. */
    interface Presenter extends BasePresenter<View> {
        void openCertifyEdit();
        void load();
        void loadCertifyResult();
        void registerEvents();
        void unregisterEvents();
    }
}
