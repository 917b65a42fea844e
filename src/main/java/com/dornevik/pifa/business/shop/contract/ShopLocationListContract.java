package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopOption;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;
import java.util.ArrayList;
import java.util.List;

public interface ShopLocationListContract {

    /** Implemented by StoreCertifyBaseInfoFragment; called by ShopPhysicalPresenter. */
    interface View extends BaseView<Presenter> {
        void showMobile(String mobile);
        void showEmpty(String locationName);
        void showDangkouAddress(String address);
        void showDangkouNumber(String districtMobile);
        void setCategories(List<ShopOption> parents);
        void showLocations(int code, List<String> locations);
        void showMessage(int message);
        void showAddress(ShopInfo shopInfo, StoreLocation location, String address, String phone, String detailPosition, ArrayList<String> storeImages);
        void showPhotos(List<String> photos);
        void showLocationItem(StoreLocation location);
        void confirmGiveUpEdit();
        void showRetry();
        void showLoading();
        void showToast(String content);
    }

    /** Implemented by ShopPhysicalPresenter; called by StoreCertifyBaseInfoFragment. */
    interface Presenter extends BasePresenter<View> {
        void showLoading();
        void handleBackPressed();
        void showLocations(List<String> pickPhotos);
        void showLocationItem(StoreLocation location);
        void showRetry();
        void removeLocationAt(int categoryIndex);
        void showLocationAt(int index);
        void hideLoading();
        void chooseStoreLocation();
        void showAddress(String name, String building, String number, String phone);
        void onPause();
        void onDestroy();
    }
}
