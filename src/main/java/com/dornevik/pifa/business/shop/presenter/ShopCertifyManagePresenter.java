/*
 * Relays the certification screen's actions to the view and closes the view when an update submit
 * event arrives on the event bus. The license, personal and personal-business openers pass along
 * the ShopInfo received at construction. subscribeSubmitEvent starts listening for submit events
 * and release ends it, so the two should be called as a pair around the time the view is active.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.contract.ShopCertifyManageContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.event.ShopCertifySubmitEvent;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Forwards license actions to the view with the shop info, and refreshes the license when a submit
 * event arrives.
 */
public class ShopCertifyManagePresenter implements ShopCertifyManageContract
        .Presenter{
    @NonNull
    private final ShopCertifyManageContract.View view;
    private CompositeSubscription subscriptions;
    @NonNull
    private final ShopApi shopApi = ServiceFactory.create(ShopApi.class);
    /**
     * Stored as given, with no null check, and handed unchanged to the view by the open methods.
     */
    private ShopInfo shopInfo;

    public ShopCertifyManagePresenter
            (ShopCertifyManageContract.View view, ShopInfo shopInfo) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
    }

    @Override
    public void openLicenseCertify() {
        view.openLicenseCertify(shopInfo);
    }

    @Override
    public void showCertifyTypeDialog() {
        view.showCertifyTypeDialog();
    }

    @Override
    public void openPersonalCertify() {
        view.openPersonalCertify(shopInfo);
    }

    @Override
    public void subscribeSubmitEvent() {
        // Each call replaces the field with a new composite, so release ends only the subscription
        // made by the latest call.
        subscriptions = new CompositeSubscription();
        // The bus subscription is kept in the composite so that release can stop the view from
        // reacting once it is gone.
        subscriptions.add(EventBus.getInstance().observe(ShopCertifySubmitEvent.class)
                .subscribe(new Action1<ShopCertifySubmitEvent>() {
                    @Override
                    public void call(ShopCertifySubmitEvent submitEvent) {
                        handleSubmitEvent(submitEvent);
                    }

                    private void handleSubmitEvent(ShopCertifySubmitEvent
                                                           submitEvent) {
                        // Only update events refresh the license. All other submit events are
                        // ignored.
                        if (submitEvent.getEventId() ==
                                ShopCertifySubmitEvent.EVENT_ID_UPDATE) {
                            // Closing is the only reaction, and it runs on whichever thread the
                            // bus delivers on, since no scheduler is set here.
                            view.close();
                        }
                    }
                }));
    }

    /**
     * Does nothing if subscribeSubmitEvent was never called or the subscription has already ended.
     */
    @Override
    public void release() {
        if (subscriptions != null &&
                !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void openPersonalBusinessCertify() {
        view.openPersonalBusinessCertify(shopInfo);
    }

    @Override
    public void openRulePage() {
        // The rule page address comes from PageUrls, not from the shop info, so it does not depend
        // on the stored ShopInfo.
        view.openRulePage(PageUrls.WholesaleUrls.getShopCertifyRuleUrl());
    }
}
