/*
 * The presenter loads the shop's info and pushes name, business, logo, contact and two
 * certification states to the view. The presenter's open methods take no arguments, while many of
 * the view's open methods take a ShopInfo, so the shop data a target page needs is supplied from
 * the presenter's side. Sub name editing leaves through openSubNameEditor and returns through
 * updateShopSubName.
 */
package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Nearly every load method takes the ShopInfo to read from. The view's show methods mostly take no
 * arguments.
 */
public interface ShopManagementContract {

    /** Implemented by ShopManagementFragment; called by ShopManagementPresenter. */
    interface View extends BaseView<Presenter> {
        void showShopName(String name);
        void showBusiness(String business);
        void showContactSet(boolean isSet);
        void showContactIncomplete();
        /**
         * Each certification status arrives as an int code with a display string.
         */
        void showLicenseCertifyStatus(int status, String statusDesc);
        void showStoreCertifyStatus(int status, String statusDesc);
        void showLogo(String url);
        void openShopBaseInfo(ShopInfo shopInfo);
        void showProgress();
        void openShopBanner(ShopInfo shopInfo);
        void openShopAdmin();
        void openAdsManagement();
        void openAdsTips(ShopInfo shopInfo);
        void openSubNameEditor(String subName);
        void openReplenish();
        void openContact(ShopInfo shopInfo);
        void openPurchaseSettings();
        void openMarketDisplaySettings();
        void previewShopHomePage();
        /**
         * Takes the url first and the logo second, both as plain strings.
         */
        void openQrCode(String url, String logo);
        void shareShop();
        void openPayWay();
        void openTradeSettings();
        /**
         * Of the certification pages, only the two wait pages take no ShopInfo; every other one
         * receives it.
         */
        void openStoreCertifySuccess(ShopInfo shopInfo);
        void openStoreCertifyWait();
        void openStoreCertifyFailed(ShopInfo shopInfo);
        void openStoreCertifyReason(ShopInfo shopInfo);
        void openCertifyManage(ShopInfo shopInfo);
        void openLicenseCertifyWait();
        void openLicenseCertifyFailed(ShopInfo shopInfo);
        void openLicenseCertifySuccess(ShopInfo shopInfo);
        void openManualCertifySuccess(ShopInfo shopInfo);
        void openWeixinCertifySuccess(ShopInfo shopInfo);
        void openPersonalBusinessCertifySuccess(ShopInfo shopInfo);
        /**
         * showMessage comes as a resource id overload and a String overload.
         */
        void showMessage(int resId);
        void hideProgress();
        void showMessage(String message);
    }

    /** Implemented by ShopManagementPresenter; called by ShopManagementFragment. */
    interface Presenter extends BasePresenter<View> {
        void loadShopInfo();
        void openMarketDisplaySettings();
        void openReplenish();
        void shareShop();
        void openShopAdmin();
        void openShopAds();
        void openShopBanner();
        void openShopBaseInfo();
        void openContact();
        void openQrCode();
        void previewShopHomePage();
        void editShopSubName();
        /**
         * The presenter has only these two certification entries, license and store, against the
         * view's many certification pages.
         */
        void openShopLicenseCertify();
        void openStoreCertify();
        void openPayWay();
        void openTradeSettings();
        void openPurchaseSettings();
        void release();
        void attach();
        void updateShopSubName(String subName);
    }
}
