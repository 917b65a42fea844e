/*
 * Drives the home tab: initView picks the admin or service-shop dashboard from a permission check
 * and shows the cached shop name, then each load method sends one MainApi request, unwraps the
 * response through ResponseHandleTransformer and a map step, and hands the result to HomeView in a
 * LoadingSubscriber. State is shared in three places: ShopPreferences, which loadShopInfo and
 * cacheAds write and the share, preview and QR handlers read; noticeText, which loadAnnouncement
 * sets for onAnnouncementClick; and the CompositeSubscription that subscribe and unsubscribe
 * manage for ShopInfo bus events. Click handlers forward straight to view navigation methods.
 */
package com.dornevik.pifa.business.main.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.main.contract.MainContract;
import com.dornevik.pifa.business.main.api.MainApi;
import com.dornevik.pifa.business.main.api.response.NoticeEmergencyResponse;
import com.dornevik.pifa.business.main.api.response.ShopStatsResponse;
import com.dornevik.pifa.business.main.entity.NoticeInfo;
import com.dornevik.pifa.business.main.entity.ShopStats;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.shop.response.ShopInfoResponse;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.dornevik.pifa.medium.manager.permission.PermissionChecker;
import com.dornevik.pifa.medium.view.advertisement.entity.AdvertisementConfig;
import com.dornevik.pifa.medium.view.advertisement.entity.AdvertisementGroup;
import com.dornevik.pifa.medium.view.advertisement.entity.AdvertisementItem;
import com.dornevik.pifa.medium.view.advertisement.entity.AdvertisementResponse;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Home tab presenter
 */
public class HomePresenter implements MainContract.HomePresenterContract {
    @NonNull
    private final MainApi dataService;
    @NonNull
    private final MainContract.HomeView view;

    /**
     * Null until subscribe first runs, which is why unsubscribe checks for null.
     */
    private CompositeSubscription subscriptions;

    /**
     * Holds the url of the last notice that was shown, so a click opens the notice that
     * loadAnnouncement displayed.
     */
    private String noticeText = "";

    /**
     * The view reference is assigned before view.setPresenter(this), so the view can already call
     * back into this presenter while the constructor runs.
     */
    public HomePresenter(MainContract.HomeView view) {
        dataService = ServiceFactory.create(MainApi.class);

        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
    }

    @Override
    public void initView() {
        // Request code 10000 is passed to the checker; whichever callback fires picks one
        // dashboard layout, so exactly one of the two is shown.
        PermissionChecker.requirePermission(10000, new PermissionChecker.PermissionGrantedCallback() {
            @Override
            public void onGranted(int requestCode) {
                view.showAdminDashboard();
            }
        }, new PermissionChecker.PermissionDeniedCallback() {
            @Override
            public void onDenied(int requestCode) {
                view.showServiceShopDashboard();
            }
        });
        // The name comes from ShopPreferences, so it is whatever was last stored; subscribe later
        // replaces it when a ShopInfo event arrives.
        view.setShopName(ShopPreferences.getShopName());
        // The placeholders are shown before any request, so the view has content until loadOverview
        // and loadBanners deliver.
        view.initSwipeRefresh();
        view.hideBanner();
    }

    @Override
    public void onAdvertisementClick(AdvertisementItem advertisementItem) {
        view.openAdvertisement(advertisementItem);
    }

    @Override
    public void loadOverview(final boolean refresh) {
        // A refresh skips the loading indicator and instead calls stopRefreshing when the stream
        // completes or fails.
        if (!refresh) {
            view.showLoadingView();
        }
        // The comma-separated field list selects which statistics the server returns; onNext reads
        // monthIncome and waitDelivery from the result, so those two must stay in the list.
        dataService.getDashboardCommon("wait_delivery,wait_feedback,seven_order,today_uv,total_fans,seven_income,month_income,all_income,yesterday_order,yesterday_add_fans,yesterday_pv,normal_income,fx_income,fx_profit")
                .compose(new ResponseHandleTransformer<ShopStatsResponse>())
                .map(new Func1<ShopStatsResponse, ShopStats>() {
                    @Override
                    public ShopStats call(ShopStatsResponse shopStatsResponse) {
                        return shopStatsResponse.response;
                    }
                })
                .subscribe(new LoadingSubscriber<ShopStats>(view) {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (refresh) {
                            view.stopRefreshing();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (refresh) {
                            view.stopRefreshing();
                        }
                    }

                    // One ShopStats object feeds three view calls: the full overview, the month
                    // income as the sales amount, and the wait-delivery count as the order count.
                    @Override
                    public void onNext(ShopStats raw) {
                        view.showOverview(raw);
                        view.setSalesAmount(raw.monthIncome);
                        view.showOrderCounts(raw.waitDelivery);
                    }
                });
    }

