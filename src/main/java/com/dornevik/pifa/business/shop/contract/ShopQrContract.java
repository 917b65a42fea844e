package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the shop QR screen. It has load and save only, with no release step.
 */
public interface ShopQrContract {

    /** Implemented by ShopLicenseCertifyFailedFragment; called by ShopDescriptionPresenter. */
    interface ShopQrView extends BaseView<ShopQrPresenter> {
        void showEnabled(boolean reasonExist);
        void showTitle(String detailTitle);
        void showShopInfo(ShopInfo shopInfo);
        void showLoading();
        void showQrCode(String errorInfo);
        void showMessage(int resId);
    }

    /** Implemented by ShopDescriptionPresenter; called by ShopLicenseCertifyFailedFragment. */
    interface ShopQrPresenter extends BasePresenter<ShopQrView> {
        void save();
        void load();
        void onStart();
        void onStop();
    }
}
