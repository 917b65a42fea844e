package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

/**
 * Contract for the shop account screen. Unlike the edit contract, this view receives errors as
 * plain strings.
 */
public interface ShopAccountContract {

    interface ShopAccountPresenter extends BasePresenter {

        void load();

        void bindAccount(String account);

        void logout();

        void release();

        void verifyCode(String code);

        void changePassword(String password);

        void save();
    }

    interface ShopAccountView extends BaseView<ShopAccountPresenter> {

        void showAccount(String account);

        void showPassword(String password);

        void showCode(String code);

        void showTip(String tip);

        void showStatus(String status);

        void showError(String s);
    }
}
