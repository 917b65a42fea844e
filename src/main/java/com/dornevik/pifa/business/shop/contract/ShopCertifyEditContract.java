package com.dornevik.pifa.business.shop.contract;

import android.os.Bundle;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the page that edits the certification: it switches between the personal, business
 * license and personal business certification types.
 */
public interface ShopCertifyEditContract {

    /** Implemented by ShopCertifyEditFragment; called by ShopCertifyTypePresenter. */
    interface View extends BaseView<Presenter> {
        void switchToPersonal();
        void loadCertFragments(Bundle savedInstanceState, ShopInfo mShopInfo, int mCurrentType);
        void setCertTypeListener();
        void switchToLicense();
        void switchToPersonalBusiness();
        void openWebPage(String url);
        void showProgress();
        void checkPersonal();
        void checkLicense();
        void checkPersonalBusiness();
        void hideProgress();
        void showMessage(int resId);
        void showErrorMessage(String msg);
    }

    /** Implemented by ShopCertifyTypePresenter; called by ShopCertifyEditFragment. */
    interface Presenter extends BasePresenter<View> {
        void openHelp();
        void initCertTypes(Bundle bundle);
        void loadCertType();
        void selectPersonal();
        void selectLicense();
        void selectPersonalBusiness();
        void onStart();
        void onStop();
    }
}
