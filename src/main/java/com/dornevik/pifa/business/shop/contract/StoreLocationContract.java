package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The store location page: a location picked on the map plus the market address.
 */
public interface StoreLocationContract {

    /** Implemented by StoreLocationFragment; called by StoreLocationPresenter. */
    interface View extends BaseView<Presenter> {
        void setLocationListener();
        void setDangkouAddressVisible(boolean visible);
        void showLocation(StoreLocation location);
        void showMarketAddress(String address);
        void loadCurrentLocation();
        void showMessage(int message);
        void closeWithLocation(StoreLocation location);
        void toastMessage(int message);
        void showLoadingView();
        void hideLoadingView();
        void showToast(String message);
    }

    /** Implemented by StoreLocationPresenter; called by StoreLocationFragment. */
    interface Presenter extends BasePresenter<View> {
        void load();
        void setNewLocation(String key, String address, String county, String code, String detail, Double lng, Double lat);
        void submit(String market, String area);
        void onStart();
        void onStop();
    }
}
