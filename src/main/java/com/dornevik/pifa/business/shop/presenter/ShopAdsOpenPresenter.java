/*
 * Opens the shop's advertisement feature from one screen. openAds shows loading, asks the server
 * to open team ads and reduces the reply to its isSuccess flag. On true it marks the held
 * ShopInfo's advertisement as open, posts that same ShopInfo on the event bus and then asks the
 * view to open ads management. On false nothing is changed.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.contract.ShopAdsOpenContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Func1;

public class ShopAdsOpenPresenter implements ShopAdsOpenContract.Presenter {

    @NonNull
    private final ShopAdsOpenContract.View view;
    @NonNull
    private final ShopApi shopApi;
    private ShopInfo shopInfo;

    public ShopAdsOpenPresenter(ShopAdsOpenContract.View view, ShopInfo info) {
        shopApi = ServiceFactory.create(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        // Registers this presenter with the view while it is still being built, so the view can
        // call openAds afterwards.
        this.view.setPresenter(this);
        // Must be non-null with a non-null advertisement by the time openAds succeeds, since
        // the callback writes through it.
        shopInfo = info;
    }

    @Override
    public void openAds() {
        view.showLoading();
        shopApi.openTeamAds()
                .compose(new ResponseHandleTransformer())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override
                    public Boolean call(DataResponse response) {
                        // Reads data.isSuccess straight from the response, so a response without
                        // data fails inside this map step instead of reaching onNext.
                        return response.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        // The flag is set before the post so receivers of the event see open as
                        // true, and the view switches to ads management only after both.
                        if (success) {
                            shopInfo.advertisement.open = true;
                            EventBus.getInstance().post(shopInfo);
                            ShopAdsOpenPresenter.this.refreshView();
                        }
                    }
                });
    }

    /**
     * Runs only after the ads were opened in this class.
     */
    public void refreshView() {
        view.openAdsManagement();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
