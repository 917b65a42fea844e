package com.dornevik.pifa.business.shop.contract;

import android.support.annotation.StringRes;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.WechatPayParams;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

/**
 * Contract for the shop edit screen. The view is bound to its presenter through BaseView.
 */
public interface ShopEditContract {

    interface ShopEditPresenter extends BasePresenter {

        void loadShop();

        void loadCategories();

        void submit(String s, String s1, String s2);

        void cancel();

        void save();

        void uploadLogo();

        void pickCategory();

        void pickAddress();
    }

    /**
     * Errors reach this view as string resource ids. Saving is confirmed through showSaveSuccess.
     */
    interface ShopEditView extends BaseView<ShopEditPresenter> {

        void showNetworkError();

        void showCategory(WechatPayParams params);

        void showShopInfo(ShopInfo shopInfo);

        void showLogo(String logo);

        void showShopName(String shopSubName);

        void showDescription(String description);

        void showPhone(String phone);

        void showAddress(String address);

        /**
         * Takes a string resource id, not literal text.
         */
        void showError(@StringRes int resId);

        void showSaveSuccess();

        void requestCaptcha();
    }
}
