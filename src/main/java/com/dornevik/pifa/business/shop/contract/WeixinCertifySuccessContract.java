package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the page shown after a WeChat certification. Each field gets its own view call.
 */
public interface WeixinCertifySuccessContract {

    /** Implemented by ShopCertifySuccessPersonalWeixinFragment; called by WeixinCertifySuccessPresenter. */
    interface View extends BaseView<Presenter> {
        void showShopName(String shopName);
        void showShopCategory(String category);
        void showLoading();
        void showIdentityName(String identityName);
        void showIdentityNumber(String identityNumber);
        void openCertifyEdit(ShopInfo shopInfo);
        void close();
        void showMessage(int resId);
    }

    /** Implemented by WeixinCertifySuccessPresenter; called by ShopCertifySuccessPersonalWeixinFragment. */
    interface Presenter extends BasePresenter<View> {
        void openCertifyEdit();
        void registerEvents();
        void load();
        void loadCertifyResult();
        void unregisterEvents();
    }
}
