package com.dornevik.pifa.business.shop.contract;

import android.os.Bundle;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The Bundle moves both ways: into saveBundle and back out through showBundle.
 */
public interface ShopBundleContract {

    interface Presenter extends BasePresenter<View2> {

        /**
         * The Bundle, the ShopInfo and an int resultCode arrive in one call. The signature puts no
         * range on resultCode.
         */
        void saveBundle(Bundle bundle, ShopInfo shopInfo, int resultCode);

        void refreshBundle();

        void resetBundle();

        void submitBundle();

        void deleteBundle();

        void updateBundle(String requestId);

        void cancelBundle();

        void retryBundle();

        void requestCaptcha();
    }

    interface View2  extends BaseView {

        void showLoading();

        void showSuccess();

        void hideLoading();

        void showBundle(Bundle bundle);

        void showEmpty();

        void showError();
    }
}
