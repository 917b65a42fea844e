package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the page shown after a WeChat certification. Each field gets its own view call.
 */
public interface WeixinCertifySuccessContract {

    /** Implemented by ShopCertifySuccessPersonalWeixinFragment; called by ShopServicePresenter. */
    interface ShopContactView extends BaseView<ShopContactPresenter> {
        void showShopName(String shopName);
        void showShopCategory(String category);
        void showLoading();
        void showIdentityName(String identityName);
        void showIdentityNumber(String identityNumber);
        void openCertifyEdit(ShopInfo shopInfo);
        void close();
        void showMessage(int resId);
    }

    /** Implemented by ShopServicePresenter; called by ShopCertifySuccessPersonalWeixinFragment. */
    interface ShopContactPresenter extends BasePresenter<ShopContactView> {
        void openCertifyEdit();
        void registerEvents();
        void load();
        void loadCertifyResult();
        void unregisterEvents();
    }
}
