package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Banners are addressed by int index in the select, remove and move methods, and by String fields
 * elsewhere.
 */
public interface ShopBannerContract {

    interface Presenter extends BasePresenter<View2> {

        /**
         * The platform OnDismissListener is called when a dialog is dismissed.
         */
        void setBannerListener(DialogInterface.OnDismissListener dismissListener);

        void saveBanner(String image);

        void resetBanner();

        /**
         * Both parameters are Strings, so passing image before title still compiles.
         */
        void updateBannerPair(String title, String image);

        void updateBannerImage(String image);

        void reorderBanner(int priority);

        void refreshBanner();

        void selectBannerIndex(int bannerIndex);

        /**
         * The index has no range in the signature.
         */
        void removeBannerIndex(int bannerIndex);

        void deleteBanner();

        void showMessage(@StringRes int resId);

        void validateBanner(String title);

        void moveBannerIndex(int bannerIndex);

        void updateBannerTitle(String title);

        void requestCaptcha();
    }

    interface View2 extends BaseView {

        void showLoading();

        void showBannerImage(String image);

        void hideLoading();

        void showBannerError(String bannerError);

        void showError();

        void showBannerIndex(int bannerIndex);

        void showSuccess();

        void showEmpty();

        void showRetry();

        /**
         * Three String parameters in a fixed order, so swapped arguments still compile.
         */
        void showBannerDetails(String category, String image, String title);

        void showDismiss();
    }
}
