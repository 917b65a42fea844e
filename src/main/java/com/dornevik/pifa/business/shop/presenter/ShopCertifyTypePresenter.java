package com.dornevik.pifa.business.shop.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopCertifyResponse;
import com.dornevik.pifa.business.shop.contract.ShopBundleContract;
import com.dornevik.pifa.business.shop.entity.ShopCertifyResult;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.shop.event.ShopUpdateCertDataEvent;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions2;

import rx.functions.Func1;

/**
 * Fetches the shop's certification status and broadcasts it, so other presenters listening for
 * ShopUpdateCertDataEvent can fill in their forms.
 */
public class ShopCertifyTypePresenter implements ShopBundleContract
        .Presenter{
    private int mode;
    @NonNull
    private final ShopBundleContract.View view;
    @NonNull
    private final ShopApi shopApi = ServiceFactory.create(ShopApi.class);
    private ShopInfo shopInfo;

    public ShopCertifyTypePresenter
            (ShopBundleContract.View view, ShopInfo shopInfo) {
        this.view = Preconditions2.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
    }

    @Override
    public void showLoading() {
        // The mode values 0, 1 and 2 are set here, in hideLoading and in showError, and saveBundle
        // receives whichever was set last.
        mode = 0;
        view.refreshBundle();
    }

    @Override
    public void showBundle(Bundle bundle) {
        view.saveBundle(bundle, shopInfo, mode);
        view.setCertTypeListener();
    }

    @Override
    public void hideLoading() {
        mode = 1;
        view.submitBundle();
    }

    @Override
    public void showError() {
        mode = 2;
        view.cancelBundle();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void showSuccess() {
        view.updateBundle(PageUrls.WholesaleUrls.getShopCertifyRuleUrl());
    }

    @Override
    public void showEmpty() {
        view.showProgress();
        shopApi.getCertificationGroup(ShopPreferences.getShopId())
                .compose(new ResponseHandleTransformer<ShopCertifyResponse>())
                .map(new Func1<ShopCertifyResponse, ShopCertifyResult>() {
                    @Override
                    public ShopCertifyResult call(ShopCertifyResponse
                                                          shopCertifyResponse) {
                        return shopCertifyResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<ShopCertifyResult>(view) {
                    @Override
                    public void onNext(ShopCertifyResult result) {
                       handleResult(result);
                    }

                    // Statuses 3 and 4 reset, 2 deletes and 12 retries. Any other status leaves
                    // the view unchanged.
                    private void handleResult(ShopCertifyResult result) {
                        int status = result.certType;
                        if (status == 3 || status == 4) {
                            view.resetBundle();
                        } else if (status == 2) {
                            view.deleteBundle();
                        } else if (status == 12) {
                            view.retryBundle();
                        }
                        // Posted for every status, including those with no view change above.
                        EventBus.getInstance().post(new
                                ShopUpdateCertDataEvent(result));
                    }
                });
    }
}
