/*
 * Presenter for choosing a certification type: personal, license or personal business. Each select
 * method records a mode of 0, 1 or 2 and switches the view, and initCertTypes passes the last
 * recorded mode, together with shopInfo, to loadCertFragments. loadCertType fetches the shop's
 * certification record, checks the matching type in the view, and posts the record on the event
 * bus, where a form presenter that has been started can fill itself in.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopCertifyResponse;
import com.dornevik.pifa.business.shop.contract.ShopCertifyEditContract;
import com.dornevik.pifa.business.shop.entity.ShopCertifyResult;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.shop.event.ShopUpdateCertDataEvent;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Func1;

public class ShopCertifyTypePresenter implements ShopCertifyEditContract
        .Presenter{
    /**
     * Starts at 0, so calling initCertTypes before any select passes the personal mode.
     */
    private int mode;
    @NonNull
    private final ShopCertifyEditContract.View view;
    @NonNull
    private final ShopApi shopApi = ServiceFactory.create(ShopApi.class);
    /**
     * Used only to be passed unchanged to loadCertFragments.
     */
    private ShopInfo shopInfo;

    public ShopCertifyTypePresenter
            (ShopCertifyEditContract.View view, ShopInfo shopInfo) {
        // The view must be non-null, and it receives this presenter through setPresenter.
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
    }

    @Override
    public void selectPersonal() {
        // The mode values 0, 1 and 2 are set here, in selectLicense and in selectPersonalBusiness,
        // and loadCertFragments receives whichever was set last.
        mode = 0;
        view.switchToPersonal();
    }

    @Override
    public void initCertTypes(Bundle bundle) {
        // The mode is read once, at this call. Select calls made later switch the view but do not
        // call loadCertFragments again.
        view.loadCertFragments(bundle, shopInfo, mode);
        view.setCertTypeListener();
    }

    @Override
    public void selectLicense() {
        mode = 1;
        view.switchToLicense();
    }

    @Override
    public void selectPersonalBusiness() {
        mode = 2;
        view.switchToPersonalBusiness();
    }

    /**
     * Both lifecycle hooks do nothing, since this presenter keeps no subscription field to
     * release.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void openHelp() {
        view.openWebPage(PageUrls.WholesaleUrls.getShopCertifyRuleUrl());
    }

    @Override
    public void loadCertType() {
        view.showProgress();
        // The shop id is read from ShopPreferences each time this runs. data of the response,
        // after ResponseHandleTransformer, is the result handled below.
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

                    // Statuses 3 and 4 check the personal type, 2 the license and 12 the personal
                    // business type. Any other status leaves the view unchanged.
                    private void handleResult(ShopCertifyResult result) {
                        int status = result.certType;
                        if (status == 3 || status == 4) {
                            view.checkPersonal();
                        } else if (status == 2) {
                            view.checkLicense();
                        } else if (status == 12) {
                            view.checkPersonalBusiness();
                        }
                        // The event is posted for every result, including statuses that check no
                        // type, so subscribers receive the record in every case.
                        EventBus.getInstance().post(new
                                ShopUpdateCertDataEvent(result));
                    }
                });
    }
}
