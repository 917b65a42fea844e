/*
 * Splits the company license certification screen between a view that renders and opens pickers
 * and dialogs, and a presenter that receives the typed text and picked image paths through its
 * setters. Validation is declared per field as boolean check and has methods, so a caller can test
 * each part before confirmSubmit. The presenter extends ListPresenter<View> rather than
 * BasePresenter.
 */
package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.ListPresenter;

/**
 * Contract for the company license certification screen.
 */
public interface LicenseCertifyContract {

    /** Implemented by ShopLicenseCertifyFragment; called by LicenseCertifyPresenter. */
    interface View extends BaseView<Presenter> {
        void setToolbarHidden(boolean hidden);
        void showSmsCodeTip(String phone);
        void showCompanyName(String name);
        void showLicense(String number, String legalPerson);
        /**
         * Takes the code before the phone, and swapping the two arguments still compiles.
         */
        void setSmsCodeScene(String code, String phone);
        void close();
        void showUploadProgress();
        /**
         * The listener lets the caller run its next step only once the upload dialog has been
         * dismissed.
         */
        void finishUploadProgress(DialogInterface.OnDismissListener listener);
        void showSubmitSuccess();
        void showToastRes(int resource);
        void pickLicenseImage();
        void confirmGiveUpEdit();
        void pickIdCardFront();
        void showIdCardFront(String url);
        void showIdCardBack(String url);
        void showLicenseImage(String url);
        void pickIdCardBack();
        void confirmSubmit();
        void showErrorMessage(String errorMessage);
        void showProgress();
        void hideProgress();
    }

    /** Implemented by LicenseCertifyPresenter; called by ShopLicenseCertifyFragment. */
    interface Presenter extends ListPresenter<View> {
        void load();
        void subscribeCertifyUpdates();
        void unsubscribeCertifyUpdates();
        void finishCertify();
        void finish();
        boolean handleBackPressed();
        /**
         * Takes company name, license number and legal person name together, in that order, as
         * plain strings.
         */
        void setCertifyInfo(String companyName, String licenseNumber, String legalPersonName);
        void verifySmsCode(String code);
        void setLicenseImage(String imagePath);
        void setIdCardFront(String imagePath);
        void setIdCardBack(String imagePath);
        void pickIdCardBack();
        void pickIdCardFront();
        void pickLicenseImage();
        boolean checkCompanyName(String name);
        boolean checkLicenseNumber(String number);
        boolean hasLicenseImage();
        boolean checkLegalPersonName(String name);
        boolean hasIdCardFront();
        boolean hasIdCardBack();
        boolean checkSmsCode(String code);
        void confirmSubmit();
    }
}
