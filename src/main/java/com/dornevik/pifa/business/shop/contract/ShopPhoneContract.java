package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * sendPhoneCode, savePhone and validatePhone each take a single String.
 */
public interface ShopPhoneContract {

    /** Implemented by ShopAdsImgEditFragment; called by ShopImageAdsPresenter. */
    interface View extends BaseView<Presenter> {
        void validatePhone(String image);
        void savePhone(String phone);
        void showLoading();
        void showCreateSuccess();
        void resetPhone();
        void showMessage(int res);
        void refreshPhone();
        void cancelPhone();
        void sendPhoneCode(String phone);
        void showError(int error);
    }

    /** Implemented by ShopImageAdsPresenter; called by ShopAdsImgEditFragment. */
    interface Presenter extends BasePresenter<View> {
        void showPhoneError(String phone);
        void showLoading();
        void showRetry();
        void showError();
        void hideLoading();
        void showSuccess();
        void showEmpty();
        void loadData();
        void release();
        void showPhone(String phone);
    }
}
