/*
 * Declares the calls of the page for a certified store. The presenter shows the banner, address,
 * contact mobile and photo grid. The photos can be edited through pickPhotos and setPhotos and
 * saved under an upload progress. Editing the location leads through confirmEditLocation to
 * openStoreBaseInfo with the ShopInfo.
 */
package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopOption;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;
import java.util.List;

/**
 * The page of a certified store: banner, address, contact mobile and the store photos, which can be
 * changed and saved again.
 */
public interface StoreCertifySuccessContract {

    /** Implemented by StoreCertifySuccessFragment; called by StorePhotosPresenter. */
    interface View extends BaseView<Presenter> {
        void openStoreBaseInfo(ShopInfo shopInfo);
        void confirmEditLocation();
        void showUploadProgress();
        void toastMessage(int message);
        void setBannerImage(String imageUrl);
        void showAddress(String address);
        void showContactMobile(String mobile);
        void initPhotoGrid(List<ShopOption> photos);
        void pickPhotos(int index, List<String> photos);
        void showPhotos(List<String> photos);
        /**
         * The listener fires when the upload progress dialog is dismissed, which gives the caller
         * a point to act after it closes.
         */
        void finishUploadProgress(DialogInterface.OnDismissListener listener);
        void showMessage(int message);
        void close();
        void confirmSubmit();
        void showPhotosNotModified();
        void showLoadingView();
        void hideLoadingView();
        void showToast(String message);
    }

    /** Implemented by StorePhotosPresenter; called by StoreCertifySuccessFragment. */
    interface Presenter extends BasePresenter<View> {
        void load();
        void removePhotoAt(int index);
        void addPhotos(int position);
        void editPhotos();
        void openStoreBaseInfo();
        /**
         * submit, save and confirmEditLocation take no arguments. The photo list they could use
         * reaches the presenter only through setPhotos in this contract.
         */
        void submit();
        void confirmEditLocation();
        void save();
        void setPhotos(List<String> photos);
        /**
         * Unlike the base info and failed pages, this presenter uses onStart and onStop.
         */
        void onStart();
        void onStop();
    }
}
