package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The presenter extends SimplePresenter. Its three load methods each take the ShopInfo to read
 * from.
 */
public interface ShopLicenseContract {

    /** Implemented by ShopCertifyManageFragment; called by ShopCertifySubmitPresenter. */
    interface View extends BaseView<Presenter> {
        void saveLicense(ShopInfo info);
        void showCertifyTypeDialog();
        void validateLicense(ShopInfo info);
        void refreshLicense();
        void submitLicense(ShopInfo info);
        void updateLicense(String url);
    }

    /** Implemented by ShopCertifySubmitPresenter; called by ShopCertifyManageFragment. */
    interface Presenter extends BasePresenter<View> {
        void showEmpty();
        void hideLoading();
        void showError();
        void showSuccess();
        void showLoading();
        void subscribeSubmitEvent();
        void release();
    }
}
