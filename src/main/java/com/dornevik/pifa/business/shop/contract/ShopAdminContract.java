package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.ListPresenter;

/**
 * Contract for the shop admin screen.
 */
public interface ShopAdminContract {

    /** Implemented by ShopLicenseCertifyFragment; called by LicenseCertifyPresenter. */
    interface ShopAdminView extends BaseView<ShopAdminPresenter> {
        void showEnabled(boolean isShowNav);
        void showRole(String role);
        void showAccount(String confirm);
        void showLicense(String number, String legalPerson);
        void showAdmin(String code, String phone);
        void close();
        void showProgressDialog();
        void setDismissListener(DialogInterface.OnDismissListener listener);
        void dismiss();
        void showToastRes(int resource);
        void showDialog();
        void showConfirm();
        void showSuccess();
        void showName(String name);
        void showPhone(String phone);
        void showLicenseImage(String certify);
        void showIdCardBackDialog();
        void showErrorMessage(String errorMessage);
        void showProgress();
        void hideProgress();
    }

    /** Implemented by LicenseCertifyPresenter; called by ShopLicenseCertifyFragment. */
    interface ShopAdminPresenter extends ListPresenter<ShopAdminView> {
        void load();
        void onResume();
        void onDestroy();
        void submit();
        void finish();
        boolean isOwner();
        void addAdmin(String phone, String role, String password);
        void deleteAdmin(String code);
        void setRole(String imagePath);
        void setName(String imagePath);
        void setPhone(String imagePath);
        void release();
        void save();
        boolean checkAccount(String account);
        boolean checkPassword(String password);
        boolean canEdit();
        boolean checkName(String name);
        boolean hasPermission();
        boolean isEmpty();
        boolean checkPhone(String phone);
        void cancel();
    }
}
