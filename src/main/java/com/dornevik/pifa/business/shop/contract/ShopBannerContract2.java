package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

/**
 * Contract for the shop banner screen. It has the same load, save and release lifecycle as the
 * other shop contracts.
 */
public interface ShopBannerContract2 {

    interface ShopBannerPresenter extends BasePresenter {

        void load();

        void save();

        void release();
    }

    interface ShopBannerView extends BaseView<ShopBannerPresenter> {

        void showShopInfo(ShopInfo shopInfo);

        void showBanner(String banner);

        void showTitle(String title);

        void showSubtitle(String subtitle);

        void showLink(String link);

        void showImage(String image);

        void showSlogan(String slogan);

        void showTheme(String theme);

        void showColor(String color);

        void showFooter(String footer);

        void requestCaptcha();
    }
}
