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
        void showShopName(String shopName);
        void showShopCategory(String category);
        void showLoading();
        void showIdentityName(String identityName);
        void showIdentityNumber(String identityNumber);
        void showIdentityFrontImage(String identityFrontImage);
        void showIdentityHoldImage(String identityHoldImage);
        void showIdentityType(int type);
        void openCertifyEdit(ShopInfo shopInfo);
        void close();
        void showMessage(int resId);
    }

    /** Implemented by ShopContactPresenter; called by ShopCertifySuccessPersonalManualFragment. */
    interface ShopAddressPresenter extends BasePresenter<ShopAddressView> {
        void openCertifyEdit();
        void registerEvents();
        void load();
        void loadCertifyResult();
        void unregisterEvents();
    }
}
