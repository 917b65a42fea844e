package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The store certification submit page. Once the submit succeeds, backToBaseInfo returns to the
 * base info page.
 */
public interface StoreCertifySubmitContract {

    /** Implemented by StoreCertifySubmitFragment; called by StoreCertifySubmitPresenter. */
    interface View extends BaseView<Presenter> {
        void showShopName(String shopName);
        void showBanner(String url);
        void showMerchantNumber(String merchantNumber);
        void showUploadProgress();
        void pickBannerImage();
        void confirmSubmit();
        void finishUploadProgress(DialogInterface.OnDismissListener dialogListener);
        void showToast(int id);
        void backToBaseInfo();
        void showMessage(String msg);
        void showLoading();
    }

    /** Implemented by StoreCertifySubmitPresenter; called by StoreCertifySubmitFragment. */
    interface Presenter extends BasePresenter<View> {
        void load();
        void onPause();
        void onDestroy();
        void submit();
        void setBannerPath(String path);
        void pickBannerImage();
        void confirmSubmit();
    }
}
