package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.Advertisement;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The three save methods accept the nested PictureAdvertisement, the nested WordAdvertisement, and
 * the enclosing Advertisement.
 */
public interface ShopBulletinContract {

    /** Implemented by ShopAdsManagementFragment; called by ShopAdsPresenter. */
    interface View extends BaseView<Presenter> {
        void showLoading();
        void saveBulletin(Advertisement advertisement);
        void saveBulletinSettings(Advertisement.PictureAdvertisement image);
        void setBulletinState(boolean isEnable);
        void showError(int error);
        void saveBulletinOption(Advertisement.WordAdvertisement option);
    }

    /** Implemented by ShopAdsPresenter; called by ShopAdsManagementFragment. */
    interface Presenter extends BasePresenter<View> {
        void showError();
        void showBulletinState(boolean on);
        void hideLoading();
        void showLoading();
        void loadData();
        void release();
    }
}
