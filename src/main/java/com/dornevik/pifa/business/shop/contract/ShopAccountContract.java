package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the shop account screen. Unlike the edit contract, this view receives errors as
 * plain strings.
 */
public interface ShopAccountContract {

    /** Implemented by ShopContactFragment; called by ShopFieldsPresenter. */
    interface ShopAccountView extends BaseView<ShopAccountPresenter> {
        void showAccount(String account);
        void showPassword(String userName);
        void showCode(String code);
        void editContactName(String userName);
        void showTip(String password);
        void showStatus(String code);
        void showMessage(int resId);
    }

    /** Implemented by ShopFieldsPresenter; called by ShopContactFragment. */
    interface ShopAccountPresenter extends BasePresenter<ShopAccountView> {
        void release();
        void save();
        void logout();
        void bindAccount(String account);
        void changePassword(String password);
        void verifyCode(String code);
        void registerEvents();
        void load();
        void unregisterEvents();
    }
}
