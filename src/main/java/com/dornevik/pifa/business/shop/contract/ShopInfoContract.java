package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Nearly every load method takes the ShopInfo to read from. The view's show methods mostly take no
 * arguments.
 */
public interface ShopInfoContract {

    interface Presenter extends BasePresenter<View2> {
        /**
         * This is the only load method in this interface that takes no ShopInfo.
         */
        void loadShopName();

        void loadShopAddress(ShopInfo shopInfo);

        void loadShopPhone(ShopInfo shopInfo);

        void loadShopLogo(ShopInfo shopInfo);

        void loadShopBanner(ShopInfo shopInfo);

        void loadShopHours(ShopInfo shopInfo);

        void loadShopIntro(ShopInfo shopInfo);

        void loadShopTags(ShopInfo shopInfo);

        void loadShopLocation(ShopInfo shopInfo);

        void loadShopQrCode(ShopInfo shopInfo);

        void loadShopStatus(ShopInfo shopInfo);

        void loadShopAdmin(ShopInfo shopInfo);

        void loadShopNotice(ShopInfo shopInfo);

        void loadShopSetting(ShopInfo shopInfo);

        void deleteShop();

        void resetShop();

        void dismissShop();

        void cancelEdit();

        void retryLoad();

        void reloadShop();

        void clearShop();

        void startEdit();

        void finishEdit();

        void updateName(String shopName);

        /**
         * The contact name and number come in one call, so both are passed even when only one
         * changes.
         */
        void updateContact(String contactName, String contactTel);

        void updateAddress(String address);

        void updateEmail(String email);

        void updatePhone(String phone);

        void toggleOpen(boolean open);

        /**
         * scale is a plain int and nothing in the signature bounds it. Any range check falls to
         * the implementation.
         */
        void updateStatus(int scale, String shopType);

        /**
         * index carries no range in the signature. An implementation that indexes a list has to
         * check it against the list size itself.
         */
        void updateField(int index, String shopType);

        void requestCaptcha();

        void refreshShop();
    }

    interface View2 extends BaseView {

        void showShopName(String shopName);

        /**
         * The show methods from here down to showCategory take no arguments. Whatever they display
         * must come from state the view already holds.
         */
        void showAddress();

        void showPhone();

        void showLogo();

        void showBanner();

        void showHours();

        void showIntro();

        void showTags();

        void showLocation();

        void showQrCode();

        void showCategory();

        void showSuccess();

        void showError();

        void showLoading();

        void hideLoading();

        void showDetail();

        void showRetry();

        void showEmpty();
    }
}
