package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.contract.StoreBannerDemoContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;

/**
 * Keeps the shop info and location values given at construction and passes them unchanged to
 * view.openStoreCertifySubmit. Only the last argument differs between callers.
 */
public class StoreBannerDemoPresenter implements StoreBannerDemoContract.Presenter {

    @NonNull
    private final StoreBannerDemoContract.View view;
    private ShopInfo shopInfo;
    private StoreLocation storeLocation;
    private ArrayList<String> pictures;
    private String address;
    private String areaCode;
    private String contact;

    public StoreBannerDemoPresenter(StoreBannerDemoContract.View view, ShopInfo shopInfo,
                              StoreLocation storeLocation, String address, String areaCode, String contact,
                              ArrayList<String> pictures) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
        this.storeLocation = storeLocation;
        this.pictures = pictures;
        this.address = address;
        this.contact = contact;
        this.areaCode = areaCode;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void load() {
        // Reads shopInfo directly, so it must be non-null before load.
        view.showExampleBanner(shopInfo.storeBannerExample);
        view.showMerchantNumber(shopInfo.merchantNumber);
    }

    @Override
    public void nextStepWithBanner(String path) {
        view.openStoreCertifySubmit(shopInfo, storeLocation, address, areaCode, contact, pictures, path);
    }

    @Override
    public void nextStep() {
        // For status 0, the submit step opens at once with certData.storeBanner as the last
        // argument. Any other status has the view pick a banner image instead, and
        // nextStepWithBanner later supplies that value.
        if (shopInfo.certEntity.status == 0) {
            String storeBanner = shopInfo.certEntity.certData.storeBanner;
            view.openStoreCertifySubmit(shopInfo, storeLocation, address, areaCode, contact, pictures, storeBanner);
        } else {
            view.pickBannerImage();
        }
    }
}
