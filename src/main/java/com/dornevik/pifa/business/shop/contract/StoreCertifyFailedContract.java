/*
 * Declares the calls of the page that corrects a rejected store certification. The presenter fills
 * in the banner, address, location, mobile, number and photo grid. It marks single fields through
 * the four error calls. It sends the edits with an upload progress that finishUploadProgress ends.
 */
package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopOption;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;
import java.util.List;

/**
 * The page for correcting and resubmitting a rejected store certification.
 */
public interface StoreCertifyFailedContract {

    /** Implemented by StoreCertifyFailedFragment; called by ShopCertifyPresenter. */
    interface View extends BaseView<Presenter> {
        void showBannerEmpty(String path);
        void showBanner(String path);
        void showDetailAddress(String address);
        void showLocationName(String name);
        void showMobileNumber(String mobile);
        void initPhotoGrid(List<ShopOption> photos);
        void showDangkouNumber(String number);
        /**
         * The four field error calls take message text, while showMessage and showToastRes take an
         * int.
         */
        void showAddressError(String error);
        void showBannerError(String error);
        void showPhotosError(String error);
        void showMobileError(String error);
        void showMessage(int message);
        void showPhotos(List<String> photos);
        /**
         * Gives the select page the ShopInfo and a banner path. The presenter's setBannerPath
         * takes a path String back.
         */
        void openBannerSelect(ShopInfo shopInfo, String path);
        void pickPhotos(int index, List<String> photos);
        void openStoreLocation(StoreLocation location);
        void confirmGiveUpEdit();
        void close();
        void showUploadProgress();
        void confirmSubmit();
        /**
         * The OnDismissListener runs when the progress dialog goes away. This lets the caller
         * start a follow-up step only after the dialog is gone.
         */
        void finishUploadProgress(DialogInterface.OnDismissListener dismissListener);
        void showToastRes(int id);
        void showLoading();
        void showToast(String content);
    }

    /** Implemented by ShopCertifyPresenter; called by StoreCertifyFailedFragment. */
    interface Presenter extends BasePresenter<View> {
        void load();
        /**
         * Within this contract, setPhotos is the only way a photo list reaches the presenter.
         */
        void setPhotos(List<String> pickPhotos);
        void setLocation(StoreLocation location);
        void setBannerPath(String path);
        void submit();
        void removePhotoAt(int index);
        void addPhotos(int index);
        void editPhotos();
        void close();
        void handleBackPressed();
        void openBannerSelect();
        void chooseStoreLocation();
        /**
         * Carries only the three typed fields; banner, photos and location come from the setters.
         * The view's confirmSubmit, with no arguments, is a separate call of the same name.
         */
        void confirmSubmit(String building, String number, String phone);
        /**
         * This page uses onPause and onDestroy rather than onStart and onStop.
         */
        void onPause();
        void onDestroy();
    }
}
