/*
 * Declares the calls between the view and the presenter for the base info step of store
 * certification. The presenter fills the mobile, location name, Dangkou address and number, and
 * the photo grid. nextStep then carries the typed fields, together with the photos and location
 * collected so far, to openBannerDemo.
 */
package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopOption;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;
import java.util.ArrayList;
import java.util.List;

public interface StoreCertifyBaseInfoContract {

    /** Implemented by StoreCertifyBaseInfoFragment; called by ShopPhysicalPresenter. */
    interface View extends BaseView<Presenter> {
        void showMobile(String mobile);
        void showLocationName(String locationName);
        void showDangkouAddress(String address);
        void showDangkouNumber(String districtMobile);
        void initPhotoGrid(List<ShopOption> photos);
        /**
         * Takes an int code and the current photo paths. The presenter's setPhotos accepts a
         * List<String> of the same kind.
         */
        void pickPhotos(int code, List<String> photos);
        void showMessage(int message);
        /**
         * storeImages is an ArrayList, not a List, so it can go into an Android Bundle as a string
         * list.
         */
        void openBannerDemo(ShopInfo shopInfo, StoreLocation location, String address, String phone, String detailPosition, ArrayList<String> storeImages);
        void showPhotos(List<String> photos);
        /**
         * StoreLocation implements Parcelable, so the current location can travel to the location
         * page in a Bundle.
         */
        void openStoreLocation(StoreLocation location);
        void confirmGiveUpEdit();
        void close();
        void showLoading();
        void showToast(String content);
    }

    /** Implemented by ShopPhysicalPresenter; called by StoreCertifyBaseInfoFragment. */
    interface Presenter extends BasePresenter<View> {
        void load();
        void handleBackPressed();
        void setPhotos(List<String> photos);
        void setLocation(StoreLocation location);
        void close();
        void removePhotoAt(int index);
        void addPhotos(int index);
        void editPhotos();
        void chooseStoreLocation();
        /**
         * Photos and location are not parameters here, so within this contract they reach the
         * presenter only through setPhotos and setLocation.
         */
        void nextStep(String name, String building, String number, String phone);
        /**
         * The lifecycle hooks here are onPause and onDestroy.
         */
        void onPause();
        void onDestroy();
    }
}
