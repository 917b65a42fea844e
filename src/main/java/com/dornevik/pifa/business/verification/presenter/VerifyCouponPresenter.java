/*
 * Drives the verify-coupon screen: it checks an entered code, asks the server for the coupon's
 * info page, and hands the view either that URL or an error tip. A code passed in at construction
 * is put into the input later through fillCouponCode, which the fragment calls once its views are
 * ready. The Retrofit service comes from ServiceFactory in the constructor. Network results reach
 * the view through a LoadingSubscriber built on the view.
 */
package com.dornevik.pifa.business.verification.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.verification.contract.VerifyCouponContract;
import com.dornevik.pifa.business.verification.data.CouponApi;
import com.dornevik.pifa.business.verification.response.CouponByCodeResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import rx.functions.Func1;

public class VerifyCouponPresenter implements VerifyCouponContract.VerifyPresenter {

    private String couponCode;

    @NonNull private CouponApi api;

    private VerifyCouponContract.VerifyView view;

    public VerifyCouponPresenter(VerifyCouponContract.VerifyView view ,
                                 String couponCode) {
        this.api = ServiceFactory.create(CouponApi.class);
        this.view = Preconditions.checkNotNull(view);
        // setPresenter runs before couponCode is assigned. If the view called fillCouponCode from
        // inside setPresenter, it would see a null code and show nothing.
        this.view.setPresenter(this);
        this.couponCode = couponCode;
    }

    @Override public void subscribeEvents() {

    }

    @Override public void unsubscribe() {

    }

    @Override
    public void verifyCode(String code) {
        // An empty code is stopped here with a tip, so no request is sent.
        if (StringUtils.isEmpty(code)) {
                view.showCodeEmptyTip();
            return;
        }

        // ResponseHandleTransformer turns the Response stream into a stream of bodies, and map
        // reduces each body to its info URL, so onNext sees only a string.
        api.getCouponByVerifyCode(code)
                .compose(new ResponseHandleTransformer<CouponByCodeResponse>())
                .map(new Func1<CouponByCodeResponse, String>() {
                    @Override
                    public String call(CouponByCodeResponse couponByCodeResponse) {
                        return couponByCodeResponse.getCouponInfoUrl();
                    }
                })
                .subscribe(new LoadingSubscriber<String>(view) {
                    @Override public void onNext(String result) {
                        // Only a non-empty string that passes StringUtils.isUrl goes to
                        // openCouponInfo. Anything else, including null, goes to showVerifyErrorTip.
                        if (!StringUtils.isEmpty(result) && StringUtils.isUrl(result)) {
                            view.openCouponInfo(result);
                        } else {
                            view.showVerifyErrorTip();
                        }
                    }
                });
    }

    @Override
    public void openVerifyRecords() {
        view.showVerifyRecords();
    }

    @Override
    public void fillCouponCode() {
        // A null or empty code from construction leaves the input as it is.
        if (!StringUtils.isEmpty(couponCode)) {
            view.showCoupon(couponCode);
        }
    }
}