    @Override
    public void loadShopInfo() {
        // Nothing is pushed to the view on success; the only effect is the writes into
        // ShopPreferences below.
        view.showLoadingView();
        dataService.getShopInfo()
                .compose(new ResponseHandleTransformer<ShopInfoResponse>())
                .map(new Func1<ShopInfoResponse, ShopInfo>() {
                    @Override
                    public ShopInfo call(ShopInfoResponse response) {
                        return response.data;
                    }
                })
                .subscribe(new LoadingSubscriber<ShopInfo>(view) {
                    @Override
                    public void onNext(ShopInfo s) {
                        // Shop info is only stored in ShopPreferences here. Later reads such as
                        // onShopShareClick and onServiceShopQrCodeClick pick up the new values.
                        ShopPreferences.setShopLogo(s.logo);
                        ShopPreferences.setBusiness(s.business);
                        ShopPreferences.setParentBusiness(s.parentBusiness);
                    }
                });
    }


    @Override
    public void loadAnnouncement() {
        view.showLoadingView();
        dataService.getNoticeEmergency("notice.emergency.pf")
                .compose(new ResponseHandleTransformer<NoticeEmergencyResponse>())
                .map(new Func1<NoticeEmergencyResponse, NoticeInfo>() {
                    @Override
                    public NoticeInfo call(NoticeEmergencyResponse response) {
                        return response.response;
                    }
                })
                .subscribe(new LoadingSubscriber<NoticeInfo>(view) {
                    @Override
                    public void onNext(NoticeInfo notice) {
                        // A null notice is treated like one with isShow false, so the bar is
                        // hidden rather than filled from a missing object. For example, a notice
                        // with isShow true shows its title in the bar and keeps its url for the
                        // click.
                        if (notice != null && notice.isShow) {
                            noticeText = notice.url;
                            view.setAnnouncementVisible(true);
                            view.setAnnouncement(notice.title);
                        } else {
                            view.setAnnouncementVisible(false);
                        }
                    }
                });
    }

    @Override
    public void subscribe() {
        // Releasing the old set before building a new one is what makes repeated calls safe
        // against double delivery.
        unsubscribe();
        subscriptions = new CompositeSubscription();
        // The previous subscription set is unsubscribed above before a new one replaces it, so
        // a second call does not leak it.
        subscriptions.add(EventBus.getInstance().observe(ShopInfo.class).subscribe(new Action1<ShopInfo>() {
            @Override
            public void call(ShopInfo s) {
                view.setShopName(s.teamName);
            }
        }));
    }

    @Override
    public void unsubscribe() {
        // The null check covers a call before subscribe; the isUnsubscribed check makes a second
        // call do nothing.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void loadMenu() {
        // The menu is built before the request so the view has it in place when
        // ensureQuickUpImagesMenu receives the whitelist result.
        view.buildMenu();
        dataService.isWhitelist()
                .compose(new ResponseHandleTransformer<com.youzan.mobile.core.remote.response.BoolResponse>())
                .map(new Func1<com.youzan.mobile.core.remote.response.BoolResponse, Boolean>() {
                    @Override
                    public Boolean call(com.youzan.mobile.core.remote.response.BoolResponse boolResponse) {
                        // The boolean passed on is the response's success flag, so the quick-up
                        // images entry follows that flag alone.
                        return boolResponse.success;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean value) {
                        view.ensureQuickUpImagesMenu(value);
                    }
                });
    }

    @Override
    public void loadDashboard() {
        // Same shape as loadMenu but uses the refreshed whitelist request and only toggles the
        // enabled state, without rebuilding the menu.
        dataService.isWhitelistRefreshed()
                .compose(new ResponseHandleTransformer<com.youzan.mobile.core.remote.response.BoolResponse>())
                .map(new Func1<com.youzan.mobile.core.remote.response.BoolResponse, Boolean>() {
                    @Override
                    public Boolean call(com.youzan.mobile.core.remote.response.BoolResponse boolResponse) {
                        return boolResponse.success;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean value) {
                        view.setQuickUpImagesEnabled(value);
                    }
                });
    }

