/*
 * Drives a read-only certification summary screen. load fills in the shop name and category from
 * the ShopInfo given to the constructor, and loadCertifyResult fetches the stored certification
 * record for the current shop id and pushes each of its fields to the view. updateCertifyData
 * passes that same ShopInfo on to an edit screen. Between onStart and onStop the presenter listens
 * on the event bus for ShopCertifySubmitEvent, so a submission made on another screen can close
 * this page.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopCertifyResponse;
import com.dornevik.pifa.business.shop.contract.LicenseCertifySuccessContract;
import com.dornevik.pifa.business.shop.entity.ShopCertifyResult;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.shop.event.ShopCertifySubmitEvent;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class CertifyInfoPresenter implements LicenseCertifySuccessContract.Presenter {

    @NonNull
    private final LicenseCertifySuccessContract.View view;
    @NonNull
    private final ShopApi shopService = ServiceFactory.create(ShopApi.class);
    /**
     * load reads fields from this object without a null check, so a null ShopInfo makes load throw
     * NullPointerException.
     */
    private ShopInfo shopInfo;
    /**
     * A new instance is made in each onStart and holds the bus listener until onStop unsubscribes
     * it; it stays null until onStart runs.
     */
    private CompositeSubscription subscription;

    public CertifyInfoPresenter(LicenseCertifySuccessContract.View view, ShopInfo shopInfo) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
    }

    @Override
    public void load() {
        view.showShopName(shopInfo.teamName);
        // Joins the parent and child business with a slash, so "Food" and "Snacks" give
        // "Food/Snacks"; a null field appears as the text "null" because String.format prints null
        // that way.
        String shopCategory = String.format("%s/%s", shopInfo.parentBusiness, shopInfo.business);
        view.showShopCategory(shopCategory);
    }

    @Override
    public void loadCertifyResult() {
        view.showProgress();
        // The shop id comes from ShopPreferences rather than from shopInfo.
        // ResponseHandleTransformer runs on the raw response first, and then map unwraps its data
        // field so onNext receives the ShopCertifyResult itself.
        shopService.getCertificationGroup(ShopPreferences.getShopId())
                .compose(new ResponseHandleTransformer<ShopCertifyResponse>())
                .map(new Func1<ShopCertifyResponse, ShopCertifyResult>() {
                    @Override
                    public ShopCertifyResult call(ShopCertifyResponse result) {
                        return result.data;
                    }
                })
                .subscribe(new LoadingSubscriber<ShopCertifyResult>(view) {
                    @Override
                    public void onNext(ShopCertifyResult result) {
                        view.showLicenseName(result.companyName);
                        view.showLicenseNumber(result.licenseNumber);
                        view.showIdCardFront(result.idFrontUrl);
                        view.showIdentityHoldImage(result.idBackUrl);
                        view.showLicenseImage(result.licenseUrl);
                        view.showLegalName(result.ownerName);
                    }
                });
    }

    @Override
    public void updateCertifyData() {
        view.openCertifyEdit(shopInfo);
    }

    @Override
    public void onStart() {
        // A new composite is needed on each start because an RxJava CompositeSubscription that has
        // been unsubscribed immediately unsubscribes anything added to it later.
        subscription = new CompositeSubscription();
        subscription.add(EventBus.getInstance().observe(ShopCertifySubmitEvent.class)
                .subscribe(new Action1<ShopCertifySubmitEvent>() {
                    @Override
                    public void call(ShopCertifySubmitEvent event) {
                        // Only update events close the page; all other events are ignored.
                        if (event.getEventId() == ShopCertifySubmitEvent.EVENT_ID_UPDATE) {
                            view.close();
                        }
                    }
        }));
    }

    @Override
    public void onStop() {
        // Does nothing when onStart was never called or the subscription is already
        // released.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
