/*
 * Fills a personal-business certification-success page from two sources. load shows the shop name
 * and a "parent/business" category line from the ShopInfo given to the constructor.
 * loadCertifyResult shows progress, fetches the certification group for the shop id in
 * ShopPreferences, and spreads the result over identity images, license image, registration name
 * and number, address and owner. openCertifyEdit returns the same ShopInfo to the view.
 * registerEvents and unregisterEvents open and close a ShopCertifySubmitEvent listener on the
 * shared EventBus that closes the page on update events.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopCertifyResponse;
import com.dornevik.pifa.business.shop.contract.PersonalBusinessCertifySuccessContract;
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
 * Presenter bridging PersonalBusinessCertifySuccessContract view and Shop model.
 */
public class PersonalBusinessCertifySuccessPresenter implements PersonalBusinessCertifySuccessContract.Presenter {
    @NonNull
    private final  ShopApi shopApi;
    @NonNull
    private final PersonalBusinessCertifySuccessContract.View view;
    /**
     * Replaced by each registerEvents call and cancelled by unregisterEvents. It is null until the
     * first registration.
     */
    private CompositeSubscription subscriptions;
    /**
     * Assigned once in the constructor and only read afterwards.
     */
    private ShopInfo shopInfo;

    /**
     * The presenter registers with the view before shopInfo is assigned, so the view must not call
     * load or openCertifyEdit from inside setPresenter.
     */
    public PersonalBusinessCertifySuccessPresenter(PersonalBusinessCertifySuccessContract.View view, ShopInfo shopInfo) {
        shopApi = ServiceFactory.create(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
    }

    @Override
    public void load() {
        // shopInfo is dereferenced directly, so it must be non-null when load runs.
        view.showShopName(shopInfo.teamName);
        // The category joins the two business fields with "/"; for example "A" and "B" give "A/B".
        view.showShopCategory( shopInfo.parentBusiness + "/" + shopInfo.business);
    }

    @Override
    public void loadCertifyResult() {
        // This page calls showProgress, while the sibling certification presenters call
        // showLoading.
        view.showProgress();
        // The shop id is read from ShopPreferences on every call, so each call uses the currently
        // stored id.
        shopApi.getCertificationGroup(ShopPreferences.getShopId())
                .compose(new ResponseHandleTransformer<ShopCertifyResponse>())
                .map(new Func1<ShopCertifyResponse, ShopCertifyResult>() {
                    @Override
                    public ShopCertifyResult call(ShopCertifyResponse certifyResponse) {
                        // Only the data payload reaches the subscriber.
                        return certifyResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<ShopCertifyResult>(view) {
                    @Override
                    public void onNext(ShopCertifyResult certifyResult) {
                        // certifyResult is used without a null check, so the response must carry
                        // data. Each field fills exactly one view slot, and none of them touches
                        // shopInfo.
                        view.showIdentityBackImage(certifyResult.slogan);
                        view.showIdentityFrontImage(certifyResult.image);
                        view.showLicenseImage(certifyResult.theme);
                        view.showRegisterName(certifyResult.title);
                        view.showAddress(certifyResult.subtitle);
                        view.showOwner(certifyResult.link);
                        view.showRegisterNumber(certifyResult.banner);
                    }

                });
    }

    @Override
    public void openCertifyEdit() {
        // Hands on the ShopInfo from the constructor; nothing in this presenter changes it.
        view.openCertifyEdit(shopInfo);
    }

    @Override
    public void registerEvents() {
        // A new composite is created each time because an unsubscribed CompositeSubscription
        // immediately unsubscribes anything later added to it.
        subscriptions = new CompositeSubscription();
        Subscription accountChanged = EventBus.getInstance().observe(ShopCertifySubmitEvent.class)
                .subscribe(new Action1<ShopCertifySubmitEvent>() {
                    @Override
                    public void call(ShopCertifySubmitEvent event) {
                        // Only update events close the page. Other ids on this event type are
                        // ignored.
                        if (event.getEventId() == ShopCertifySubmitEvent.EVENT_ID_UPDATE) {
                            view.close();
                        }
                    }
                });
        // Holding the subscription in the composite is what lets unregisterEvents cancel it.
        subscriptions.add(accountChanged);
    }

    @Override
    public void unregisterEvents() {
        // Calling this before registerEvents, or calling it twice, does nothing.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
