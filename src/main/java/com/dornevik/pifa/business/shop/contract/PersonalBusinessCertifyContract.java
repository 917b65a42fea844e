/*
 * Pairs the personal business certification fragment with its presenter. Text fields reach the
 * presenter in one confirmSubmit call and each photo through its own setter, while the view shows
 * loaded values, opens pickers, asks for confirmation and reports upload progress.
 * subscribeCertifyUpdates and unsubscribeAll are declared as a subscribe and release pair.
 */
package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The personal business certification page: licence number, shop name and address, owner name,
 * photos of the id card and the licence, and an SMS code.
 */
public interface PersonalBusinessCertifyContract {

    /** Implemented by ShopCertifyPersonalBusinessFragment; called by PersonalBusinessCertifyPresenter. */
    interface View extends BaseView<Presenter> {
        /**
         * The dismiss listener lets the caller continue only after the upload dialog goes away.
         */
        void finishUploadProgress(DialogInterface.OnDismissListener onDismissListener);
        void showMessage(String errorMsg);
        void showMessage(int messageRes);
        void showSubmitSuccess();
        void setEditMode(boolean isEditMode);
        void setupSmsVerify(String first, String second);
        void showIdFrontImage(String url);
        void confirmSubmit();
        void pickIdCardFront();
        void showIdBackImage(String url);
        void pickIdCardBack();
        void showLicenseImage(String url);
        void showShopName(String name);
        void showLicenseNumber(String number);
        void showShopAddress(String address);
        void showOwnerName(String name);
        void pickLicense();
        void showUploadProgress();
        void close();
        /**
         * showMessageRes takes an int, just as the int overload of showMessage does.
         */
        void showMessageRes(int errorMsg);
        void showLoadingView();
        void hideLoadingView();
    }

    /** Implemented by PersonalBusinessCertifyPresenter; called by ShopCertifyPersonalBusinessFragment. */
    interface Presenter extends BasePresenter<View> {
        void load();
        void subscribeCertifyUpdates();
        void unsubscribeAll();
        void pickIdCardFront();
        void pickIdCardBack();
        void pickLicense();
        /**
         * All five are raw strings in this order, with the address split into street and building;
         * swapping two of them still compiles.
         */
        void confirmSubmit(String ownerLicenseNum, String ownerStreet, String ownerBuilding, String ownerName, String smsCode);
        void closeAfterSubmit();
        void submit();
        void setIdFrontImage(String idFrontImg);
        void setIdBackImage(String idBackImg);
        void setLicenseImage(String licenseImg);
    }
}
