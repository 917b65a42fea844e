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
    interface Presenter extends BaseView<View2> {
        void setCategories(List<ShopOption> parents);
        void showMessage(int message);
        void requestCaptcha();
        void showLoading();
        void showAddress(ShopInfo shopInfo, StoreLocation location, String address, String phone, String detailPosition, ArrayList<String> storeImages);
        void showLocationItem(StoreLocation location);
        void showRetry();
        void showLocations(int code, List<String> locations);
        void showEmpty(String locationName);
    }

    /** Implemented by ShopPhysicalPresenter; called by StoreCertifyBaseInfoFragment. */
    interface View2 extends BasePresenter<Presenter> {
        void showLoading();
        void showLocations(List<String> pickPhotos);
        void showLocationItem(StoreLocation location);
        void showRetry();
        void removeLocationAt(int categoryIndex);
        void showLocationAt(int index);
        void showAddress(String name, String building, String number, String phone);
        void showEmpty();
    }
}
