/*
 * Pairs the purchaser home's presenter and view. The presenter side receives the load requests for
 * banners, market, shops, tools and unread count, the taps on each, and the header buttons. The
 * view side only draws what it is given and opens pages. The market page, shop list and tool list
 * reach the view as model objects: MarketPageData, ShopEntity and PurchaseTool.
 */
package com.dornevik.pifa.business.purchase.contract;

import com.dornevik.pifa.business.purchase.model.MarketPageData;
import com.dornevik.pifa.business.purchase.model.PurchaseTool;
import com.dornevik.pifa.business.shop.entity.ShopEntity;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

import java.util.List;

/**
 * The purchaser home: banners, the current market, the buyer's shops (a tap works in that shop),
 * the tools and the unread messages, and the buttons that open the market, scan, search and
 * message pages.
 */
public interface PurchaseBusinessContract {

    interface PurchaseBusinessPresenter extends BasePresenter<PurchaseBusinessView> {
        void subscribe();

        void unsubscribe();

        void setDeviceId(String deviceId);

        void refresh();

        void loadBanners(boolean refreshing);

        void loadMarket(boolean refreshing);

        void loadMyShops(boolean refreshing);

        void loadTools(boolean refreshing);

        void loadUnreadCount();

        /**
         * onBannerClick and onShopClick take list positions, while onMarketItemClick and
         * onToolClick take the item itself, so for the first two the presenter must map the
         * position back to the list it handed the view.
         */
        void onBannerClick(int position);

        void onMarketItemClick(MarketPageData.MarketItem item);

        void onToolClick(PurchaseTool tool);

        void onShopClick(int position);

        void onAddShopClick();

        void onGotoMarketPageClick();

        void onCaptureClick();

        void onSearchClick();

        void onMsgCenterClick();

        void onLoginClick();
    }

    interface PurchaseBusinessView extends BaseView<Object> {
        void setupBanner();

        void showBanners(List<String> banners);

        void showMarketPage(MarketPageData data);

        void setLoginPromptVisible(boolean needLogin);

        void showMyShops(List<ShopEntity> shops);

        void showTools(List<PurchaseTool> tools);

        void setUnreadCount(int unreadCount);

        void onUnreadBadgeChanged(int totalUnread);

        void setRefreshing(boolean isRefreshing);

        void openMainPage();

        void openSearch();

        void openCapture();

        void openLink(String url);

        void openWebPage(String url);

        void openAccount();

        void openMessageCenter();

        void openCreateShop();

        void enterShop(ShopEntity shop);

        /**
         * Both screens are opened with a market id, as the upload-order and enquiry flows run
         * within one market.
         */
        void openShopUploadOrder(String marketId);

        void openEnquiry(String marketId);
    }
}
