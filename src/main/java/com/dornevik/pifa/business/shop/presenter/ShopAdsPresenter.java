/*
 * Loads the shop's ad settings and toggles whether they are shown online. subscribeAdsUpdates has
 * to run first, because loadAds and updateDisplay add their requests to the CompositeSubscription
 * it creates. It also listens for ShopAdsEvent, so an update event reloads the ads. A confirmed
 * display change reloads them as well. release unsubscribes everything added.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopDetailResponse;
import com.dornevik.pifa.business.shop.contract.ShopAdsManagementContract;
import com.dornevik.pifa.business.shop.entity.Advertisement;
import com.dornevik.pifa.business.shop.event.ShopAdsEvent;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ShopAdsPresenter implements ShopAdsManagementContract.Presenter {
    @NonNull
    private final ShopAdsManagementContract.View view;

    @NonNull
    private final ShopApi shopService = ServiceFactory.create(ShopApi.class);

    /**
     * Null until the first getTeamAds response; openImageAdEdit and openTextAdEdit read its fields.
     */
    private Advertisement adsInfo;

    /**
     * Exists only from subscribeAdsUpdates on. After release it is unsubscribed, and RxJava 1
     * unsubscribes anything added to it at once.
     */
    private CompositeSubscription subscriptions;

    public ShopAdsPresenter(ShopAdsManagementContract.View view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void loadAds() {
        view.showLoading();
        subscriptions.add(
            shopService.getTeamAds()
                .compose(new ResponseHandleTransformer<ShopDetailResponse>())
                .map(new Func1<ShopDetailResponse, Advertisement>() {
                    @Override
                    public Advertisement call(ShopDetailResponse response) {
                        return response.data;
                    }
                })
                .subscribe(new LoadingSubscriber<Advertisement>(view) {
                    @Override
                    public void onNext(Advertisement ads) {
                        // Stored before showing, so the edit openers later pass parts of the
                        // latest response.
                        adsInfo = ads;
                        view.showAds(adsInfo);
                    }
                })
        );
    }

    @Override
    public void openImageAdEdit() {
        view.openImageAdEdit(adsInfo.pictureAdvertisement);
    }

    @Override
    public void updateDisplay(final boolean on) {
        view.showLoading();
        // The online status is sent as the string "1" or "0".
        subscriptions.add(shopService.setOnlineStatus(on ? "1" : "0")
            .compose(new ResponseHandleTransformer<DataResponse>())
            .map(new Func1<DataResponse, Boolean>() {
                @Override
                public Boolean call(DataResponse response) {
                    return response.data.isSuccess;
                }
            })
            .subscribe(new LoadingSubscriber<Boolean>(view) {
                @Override
                public void onNext(Boolean result) {
                    // On true, the switch is set to on and the ads reload to show the new state.
                    // On false or on error, the switch is set to !on, the opposite of the
                    // requested value.
                    if (result) {
                        view.setDisplaySwitch(on);
                        view.showMessage(R.string.update_success);
                        loadAds();
                    } else {
                        view.setDisplaySwitch(!on);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.setDisplaySwitch(!on);
                }
            }));
    }

    @Override
    public void openTextAdEdit() {
        view.openTextAdEdit(adsInfo.wordAdvertisement);
    }

    @Override
    public void subscribeAdsUpdates() {
        subscriptions = new CompositeSubscription();
        subscriptions.add(EventBus.getInstance().observe(ShopAdsEvent.class)
            .subscribe(new Action1<ShopAdsEvent>() {
                @Override
                public void call(ShopAdsEvent shopAdsEvent) {
                    // Events without isAdsUpdate are ignored.
                    if (shopAdsEvent.isAdsUpdate) {
                        loadAds();
                    }
                }
            }));
    }

    @Override
    public void release() {
        // subscribeAdsUpdates must already have run, since subscriptions is dereferenced here.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
