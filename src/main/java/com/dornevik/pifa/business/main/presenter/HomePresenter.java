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
import com.youzan.mobile.core.utils.Preconditions2;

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

    private CompositeSubscription subscriptions;

    /**
     * Holds the URL of the last notice that was shown. It is not cleared when a later notice is
     * hidden, and it stays empty until a notice is shown.
     */
    private String noticeText = "";

    public HomePresenter(MainContract.HomeView view) {
        dataService = ServiceFactory.create(MainApi.class);

        this.view = Preconditions2.requireNonNull(view);
        view.setPresenter(this);
    }

    @Override
    public void init() {
        // Both callbacks ignore requestCode and only forward the result to the view.
        PermissionChecker.requirePermission(10000, new PermissionChecker.PermissionGrantedCallback() {
            @Override
            public void onGranted(int requestCode) {
                view.showPermissionGranted();
            }
        }, new PermissionChecker.PermissionDeniedCallback() {
            @Override
            public void onDenied(int requestCode) {
                view.showPermissionDenied();
            }
        });
        view.showShopName(ShopPreferences.getShopName());
        // The placeholders are shown before any request, so the view has content until loadStats
        // and loadAds deliver.
        view.showPlaceholder();
        view.showPlaceholderAds();
    }

    @Override
    public void showAdItem(AdvertisementItem advertisementItem) {
        view.showAdItem(advertisementItem);
    }

    @Override
    public void loadStats(final boolean refresh) {
        // A refresh skips the loading indicator and instead calls finishRefresh when the stream
        // completes.
        if (!refresh) {
            view.showLoading();
        }
        // Only the fields named in this comma-separated string, with no spaces, are requested.
        dataService.getDashboardCommon("wait_delivery,wait_feedback,seven_order,today_uv,total_fans,seven_income,month_income,all_income,yesterday_order,yesterday_add_fans,yesterday_pv,normal_income,fx_income,fx_profit")
                .a(new ResponseHandleTransformer<ShopStatsResponse>())
                .d(new Func1<ShopStatsResponse, ShopStats>() {
                    @Override
                    public ShopStats call(ShopStatsResponse shopStatsResponse) {
                        return shopStatsResponse.response;
                    }
                })
                .b(new LoadingSubscriber<ShopStats>(view) {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (refresh) {
                            // This is reached only on completion, not on error.
                            view.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(ShopStats raw) {
                        view.showStats(raw);
                        view.showStatText(raw.monthIncome);
                        view.showStatText(raw.waitDelivery);
                    }
                });
    }

    @Override
    public void loadShopInfo() {
        view.showLoading();
        dataService.getShopInfo()
                .a(new ResponseHandleTransformer<ShopInfoResponse>())
                .d(new Func1<ShopInfoResponse, ShopInfo>() {
                    @Override
                    public ShopInfo call(ShopInfoResponse response) {
                        return response.data;
                    }
                })
                .b(new LoadingSubscriber<ShopInfo>(view) {
                    @Override
                    public void onNext(ShopInfo s) {
                        // Shop info is only stored in ShopPreferences here. Later reads such as
                        // shareShop and onShopUrlClick pick up the new values.
                        ShopPreferences.setShopLogo(s.logo);
                        ShopPreferences.setBusiness(s.business);
                        ShopPreferences.setParentBusiness(s.parentBusiness);
                    }
                });
    }


    @Override
    public void loadNotice() {
        view.showLoading();
        dataService.getNoticeEmergency("notice.emergency.pf")
                .a(new ResponseHandleTransformer<NoticeEmergencyResponse>())
                .d(new Func1<NoticeEmergencyResponse, NoticeInfo>() {
                    @Override
                    public NoticeInfo call(NoticeEmergencyResponse response) {
                        return response.response;
                    }
                })
                .b(new LoadingSubscriber<NoticeInfo>(view) {
                    @Override
                    public void onNext(NoticeInfo notice) {
                        // A null notice, or one with isShow false, hides the notice area.
                        if (notice != null && notice.isShow) {
                            noticeText = notice.url;
                            view.setNoticeVisible(true);
                            view.showNoticeTitle(notice.title);
                        } else {
                            view.setNoticeVisible(false);
                        }
                    }
                });
    }

    @Override
    public void observeShopInfo() {
        subscriptions = new CompositeSubscription();
        // As in observeUserEvents, the previous subscription set is replaced without being
        // unsubscribed.
        subscriptions.add(EventBus.getInstance().observe(ShopInfo.class).b(new Action1<ShopInfo>() {
            @Override
            public void call(ShopInfo s) {
                // Only the shop name is updated from bus events; the logo and business fields come
                // from loadShopInfo.
                view.showShopName(s.teamName);
            }
        }));
    }

    @Override
    public void unsubscribeEvents() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void checkWhitelist() {
        dataService.isWhitelist()
                .a(new ResponseHandleTransformer<com.youzan.mobile.core.remote.response.BoolResponse>())
                .d(new Func1<com.youzan.mobile.core.remote.response.BoolResponse, Boolean>() {
                    @Override
                    public Boolean call(com.youzan.mobile.core.remote.response.BoolResponse boolResponse) {
                        return boolResponse.success;
                    }
                })
                .d()
                .b(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean value) {
                        view.showWhitelist(value);
                    }
                });
    }

    @Override
    public void refreshWhitelist() {
        dataService.isWhitelistRefreshed()
                .a(new ResponseHandleTransformer<com.youzan.mobile.core.remote.response.BoolResponse>())
                .d(new Func1<com.youzan.mobile.core.remote.response.BoolResponse, Boolean>() {
                    @Override
                    public Boolean call(com.youzan.mobile.core.remote.response.BoolResponse boolResponse) {
                        return boolResponse.success;
                    }
                })
                .d()
                .b(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean value) {
                        view.showWhitelistRefreshed(value);
                    }
                });
    }

    @Override
    public void loadAds() {
        view.showLoading();
        dataService.getAdList()
                .a(new ResponseHandleTransformer<AdvertisementResponse>())
                .d(new Func1<AdvertisementResponse, AdvertisementConfig>() {
                    @Override
                    public AdvertisementConfig call(AdvertisementResponse response) {
                        return response.response;
                    }
                })
                .b(new LoadingSubscriber<AdvertisementConfig>(view) {
                    @Override
                    public void onNext(AdvertisementConfig config) {
                        // config must be non-null. The banner and popup groups are handled
                        // independently, so a missing banner does not stop the popup.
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
        // The banner is hidden when the group is null, not shown, or has a null or empty list.
        if (group == null || !group.isShown() || group.list == null || group.list.isEmpty()) {
            view.hideAds();
            return;
        }
        view.showAds(group.list);
    }

    /**
     * Show popup advertisement items once per ad id
     *
     * @param group Advertisement Group
     */
    private void cacheAds(AdvertisementGroup group) {
        if (group == null || !group.isShown() || group.list == null || group.list.isEmpty()) {
            // Unlike the banner, a missing popup group leaves the view unchanged.
            return;
        }
        if (ShopPreferences.hasPopupAdShown(group.adId)) {
            return;
        }
        // The ad id is recorded before the popup is shown, so each adId pops up at most once, even
        // if showing it fails.
        ShopPreferences.recordPopupAdShown(group.adId);
        view.showPopupAds(group.list);
    }

    @Override
    public void onOrderClick() {
        view.openOrderPage();
    }

    @Override
    public void onProductClick() {
        view.openProductPage();
    }

    @Override
    public void onCustomerClick() {
        view.openCustomerPage();
    }

    @Override
    public void onFansClick() {
        view.openFansPage();
    }

    @Override
    public void onShareClick() {
        view.openSharePage();
    }

    @Override
    public void onIncomeClick() {
        view.openIncomePage();
    }

    @Override
    public void onWaitDeliveryClick() {
        view.openWaitDeliveryPage();
    }

    @Override
    public void onPromotionClick() {
        view.openPromotionPage();
    }

    @Override
    public void onShopSettingClick() {
        view.openShopSettingPage();
    }

    @Override
    public void onNoticeClick() {
        view.openNoticePage();
    }

    @Override
    public void onNewUserRuleClick() {
        view.openUrl(PageUrls.WholesaleUrls.getNewUserRuleUrl());
    }

    @Override
    public void onNoticeUrlClick() {
        // This passes an empty string if no notice has been shown yet.
        view.openNoticeUrl(noticeText);
    }

    @Override
    public void onCustomerServiceClick() {
        view.openCustomerService();
    }

    @Override
    public void onShopUrlClick() {
        view.openShopUrl(ShopPreferences.getShopUrl());
    }

    @Override
    public void onMoreMenuClick() {
        view.openMoreMenu();
    }


    @Override
    public void shareShop() {
        // Values are read from ShopPreferences when the method is called, so they reflect the last
        // loadShopInfo or any other write.
        view.showShopInfo(ShopPreferences.getShopName(), ShopPreferences.getShopLogo(), ShopPreferences.getShareUrl());

    }

    @Override
    public void shareShopUrl() {
        view.showShareInfo(ShopPreferences.getShareUrl(), ShopPreferences.getShopLogo());
    }
}
