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
        void showContactName(String contactName);
        void showPhone(String phone);
        void showLoading();
        void showMobile(String mobile);
        void showFax(String fax);
        void showShopInfo(ShopInfo shopInfo);
        void close();
        void showMessage(int resId);
    }

    /** Implemented by ShopServicePresenter; called by ShopCertifySuccessPersonalWeixinFragment. */
    interface ShopContactPresenter extends BasePresenter<ShopContactView> {
        void release();
        void registerEvents();
        void load();
        void save();
        void unregisterEvents();
    }
}
