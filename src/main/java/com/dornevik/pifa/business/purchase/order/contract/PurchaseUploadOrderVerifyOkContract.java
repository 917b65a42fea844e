/*
 * Pairs the screen for an order the platform passed. It shows the order photo, a message, and the
 * matched shop's logo, name and address when shop info is visible. The presenter side handles
 * contacting, calling and visiting that shop, the score text and the photo preview.
 */
package com.dornevik.pifa.business.purchase.order.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

import java.util.List;

/**
 * An uploaded order the platform passed: its photo, the shop it was matched to and the reward.
 */
public interface PurchaseUploadOrderVerifyOkContract {

    interface Presenter extends BasePresenter<View> {
        void start();

        void onViewResume();

        void onViewPause();

        void contactShop();

        void callShop();

        void visitShop();

        void onScoreTextClick();

        void onVerifyImageClick();
    }

    interface View extends BaseView<Presenter> {
        void showVerifyImage(String imgUrl);

        void pickImages(List<String> images);

        /**
         * Lets the view hide the shop block as a whole when no shop is shown.
         */
        void setShopInfoVisible(boolean visible);

        void showVerifyOkMessage(String message);

        void showLogo(String shopLogoUrl);

        void showShopName(String shopName);

        void showShopAddress(String shopAddress);

        void openShopPage(String shopUrl);

        void openWebPage(String url);

        void showToast(String message);

        void showContactShopDialog();
    }
}
