package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the page that picks the store banner: it shows the shop name, the merchant number
 * and the banner, and returns a newly picked banner to the caller.
 */
public interface StoreBannerSelectContract {

    /** Implemented by StoreCertifyBannerSelectFragment; called by StoreBannerSelectPresenter. */
    interface View extends BaseView<Presenter> {
        void showShopName(String shopName);
        void showMerchantNumber(String merchantNumber);
        void showBanner(String url);
        void pickBannerImage();
        void openBannerRoles(ShopInfo shopInfo);
        void finishWithBanner(String banner);
        void close();
        void confirmGiveUp();
        void showProgress();
        void hideProgress();
        void showToast(String message);
        void showTip(int resId);
    }

    /** Implemented by StoreBannerSelectPresenter; called by StoreCertifyBannerSelectFragment. */
    interface Presenter extends BasePresenter<View> {
        void load();
        void giveUp();
        void confirmBanner();
        void openBannerRoles();
        void pickBannerImage();
        void back();
        void setBannerPath(String path);
        void onPause();
        void onDestroy();
    }
}
