package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.Advertisement;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The shop ads page: the display switch and the image and text ads, each edited on its own page.
 */
public interface ShopAdsManagementContract {

    /** Implemented by ShopAdsManagementFragment; called by ShopAdsPresenter. */
    interface View extends BaseView<Presenter> {
        void showLoading();
        void showAds(Advertisement advertisement);
        void openImageAdEdit(Advertisement.PictureAdvertisement image);
        void setDisplaySwitch(boolean isEnable);
        void showMessage(int message);
        void openTextAdEdit(Advertisement.WordAdvertisement option);
    }

    /** Implemented by ShopAdsPresenter; called by ShopAdsManagementFragment. */
    interface Presenter extends BasePresenter<View> {
        void loadAds();
        void updateDisplay(boolean on);
        void openTextAdEdit();
        void openImageAdEdit();
        void subscribeAdsUpdates();
        void release();
    }
}
