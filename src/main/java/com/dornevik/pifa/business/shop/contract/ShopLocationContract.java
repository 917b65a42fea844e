package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

import java.util.ArrayList;

/**
 * The view side shows location only as a String.
 */
public interface ShopLocationContract {

    interface Presenter extends BasePresenter<View2> {

        /**
         * Longitude and latitude arrive as Strings, so parsing them and handling non-numbers falls
         * to the implementation. pictures is declared as ArrayList, so a caller holding any other
         * List must copy it first.
         */
        void saveLocation(ShopInfo shopInfo, StoreLocation selectedLocation, String name, String longitude, String latitude, ArrayList<String> pictures, String desc);

        void searchLocation(String search);

        void selectLocation(String position);

        void requestCaptcha();
    }

    interface View2 extends BaseView {

        void showLoading();

        void showLocation(String location);

        void hideLoading();

    }
}
