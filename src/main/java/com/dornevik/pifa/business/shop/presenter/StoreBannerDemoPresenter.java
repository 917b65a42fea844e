package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.contract.ShopLocationContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.youzan.mobile.core.utils.Preconditions2;

import java.util.ArrayList;

/**
 * Keeps the shop info and location values given at construction and passes them unchanged to
 * view.saveLocation. Only the last argument differs between callers.
 */
public class StoreBannerDemoPresenter implements ShopLocationContract.Presenter {

    @NonNull
    private final ShopLocationContract.View view;
    private ShopInfo shopInfo;
    private StoreLocation storeLocation;
    private ArrayList<String> pictures;
    private String city;
    private String district;
    private String address;

    public StoreBannerDemoPresenter(ShopLocationContract.View view, ShopInfo shopInfo,
                              StoreLocation storeLocation, String city, String district, String address,
                              ArrayList<String> pictures) {
        this.view = Preconditions2.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
        this.storeLocation = storeLocation;
        this.pictures = pictures;
        this.city = city;
        this.address = address;
        this.district = district;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void showLoading() {
        // Reads shopInfo directly, so it must be non-null before showLoading.
        view.searchLocation(shopInfo.storeBannerExample);
        view.selectLocation(shopInfo.merchantNumber);
    }

    @Override
    public void showLocation(String certValue) {
        view.saveLocation(shopInfo, storeLocation, city, district, address, pictures, certValue);
    }

    @Override
    public void hideLoading() {
        // For certType 0, the location is saved at once with certEntity.detail.value as the last
        // argument. Any other type has the view pick a banner image instead, and showLocation
        // later supplies that value.
        if (shopInfo.certEntity.status == 0) {
            String nickName = shopInfo.certEntity.certData.storeBanner;
            view.saveLocation(shopInfo, storeLocation, city, district, address, pictures, nickName);
        } else {
            view.pickBannerImage();
        }
    }
}
