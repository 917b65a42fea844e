package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Intro fields are updated one setter at a time, and updateIntroPair sets title and summary
 * together.
 */
public interface ShopIntroContract {

    /** Implemented by ShopCertifyPersonalBusinessFragment; called by PersonalBusinessCertifyPresenter. */
    interface View extends BaseView<Presenter> {
        void setIntroListener(DialogInterface.OnDismissListener onDismissListener);
        void showMessage(String errorMsg);
        void showMessage(int messageRes);
        void submitIntro();
        void setIntroEnabled(boolean isEnabled);
        void updateIntroPair(String first, String second);
        void updateIntroBody(String body);
        void cancelIntro();
        void pickIdCardFront();
        void updateIntroFooter(String footer);
        void refreshIntro();
        void updateIntroTag(String tag);
        void validateIntro(String urlFirst);
        void saveIntro(String urlSecond);
        void updateIntroImage(String imageName);
        void updateIntroTitle(String title);
        void resetIntro();
        void previewIntro();
        void deleteIntro();
        void showMessageRes(int errorMsg);
        void showLoadingView();
        void hideLoadingView();
    }

    /** Implemented by PersonalBusinessCertifyPresenter; called by ShopCertifyPersonalBusinessFragment. */
    interface Presenter extends BasePresenter<View> {
        void showLoading();
        void subscribeCertifyUpdates();
        void unsubscribeAll();
        void hideLoading();
        void showError();
        void showSuccess();
        void showIntroDetails(String ownerLicenseNum, String ownerStreet, String ownerBuilding, String ownerName, String smsCode);
        void showRetry();
        void showEmpty();
        void showIntro(String idFrontImg);
        void showIntroError(String idBackImg);
        void showIntroImage(String licenseImg);
    }
}
