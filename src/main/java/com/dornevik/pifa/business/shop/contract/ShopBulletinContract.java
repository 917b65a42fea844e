package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.Advertisement;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The three save methods accept the nested PictureAdvertisement, the nested WordAdvertisement, and
 * the enclosing Advertisement.
 */
public interface ShopBulletinContract {

    interface Presenter extends BasePresenter<View2> {

        void saveBulletinSettings(Advertisement.PictureAdvertisement pictureAdvertisement);

        void saveBulletinOption(Advertisement.WordAdvertisement wordAdvertisement);

        void saveBulletin(Advertisement advertisement);

        /**
         * The view's showBulletinState takes the same boolean.
         */
        void setBulletinState(boolean bulletinState);
    }

    interface View2 extends BaseView {

        void showLoading();

        void showError();

        void hideLoading();

        void showBulletinState(boolean bulletinState);
    }
}
