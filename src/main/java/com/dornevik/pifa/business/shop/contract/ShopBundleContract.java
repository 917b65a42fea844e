package com.dornevik.pifa.business.shop.contract;

import android.os.Bundle;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The Bundle moves both ways: into saveBundle and back out through showBundle.
 */
public interface ShopBundleContract {

    /** Implemented by ShopCertifyEditFragment; called by ShopCertifyTypePresenter. */
    interface View extends BaseView<Presenter> {
        void refreshBundle();
        void saveBundle(Bundle savedInstanceState, ShopInfo mShopInfo, int mCurrentType);
        void setCertTypeListener();
        void submitBundle();
        void cancelBundle();
        void updateBundle(String url);
        void showProgress();
        void resetBundle();
        void deleteBundle();
        void retryBundle();
        void hideProgress();
        void showMessage(int resId);
        void showErrorMessage(String msg);
    }

    /** Implemented by ShopCertifyTypePresenter; called by ShopCertifyEditFragment. */
    interface Presenter extends BasePresenter<View> {
        void showSuccess();
        void showBundle(Bundle bundle);
        void showEmpty();
        void showLoading();
        void hideLoading();
        void showError();
        void onStart();
        void onStop();
    }
}