    @Override
    public void loadBanners() {
        view.showLoadingView();
        dataService.getAdList()
                .compose(new ResponseHandleTransformer<AdvertisementResponse>())
                .map(new Func1<AdvertisementResponse, AdvertisementConfig>() {
                    @Override
                    public AdvertisementConfig call(AdvertisementResponse response) {
                        return response.response;
                    }
                })
                .subscribe(new LoadingSubscriber<AdvertisementConfig>(view) {
                    @Override
                    public void onNext(AdvertisementConfig config) {
                        // One response carries both groups: the banner group is shown inline,
                        // while the popup group is passed to cacheAds.
                        AdvertisementGroup bannerGroup = config.bannerAd;
                        AdvertisementGroup popupGroups = config.popupAd;
                        showAds(bannerGroup);
                        cacheAds(popupGroups);
                    }
                });
    }

    /**
     * Show advertisement items
     */
    private void showAds(AdvertisementGroup group) {
        // The banner is hidden on any of four conditions: no group, a group marked not shown, a
        // null list or an empty list. Only a shown group with at least one item reaches
        // showBanner.
        if (group == null || !group.isShown() || group.list == null || group.list.isEmpty()) {
            view.hideBanner();
            return;
        }
        view.showBanner(group.list);
    }

    /**
     * Show popup advertisement items once per ad id
     *
     * @param group Advertisement Group
     */
    private void cacheAds(AdvertisementGroup group) {
        // The same four checks as showAds apply, but a failing group is silently skipped because
        // there is no popup to hide.
        if (group == null || !group.isShown() || group.list == null || group.list.isEmpty()) {
            return;
        }
        // Keyed by adId, so a popup group with a given id is shown at most once across calls: the
        // first loadBanners records and shows it, and the next one finds it recorded and returns.
        if (ShopPreferences.hasPopupAdShown(group.adId)) {
            return;
        }
        // The id is recorded before the view is asked to show the popup.
        ShopPreferences.recordPopupAdShown(group.adId);
        view.showPopupAd(group.list);
    }

    @Override
    public void onShopManageClick() {
        view.openShopActivity();
    }

    @Override
    public void onProductManageClick() {
        view.openProductActivity();
    }

    @Override
    public void onOrderManageClick() {
        view.openTradeList();
    }

    @Override
    public void onCashDeskClick() {
        view.openCashDesk();
    }

    @Override
    public void onStatisticsClick() {
        view.openStatisticsHome();
    }

    @Override
    public void onVisitorOverviewClick() {
        view.openTrafficStatistics();
    }

    @Override
    public void onOrderOverviewClick() {
        view.openGoodsRank();
    }

    @Override
    public void onCreateProductClick() {
        view.openNormalAddProduct();
    }

    @Override
    public void onQuickAddProductClick() {
        view.openFastAddProduct();
    }

    @Override
    public void onMonthIncomeClick() {
        view.openCashWithdraw();
    }

    @Override
    public void onWaitDeliveryClick() {
        view.openWaitSendGoods();
    }

    @Override
    public void onNewUserMustKnowClick() {
        // The page url comes from PageUrls rather than from any server response.
        view.openWebPage(PageUrls.WholesaleUrls.getNewUserRuleUrl());
    }

    @Override
    public void onAnnouncementClick() {
        view.openWebLink(noticeText);
    }

    @Override
    public void onShopPreviewClick() {
        // Reads the shop url from ShopPreferences at click time.
        view.openWebUrl(ShopPreferences.getShopUrl());
    }

    @Override
    public void onShopShareClick() {
        // Name, logo and share url are read at click time, so a logo stored by an earlier
        // loadShopInfo is the one shared.
        view.shareShopPage(ShopPreferences.getShopName(), ShopPreferences.getShopLogo(), ShopPreferences.getShareUrl());
    }

    @Override
    public void onServiceShopShareClick() {
        // Passes the same three values as onShopShareClick, so both share buttons share an
        // identical page.
        view.shareShopPage(ShopPreferences.getShopName(), ShopPreferences.getShopLogo(), ShopPreferences.getShareUrl());
    }

    @Override
    public void onServiceShopQrCodeClick() {
        // The QR code is built from the stored share url and logo, the same values the share
        // buttons use.
        view.openShopQrCode(ShopPreferences.getShareUrl(), ShopPreferences.getShopLogo());
    }
}
