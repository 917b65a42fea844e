package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.SimplePresenter;

/**
 * The presenter extends SimplePresenter. Its three load methods each take the ShopInfo to read
 * from.
 */
public interface ShopLicenseContract {

    interface Presenter extends SimplePresenter<View2> {

        void loadLicense(ShopInfo shopInfo);

        void requestCaptcha();

        void loadLegal(ShopInfo shopInfo);

        void loadPhone(ShopInfo shopInfo);

        /**
         * Takes a single String.
         */
        void updateLicense(String legalName);

        void refreshLicense();
    }

    interface View2 extends BaseView {

        void hideLoading();

        void showLoading();

        void showError();

        void showEmpty();

        void showSuccess();
    }
}
