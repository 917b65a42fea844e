package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Locations come in as StoreLocation objects. The view receives the form as separate fields.
 */
public interface ShopCreateContract {

    /** Implemented by StoreLocationFragment; called by StoreLocationPresenter. */
    interface View extends BaseView<Presenter> {
        void submitCreate();
        void toggleCreate(boolean isChecked);
        void selectCreateLocation(StoreLocation location);
        void validateCreate(String addr);
        void loadCurrentLocation();
        void showMessage(int message);
        void saveCreateLocation(StoreLocation location);
        void showMessage4(int message);
        void showLoadingView();
        void hideLoadingView();
        void showToast(String message);
    }

    /** Implemented by StoreLocationPresenter; called by StoreLocationFragment. */
    interface Presenter extends BasePresenter<View> {
        void showLoading();
        void showCreateForm(String key, String address, String county, String code, String detail, Double lng, Double lat);
        void showCreateResult(String market, String area);
        void onStart();
        void onStop();
    }
}
