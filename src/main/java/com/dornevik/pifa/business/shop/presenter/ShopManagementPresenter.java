/*
 * Presenter for the shop management page. It shows the shop's name, business, contact state,
 * certification states and logo, and turns taps into view navigation. attach sets up the
 * subscriptions. ShopInfo objects posted on the event bus and results of loadShopInfo both go
 * through bindShopInfo, which caches the shop in shopInfo. A certification update event reloads
 * the shop, and a banner event updates the cached banner. Most navigation methods pass the cached
 * shop to the view; the certification ones first ask PermissionChecker and then choose a page from
 * status codes. release unsubscribes everything added since the latest attach.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopCertifyResponse;
import com.dornevik.pifa.business.shop.response.ShopInfoResponse;
import com.dornevik.pifa.business.shop.contract.ShopManagementContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.shop.event.ShopBannerUpdateEvent;
import com.dornevik.pifa.business.shop.event.ShopCertifySubmitEvent;
import com.dornevik.pifa.medium.manager.permission.PermissionChecker;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.BoolResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Logger;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ShopManagementPresenter implements ShopManagementContract.Presenter {

    @NonNull
    private final ShopManagementContract.View view;

    /**
     * Null until the first bind. openShopAds, openContact, openQrCode, openStoreCertify,
     * openShopLicenseCertify, the banner event and a successful name update use it directly, so
     * they assume a bind has already happened.
     */
    private ShopInfo shopInfo;
    @NonNull
    private final ShopApi shopService;

    /**
     * Created in attach. loadShopInfo and updateShopSubName add to it, so they must run between
     * attach and release.
     */
    private CompositeSubscription subscriptions;

    public ShopManagementPresenter(ShopManagementContract.View view) {
        this.shopService = ServiceFactory.getService(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    /**
     * A null payload is ignored, so the previous cache and display stay. The business line joins
     * parent and child with a slash: parent "Apparel" and business "Shoes" show "Apparel/Shoes".
     */
    private void bindShopInfo(final ShopInfo data) {
        if (data != null) {
            shopInfo = data;
            view.showShopName(shopInfo.teamName);
            view.showBusiness(shopInfo.parentBusiness + "/" + shopInfo.business);

            // All of weixin, mobile and contactName filled opens the toggle, and all empty closes
            // it. Any mix falls through to showContactIncomplete.
            if (!StringUtils.isEmpty(shopInfo.weixin) &&
                    !StringUtils.isEmpty(shopInfo.mobile) &&
                    !StringUtils.isEmpty(shopInfo.contactName)) {
                view.showContactSet(true);
            } else if (StringUtils.isEmpty(shopInfo.weixin) &&
                    StringUtils.isEmpty(shopInfo.mobile) &&
                    StringUtils.isEmpty(shopInfo.contactName)) {
                view.showContactSet(false);
            } else {
                view.showContactIncomplete();
            }

            // Each certification line gets its raw status code together with the server's
            // description text.
            view.showLicenseCertifyStatus(shopInfo.qualificationEntity.status, shopInfo.qualificationEntity.statusDesc);
            view.showStoreCertifyStatus(shopInfo.certEntity.status, shopInfo.certEntity.statusDesc);
            view.showLogo(shopInfo.logo);
        }
    }

    /**
     * Requests a certification refresh for the stored shop id on an io thread, with the callbacks
     * run on the main thread. The result and any error are only logged, and nothing on the page
     * changes here. The returned Subscription lets attach add it to the composite, so release
     * cancels it.
     */
    private Subscription loadCertifyData() {
        return shopService.refreshCertificationGroup(ShopPreferences.getShopId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<ShopCertifyResponse>>() {
                    @Override
                    public void call(Response<ShopCertifyResponse> shopCertifyResponseResponse) {
                        Logger.log("load certify data");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.log("load certify data failed");
                    }
                });
    }

    @Override
    public void openShopBaseInfo() {
        // Does nothing before the first bind.
        if (shopInfo != null) {
            view.openShopBaseInfo(shopInfo);
        }
    }

    @Override
    public void updateShopSubName(final String subName) {
        view.showProgress();
        // The request is added to the composite so release cancels it while it is pending.
        subscriptions.add(shopService.updateTeamSubName(subName)
                .compose(new ResponseHandleTransformer<BoolResponse>())
                .map(new Func1<BoolResponse, Boolean>() {
                    @Override
                    public Boolean call(BoolResponse boolResponse) {
                        return boolResponse.success;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // Only the cached sub-name changes on success; nothing is redrawn
                            // here. The next editShopSubName opens the editor with the new value.
                            shopInfo.teamSubName = subName;
                        }
                    }
                }));
    }

    @Override
    public void openShopBanner() {
        // The banner page opens only after permission 11006 is granted, and only once info is loaded.
        PermissionChecker.requirePermission(11006,
                new PermissionChecker.PermissionGrantedCallback() {
                    @Override
                    public void onGranted(int requestCode) {
                        if (shopInfo != null) {
                            view.openShopBanner(shopInfo);
                        }
                    }
                });
    }

    @Override
    public void openShopAdmin() {
        view.openShopAdmin();
    }

    @Override
    public void attach() {
        // A fresh composite is made on each attach, and release unsubscribes only the one from the
        // latest attach.
        subscriptions = new CompositeSubscription();
        // Shop data posted on the bus is bound here, so it reaches this page without a request of
        // its own.
        subscriptions.add(EventBus.getInstance().observe(ShopInfo.class).subscribe(new Action1<ShopInfo>() {
            @Override
            public void call(ShopInfo data) {
                bindShopInfo(data);
            }
        }));
        subscriptions.add(loadCertifyData());
        subscriptions.add(EventBus.getInstance().observe(ShopCertifySubmitEvent.class).subscribe(new Action1<ShopCertifySubmitEvent>() {
            @Override
            public void call(ShopCertifySubmitEvent shopCertifySubmitEvent) {
                // Only the update event triggers a full reload.
                if (shopCertifySubmitEvent.getEventId() == ShopCertifySubmitEvent.EVENT_ID_UPDATE) {
                    loadShopInfo();
                }
            }
        }));
        // Only the cached banner URL changes and nothing is redrawn. openShopBanner later passes
        // the updated shopInfo.
        subscriptions.add(EventBus.getInstance().observe(ShopBannerUpdateEvent.class)
                .subscribe(new Action1<ShopBannerUpdateEvent>() {
            @Override
            public void call(ShopBannerUpdateEvent shopBannerUpdateEvent) {
                shopInfo.backgroundImg = shopBannerUpdateEvent.getBannerUrl();
            }
        }));
    }

    @Override
    public void release() {
        // The null check lets release run before attach. A second call does nothing, since the
        // composite is already unsubscribed.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void openShopAds() {
        // An enabled advertisement opens the ads management. Otherwise the ads tips open.
        if (shopInfo.advertisement.open) {
            view.openAdsManagement();
        } else {
            view.openAdsTips(shopInfo);
        }
    }

    @Override
    public void editShopSubName() {
        if (shopInfo != null) {
            // The editor is pre-filled with the cached sub-name and opens only after a bind.
            view.openSubNameEditor(shopInfo.teamSubName);
        }
    }

    @Override
    public void openReplenish() {
        view.openReplenish();
    }

    @Override
    public void openContact() {
        view.openContact(shopInfo);
    }

    @Override
    public void openPurchaseSettings() {
        view.openPurchaseSettings();
    }

    @Override
    public void openMarketDisplaySettings() {
        view.openMarketDisplaySettings();
    }

    @Override
    public void previewShopHomePage() {
        view.previewShopHomePage();
    }

    @Override
    public void openQrCode() {
        // Uses the share URL saved in ShopPreferences together with the cached logo.
        view.openQrCode(ShopPreferences.getShareUrl(), shopInfo.logo);
    }

    @Override
    public void shareShop() {
        view.shareShop();
    }

    @Override
    public void openPayWay() {
        view.openPayWay();
    }

    @Override
    public void openTradeSettings() {
        view.openTradeSettings();
    }

    @Override
    public void openStoreCertify() {
        PermissionChecker.requirePermission(11201, new PermissionChecker.PermissionGrantedCallback() {
            @Override
            public void onGranted(int requestCode) {
                // certEntity.status 0, 2 and 3 have their own actions. Every other value,
                // including 1, goes to openStoreCertifyReason.
                switch (shopInfo.certEntity.status) {
                    case 0:
                        view.openStoreCertifySuccess(shopInfo);
                        break;
                    case 2:
                        view.openStoreCertifyWait();
                        break;
                    case 3:
                        view.openStoreCertifyFailed(shopInfo);
                        break;
                    default:
                        view.openStoreCertifyReason(shopInfo);
                        break;
                }
            }
        });
    }

    @Override
    public void openShopLicenseCertify() {
        // The callback runs only after permission 11200 is granted.
        PermissionChecker.requirePermission(11200, new PermissionChecker.PermissionGrantedCallback() {
            @Override
            public void onGranted(int requestCode) {
                // A null qualificationEntity opens nothing. Status 1 opens management, 2 the
                // waiting page and 3 the failed page. Status 0 opens a success page chosen by
                // certType: 2 license, 3 manual, 4 WeChat, 12 personal business. Any other
                // certType or status opens nothing.
                if (shopInfo.qualificationEntity != null) {
                    ShopInfo.QualificationEntityEntity data = shopInfo.qualificationEntity;
                    if (data.status == 1) {
                        view.openCertifyManage(shopInfo);
                    } else if (data.status == 2) {
                        view.openLicenseCertifyWait();
                    } else if (data.status == 3) {
                        view.openLicenseCertifyFailed(shopInfo);
                    } else if (data.status == 0) {
                        switch (data.certType) {
                            case 2:
                                view.openLicenseCertifySuccess(shopInfo);
                                break;
                            case 3:
                                view.openManualCertifySuccess(shopInfo);
                                break;
                            case 4:
                                view.openWeixinCertifySuccess(shopInfo);
                                break;
                            case 12:
                                view.openPersonalBusinessCertifySuccess(shopInfo);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void loadShopInfo() {
        view.showProgress();
        subscriptions.add(shopService.getShopInfo()
                .compose(new ResponseHandleTransformer<ShopInfoResponse>())
                .map(new Func1<ShopInfoResponse, ShopInfo>() {
                    @Override
                    public ShopInfo call(ShopInfoResponse shopInfoResponse) {
                        return shopInfoResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<ShopInfo>(view) {
                    @Override
                    public void onNext(ShopInfo shopInfo) {
                        bindShopInfo(shopInfo);
                        // Business id, business and parent business are written to ShopPreferences
                        // only when the id changed. A stored 5 and a loaded 7 update all three,
                        // while 7 and 7 write nothing.
                        if (shopInfo != null && ShopPreferences.getBusinessId() != shopInfo.businessId) {
                            ShopPreferences.setBusinessId(shopInfo.businessId);
                            ShopPreferences.setBusiness(shopInfo.business);
                            ShopPreferences.setParentBusiness(shopInfo.parentBusiness);
                        }
                    }
                }));
    }
}
