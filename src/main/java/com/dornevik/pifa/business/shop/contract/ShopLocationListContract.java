package com.dornevik.pifa.business.shop.contract;

import android.support.annotation.StringRes;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopOption;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface ShopLocationListContract {

    interface Presenter extends BasePresenter<View2> {


        /**
         * The index and the list come together, so an index is only meaningful against the list
         * passed with it.
         */
        void loadLocationsAt(int index, List<String> locations);

        void selectLocation(StoreLocation shopLocation);

        void searchLocation(String search);

        /**
         * Five positional arguments, several of them Strings, so swapped address, city or region
         * values still compile. locations must be an ArrayList, not just any List.
         */
        void saveLocation(ShopInfo shopInfo, StoreLocation shopLocation, String address, String city, String region, ArrayList<String> locations);

        void refreshLocations();

        void requestCaptcha();

        void updateLocations(List<String> locations);

        /**
         * position is a String in these three methods, while the view's removeLocationAt and
         * showLocationAt take an int.
         */
        void pickLocation(String position);

        void filterLocations(String position);

        void clearLocation(String position);

        /**
         * Takes ShopOption objects, unlike updateLocations, which takes plain strings.
         */
        void setCategories(List<ShopOption> categories);

        void showMessage(@StringRes int resId);
    }

    interface View2 extends BaseView {

        void showLoading();

        /**
         * Four String parameters in a fixed order. The compiler will not catch two of them passed
         * the wrong way round.
         */
        void showAddress(String address, String city, String region, String tel);

        void hideLoading();

        void removeLocationAt(int position);

        void showLocations(List<String> locations);

        void showEmpty();

        void showRetry();

        void showLocationItem(StoreLocation shopLocation);

        void showLocationAt(int position);

        void showError();
    }
}
