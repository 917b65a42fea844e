package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

/**
 * Contract for the shop admin screen.
 */
public interface ShopAdminContract {

    /**
     * The boolean methods are queries: input checks and permission checks that the view can call
     * before acting.
     */
    interface ShopAdminPresenter extends BasePresenter {

        void load();

        void refresh();

        void submit();

        void deleteAdmin(String id);

        void cancel();

        void finish();

        void reload();

        void setName(String name);

        void setPhone(String phone);

        void setRole(String role);

        void addAdmin(String id, String code, String id2);

        void save();

        boolean isEmpty();

        boolean checkAccount(String s);

        boolean checkPassword(String s);

        boolean isOwner();

        boolean canEdit();

        boolean checkName(String s);

        boolean checkPhone(String s);

        boolean hasPermission();
    }

    interface ShopAdminView extends BaseView<ShopAdminPresenter> {

        void showEnabled(boolean b);

        void showAdmin(String name, String phone);

        void showError(String s);

        void showSuccess();

        void showName(String name);

        void showPhone(String phone);

        void showRole(String role);

        void showAccount(String account);

        void hideDialog();

        void showProgressDialog();

        void showDialog();

        void showConfirm();

        void showCancel();

        void dismiss();

        /**
         * Lets the caller react when the dialog closes.
         */
        void setDismissListener(DialogInterface.OnDismissListener listener);

        void requestCaptcha();
    }
}
