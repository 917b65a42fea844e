package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The personal manual certification page: id type, name and number, photos of the id held and of
 * its front, and an SMS code.
 */
public interface ManualCertifyContract {

    /** Implemented by ShopCertifyPersonalManualFragment; called by ManualCertifyPresenter. */
    interface View extends BaseView<Presenter> {
        void finishUploadProgress(DialogInterface.OnDismissListener listener);
        void showMessage(int messageId);
        void showMessage(String message);
        void showSubmitSuccess();
        void setSmsPhoneAndCode(String phone, String code);
        void showSmsTip(String phone);
        void showIdType(int idTypePos);
        void showFrontImage(String imgPath);
        void confirmSubmit();
        void openRulePage(String url);
        void showHoldImage(String imgPath);
        void close();
        void showUploadProgress();
        void openIdentityTypePicker(int idType);
        void pickFrontPhoto(int idTypePos);
        void pickHoldPhoto(int idType);
        void showSubmitLoading();
        void hideLoadingView();
        void updateUploadProgress(int progress);
    }

    /** Implemented by ManualCertifyPresenter; called by ShopCertifyPersonalManualFragment. */
    interface Presenter extends BasePresenter<View> {
        void openIdentityTypePicker();
        void pickHoldPhoto();
        void pickFrontPhoto();
        void confirmSubmit(String idName, String idCode, String smsCode);
        void selectIdType(int index);
        void submit();
        void closeAfterSubmit();
        void setHoldImage(String holdPath);
        void setFrontImage(String frontPath);
        void loadData();
        void openRulePage();
        void load();
        void release();
    }
}
