package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Banners are addressed by int index in the select, remove and move methods, and by String fields
 * elsewhere.
 */
public interface ShopBannerContract {

    /** Implemented by ShopCertifyPersonalManualFragment; called by ManualCertifyPresenter. */
    interface View extends BaseView<Presenter> {
        void setBannerListener(DialogInterface.OnDismissListener listener);
        void showMessage(int messageId);
        void showMessage(String message);
        void resetBanner();
        void updateBannerPair(String captcha, String captchaTipTitle);
        void saveBanner(String subTitle);
        void selectBannerIndex(int idTypePos);
        void updateBannerImage(String imgPath);
        void refreshBanner();
        void updateBannerTitle(String url);
        void validateBanner(String imgPath);
        void close();
        void showUploadProgress();
        void removeBannerIndex(int idType);
        void reorderBanner(int idTypePos);
        void updateBannerIndex(int idType);
        void showLoading41();
        void hideLoadingView();
        void updateUploadProgress(int progress);
    }

    /** Implemented by ManualCertifyPresenter; called by ShopCertifyPersonalManualFragment. */
    interface Presenter extends BasePresenter<View> {
        void showEmpty();
        void showDismiss();
        void showRetry();
        void showBannerDetails(String idName, String idCode, String smsCode);
        void showBannerIndex(int index);
        void showSuccess();
        void showError();
        void showBannerError(String holdPath);
        void showBannerImage(String frontPath);
        void loadData();
        void hideLoading();
        void showLoading();
        void release();
    }
}
