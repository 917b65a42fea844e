/*
 * Fills a certification-success page from two sources. load reads the shop name and a category
 * line from the ShopInfo given to the constructor. loadCertifyResult fetches the certification
 * group for the shop id in ShopPreferences and spreads the result's fields over the category and
 * identity views. openCertifyEdit hands the same ShopInfo to the view. registerEvents listens for
 * ShopCertifySubmitEvent on the shared EventBus and closes the view on update events, and
 * unregisterEvents ends that listening, so the two are called as a pair.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopCertifyResponse;
import com.dornevik.pifa.business.shop.contract.ManualCertifySuccessContract;
import com.dornevik.pifa.business.shop.entity.ShopCertifyResult;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.shop.event.ShopCertifySubmitEvent;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter bridging ManualCertifySuccessContract view and Shop model.
 */
public class ManualCertifySuccessPresenter implements ManualCertifySuccessContract.Presenter {
    @NonNull
    private final  ShopApi shopApi;
    @NonNull
    private final ManualCertifySuccessContract.View view;
    /**
     * Replaced by each registerEvents call, and holds the bus subscription until unregisterEvents.
     * It is null before the first registration.
     */
    private CompositeSubscription subscriptions;
    private ShopInfo shopInfo;

    /**
     * setPresenter runs while shopInfo is still unset, so the view must not reach back into load
     * or openCertifyEdit from there.
     */
    public ManualCertifySuccessPresenter(ManualCertifySuccessContract.View view, ShopInfo shopInfo) {
        shopApi = ServiceFactory.create(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
    }

    @Override
    public void load() {
        // Fields are read straight from shopInfo, so it must be non-null by the time load runs.
        view.showShopName(shopInfo.teamName);
        // The category line joins two ShopInfo fields with "/": "A" and "B" give "A/B". Later,
        // onNext overwrites it with certifyResult.city.
        view.showShopCategory( shopInfo.parentBusiness + "/" + shopInfo.business);
    }

    @Override
    public void loadCertifyResult() {
        view.showLoading();
        shopApi.getCertificationGroup(ShopPreferences.getShopId())
                .compose(new ResponseHandleTransformer<ShopCertifyResponse>())
                .map(new Func1<ShopCertifyResponse, ShopCertifyResult>() {
                    @Override
                    public ShopCertifyResult call(ShopCertifyResponse certifyResponse) {
                        // Only the data payload is passed on to the subscriber.
                        return certifyResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<ShopCertifyResult>(view) {
                    @Override
                    public void onNext(ShopCertifyResult certifyResult) {
                        // certifyResult is dereferenced without a check, so this handler needs a
                        // non-null data payload.
                        view.showShopCategory(certifyResult.city);
                        view.showIdentityName(certifyResult.link);
                        view.showIdentityNumber(certifyResult.province);
                        view.showIdentityFrontImage(certifyResult.image);
                        view.showIdentityHoldImage(certifyResult.slogan);
                        view.showIdentityType(certifyResult.type);
                    }

                });
    }

    @Override
    public void openCertifyEdit() {
        // Passes the ShopInfo held since construction; nothing here modifies it.
        view.openCertifyEdit(shopInfo);
    }

    @Override
    public void registerEvents() {
        // A fresh composite is needed because an RxJava CompositeSubscription that has already
        // been unsubscribed unsubscribes anything added to it afterwards.
        subscriptions = new CompositeSubscription();
        Subscription accountChanged = EventBus.getInstance().observe(ShopCertifySubmitEvent.class)
                .subscribe(new Action1<ShopCertifySubmitEvent>() {
                    @Override
                    public void call(ShopCertifySubmitEvent event) {
                        // Only update events close the page.
                        if (event.getEventId() == ShopCertifySubmitEvent.EVENT_ID_UPDATE) {
                            view.close();
                        }
                    }
                });
        // Holding the subscription in the composite lets unregisterEvents cancel it.
        subscriptions.add(accountChanged);
    }

    @Override
    public void unregisterEvents() {
        // The null check covers unregisterEvents called before any registerEvents. The
        // isUnsubscribed check makes a repeated call do nothing.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

}
