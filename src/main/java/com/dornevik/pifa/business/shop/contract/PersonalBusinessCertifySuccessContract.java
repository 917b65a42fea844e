package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the page shown after a personal business certification. It has the same load, save and release lifecycle as the
 * other shop contracts.
 */
public interface PersonalBusinessCertifySuccessContract {

    /** Implemented by ShopCertifySuccessPersonalBusinessFragment; called by ShopProfilePresenter. */
    interface ShopBannerView extends BaseView<ShopBannerPresenter> {
        void showColor(String caption);
        void showFooter(String code);
        void showProgress();
        void showSlogan(String slogan);
        void showImage(String url);
        void showTheme(String url);
        void showTitle(String code);
        void showSubtitle(String caption);
        void showLink(String code);
        void showBanner(String caption);
        void showShopInfo(ShopInfo shopInfo);
        void close();
        void hideProgress();
        void showMessage(String message);
    }

    /** Implemented by ShopProfilePresenter; called by ShopCertifySuccessPersonalBusinessFragment. */
    interface ShopBannerPresenter extends BasePresenter<ShopBannerView> {
        void release();
        void load();
        void save();
        void onStart();
        void onStop();
    }
}
