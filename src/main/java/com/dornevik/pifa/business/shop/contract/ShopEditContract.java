package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.WechatPayParams;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the shop edit screen. The view is bound to its presenter through BaseView.
 */
public interface ShopEditContract {

    /** Implemented by ShopCertifyPersonalWXPayFragment; called by WxPayCertifyPresenter. */
    interface ShopEditView extends BaseView<ShopEditPresenter> {
        void showLogo(String logoUrl);
        void showName(String phone);
        void showProgress();
        void showPhone(String caption);
        void showError(int messageRes);
        void showDescription(String homepage);
        void showShopInfo(ShopInfo shopInfo);
        void showSaveSuccess();
        void showNetworkError();
        void showCategory(WechatPayParams wechatPayParams);
        void showCertifyCompleteDialog();
        void showAddress(String applicants);
        void hideProgress();
        void showMessage(String message);
    }

    /** Implemented by WxPayCertifyPresenter; called by ShopCertifyPersonalWXPayFragment. */
    interface ShopEditPresenter extends BasePresenter<ShopEditView> {
        void cancel();
        void submit(String name, String cardNum, String code);
        void pickAddress();
        void loadShop();
        void save();
        void loadCategories();
        void pickCategory();
        void uploadLogo();
        void onStart();
        void onStop();
    }
}
