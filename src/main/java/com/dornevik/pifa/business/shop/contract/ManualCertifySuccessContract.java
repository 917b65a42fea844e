package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the page shown after a manual (ID card) certification. Each field is pushed to the
 * view separately.
 */
public interface ManualCertifySuccessContract {

    /** Implemented by ShopCertifySuccessPersonalManualFragment; called by ShopContactPresenter. */
    interface ShopAddressView extends BaseView<ShopAddressPresenter> {
        void showStreet(String street);
        void showCity(String city);
        void showLoading();
        void showIdentityName(String identityName);
        void showIdentityNumber(String identityNumber);
        void showIdentityPickImage(String identityPickImage);
        void showIdentityHoldImage(String identityHoldImage);
        void showRegionError(int state);
        void showShopInfo(ShopInfo shopInfo);
        void close();
        void showMessage(int resId);
    }

    /** Implemented by ShopContactPresenter; called by ShopCertifySuccessPersonalManualFragment. */
    interface ShopAddressPresenter extends BasePresenter<ShopAddressView> {
        void release();
        void registerEvents();
        void load();
        void save();
        void unregisterEvents();
    }
}
