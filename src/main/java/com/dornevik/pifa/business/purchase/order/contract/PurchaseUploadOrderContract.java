/*
 * Pairs the upload-order form's presenter and view, and holds the helper's phone number and the
 * two web pages used by the form. In the presenter shown here, callHelper dials HELPER_MOBILE,
 * contactHelper passes it to the view together with the WeChat account, showScoreRules opens
 * SCORE_RULES_URL and onTopTipsClick opens HELP_URL. The view side shows fields, pickers, progress
 * and the result of a submit.
 */
package com.dornevik.pifa.business.purchase.order.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

import java.util.List;

/**
 * The upload-order form: a buyer (or a shop for a buyer) sends the amount, mobile, shop and a
 * photo of the order.
 */
public interface PurchaseUploadOrderContract {

    /** The helper buyers reach about their uploaded orders, and the pages on scores and uploading. */
    String HELPER_MOBILE = "12300000000";
    /**
     * Opened through the view's openWebPage when the score rules are requested.
     */
    String SCORE_RULES_URL = "http://wholesale.example/purchase/order/score_rules";
    /**
     * Opened through openHelpWebPage, a separate view method from openWebPage.
     */
    String HELP_URL = "http://wholesale.example/purchase/order/help";

    interface Presenter extends BasePresenter<View2> {
        void start();

        void pause();

        void resume();

        void onBackPressed();

        void onShopInfoEdited(String shopName, String shopAddress);

        void previewImage(int position);

        void pickImages();

        void deleteImage(int position);

        void showScoreRules();

        void contactHelper();

        void callHelper();

        void editShopInfo();

        void submit(String phone, String money, String shopName, String shopAddress);

        void onTopTipsClick();

        void openMyUploadOrders();

        void onImagesSelected(List<String> images);

        void onScanResult(String shopId);
    }

    /**
     * This view's BaseView is typed with the Presenter, unlike the views of several sibling
     * contracts, which use Object.
     */
    interface View2 extends BaseView<Presenter> {
        void showShopInfo(String shopName, String shopAddress);

        void setMessageVisible(boolean visible);

        void showNoImageWarning();

        /**
         * limit caps how many images the picker may return. The presenter passes its MAX_IMAGES of
         * 1 along with the current selection.
         */
        void showImagePicker(int limit, List<String> selectedImages);

        void initPicGrid(int number);

        void openWebPage(String url);

        void setScoreRulesVisible(boolean visible);

        void showToast(String msg);

        void setContactTip(boolean isPurchase);

        void setMobile(String mobile);

        void showHelperContactOptions(String wechat, String mobile);

        void startPagerFragment(long marketId);

        void showProgress();

        void hideProgress();

        void showScanResult(String result);

        void previewImages(List<String> imagePaths, int pos);

        void showMyUploadOrderMenu(boolean visible);

        void openEditShopInfo();

        void showPhotos(List<String> paths);

        void showScanQrcodeSuccess();

        void showMessage(int messageRes);

        void openHelpWebPage(String url);

        /**
         * Receives the same isPurchase flag the presenter was built with, so the success screen
         * can differ for a buyer and a shop.
         */
        void showSubmitSuccess(boolean isPurchase);

        void showGiveUpDialog();
    }
}
