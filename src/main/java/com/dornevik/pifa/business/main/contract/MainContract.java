/*
 * Declares the two sides of the shop tab's view and presenter pair and holds no logic itself.
 * HomeView is what the presenter drives: dashboards, loading state, messages, overview numbers,
 * banners and pop-up ads, the menu and the pages to open. HomePresenterContract is what the view
 * calls to load each part and for each click. The BaseView type argument ties HomeView to
 * HomePresenterContract as its presenter type.
 */
package com.dornevik.pifa.business.main.contract;

import com.dornevik.pifa.business.main.entity.ShopStats;
import com.dornevik.pifa.medium.view.advertisement.entity.AdvertisementItem;
import com.youzan.mobile.core.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop tab of the seller home: its dashboard, banners, announcement and menu grid, and the
 * pages they open.
 */
public interface MainContract {

    /**
     * The shop tab (MainTabShopFragment).
     */
    interface HomeView extends BaseView<HomePresenterContract> {

        void showAdminDashboard();

        void showServiceShopDashboard();

        void setShopName(String shopName);

        void initSwipeRefresh();

        void showLoadingView();

        void hideLoadingView();

        /**
         * showMessage is overloaded, with this form taking ready text and the next taking an int;
         * an implementation must provide both.
         */
        void showMessage(String errorMessage);

        void showMessage(int idRes);

        void showOverview(ShopStats overview);

        void setSalesAmount(String salesAmount);

        void showOrderCounts(int waitDeliveryCount);

        void stopRefreshing();

        void setAnnouncementVisible(boolean isVisible);

        void setAnnouncement(String content);

        void showBanner(List<AdvertisementItem> items);

        void hideBanner();

        /**
         * Takes an ArrayList, unlike showBanner's List, so callers must pass that concrete type.
         */
        void showPopupAd(ArrayList<AdvertisementItem> items);

        void openAdvertisement(AdvertisementItem item);

        void buildMenu();

        void ensureQuickUpImagesMenu(boolean isEnabled);

        void setQuickUpImagesEnabled(boolean enabled);

        void openShopQrCode(String shopUrl, String shopLogo);

        void shareShopPage(String title, String desc, String shareUrl);

        /**
         * openWebPage, openWebLink and openWebUrl have the same signature, so only the
         * implementations tell them apart, and calling the wrong one still compiles.
         */
        void openWebPage(String url);

        void openWebLink(String url);

        void openWebUrl(String url);

        void openShopActivity();

        void openProductActivity();

        void openNormalAddProduct();

        void openFastAddProduct();

        void openTradeList();

        void openWaitSendGoods();

        void openCashWithdraw();

        void openCashDesk();

        void openStatisticsHome();

        void openTrafficStatistics();

        void openGoodsRank();

        void openShopSpread();
    }

    /**
     * Loads what the shop tab shows and answers its clicks (HomePresenter).
     */
    interface HomePresenterContract {

        void initView();

        /**
         * HomePresenterContract extends no BasePresenter, so subscribe and unsubscribe are
         * declared here directly rather than inherited.
         */
        void subscribe();

        void unsubscribe();

        void loadShopInfo();

        void loadDashboard();

        /**
         * The only load method that takes a flag; the other load methods take no arguments.
         */
        void loadOverview(boolean refresh);

        void loadMenu();

        void loadBanners();

        void loadAnnouncement();

        void onAdvertisementClick(AdvertisementItem item);

        void onShopManageClick();

        void onProductManageClick();

        void onOrderManageClick();

        void onCashDeskClick();

        void onStatisticsClick();

        void onVisitorOverviewClick();

        void onOrderOverviewClick();

        void onNewUserMustKnowClick();

        void onCreateProductClick();

        void onQuickAddProductClick();

        void onAnnouncementClick();

        void onMonthIncomeClick();

        void onShopPreviewClick();

        void onShopShareClick();

        void onServiceShopShareClick();

        void onServiceShopQrCodeClick();

        void onWaitDeliveryClick();
    }
}
