package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the page shown after a manual (ID card) certification. Each field is pushed to the
 * view separately.
 */
public interface ManualCertifySuccessContract {

    /** Implemented by ShopCertifySuccessPersonalManualFragment; called by ManualCertifySuccessPresenter. */
    interface View extends BaseView<Presenter> {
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

    /** Implemented by ManualCertifySuccessPresenter; called by ShopCertifySuccessPersonalManualFragment. */
    interface Presenter extends BasePresenter<View> {
        void openCertifyEdit();
        void registerEvents();
        void load();
        void loadCertifyResult();
        void unregisterEvents();
    }
}
