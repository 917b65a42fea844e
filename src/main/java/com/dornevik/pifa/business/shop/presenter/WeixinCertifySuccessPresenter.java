/*
 * Fills a Weixin certification-success page. load shows the shop name and a category line from the
 * ShopInfo given to the constructor. loadCertifyResult fetches the certification group for the
 * shop id in ShopPreferences and shows two of the result's fields as identity name and number.
 * openCertifyEdit hands the same ShopInfo to the view. registerEvents opens a
 * ShopCertifySubmitEvent listener on the shared EventBus that closes the page on update events,
 * and unregisterEvents ends it.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopCertifyResponse;
import com.dornevik.pifa.business.shop.contract.WeixinCertifySuccessContract;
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
 * Presenter bridging WeixinCertifySuccessContract view and Shop model.
 */
public class WeixinCertifySuccessPresenter implements WeixinCertifySuccessContract.Presenter {
    @NonNull
    private final  ShopApi shopApi;
    @NonNull
    private final WeixinCertifySuccessContract.View view;
    /**
     * Replaced on each registerEvents call and null until the first one.
     */
    private CompositeSubscription subscriptions;
    private ShopInfo shopInfo;

    /**
     * setPresenter runs before shopInfo is assigned, so the view must not call load or
     * openCertifyEdit from inside it.
     */
    public WeixinCertifySuccessPresenter(WeixinCertifySuccessContract.View view, ShopInfo shopInfo) {
        shopApi = ServiceFactory.create(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
    }

    @Override
    public void load() {
        // shopInfo must be non-null, since its fields are read without a check.
        view.showShopName(shopInfo.teamName);
        // The category line shows the two business fields joined with "/". For example, "A" and "B"
        // give "A/B".
        view.showShopCategory(shopInfo.parentBusiness + "/" + shopInfo.business);
    }

    @Override
    public void loadCertifyResult() {
        view.showLoading();
        // The shop id is looked up on every call, so a change stored in ShopPreferences takes
        // effect on the next call.
        shopApi.getCertificationGroup(ShopPreferences.getShopId())
                .compose(new ResponseHandleTransformer<ShopCertifyResponse>())
                .map(new Func1<ShopCertifyResponse, ShopCertifyResult>() {
                    @Override
                    public ShopCertifyResult call(ShopCertifyResponse certifyResponse) {
                        // Only the data payload goes on to the subscriber.
                        return certifyResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<ShopCertifyResult>(view) {
                    @Override
                    public void onNext(ShopCertifyResult certifyResult) {
                        // Only link and province are used from the result. certifyResult is read
                        // without a null check, so the response must carry data.
                        view.showIdentityName(certifyResult.link);
                        view.showIdentityNumber(certifyResult.province);
                    }

                });
    }

    @Override
    public void openCertifyEdit() {
        // Passes the constructor's ShopInfo; this presenter never modifies it.
        view.openCertifyEdit(shopInfo);
    }

    @Override
    public void registerEvents() {
        // A new composite is needed because an unsubscribed CompositeSubscription unsubscribes
        // anything added to it later.
        subscriptions = new CompositeSubscription();
        Subscription accountChanged = EventBus.getInstance().observe(ShopCertifySubmitEvent.class)
                .subscribe(new Action1<ShopCertifySubmitEvent>() {
                    @Override
                    public void call(ShopCertifySubmitEvent event) {
                        // Event ids other than the update are ignored.
                        if (event.getEventId() == ShopCertifySubmitEvent.EVENT_ID_UPDATE) {
                            view.close();
                        }
                    }
                });
        // The composite lets unregisterEvents cancel this subscription.
        subscriptions.add(accountChanged);
    }

    @Override
    public void unregisterEvents() {
        // This does nothing if registerEvents never ran or the subscription was already cancelled.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
