/*
 * Pushes the fields of one coupon into the detail view. The presenter registers itself with the
 * view in its constructor and keeps the coupon it was given. showCoupon then copies each field
 * through a view setter.
 */
package com.dornevik.pifa.business.verification.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.verification.contract.CouponDetailContract;
import com.dornevik.pifa.business.verification.entity.CouponEntity;
import com.youzan.mobile.core.utils.Preconditions;

public class CouponDetailPresenter implements CouponDetailContract.DetailPresenter {

    private CouponEntity coupon;

    @NonNull
    private final CouponDetailContract.DetailView view;


    public CouponDetailPresenter( CouponDetailContract.DetailView view , CouponEntity coupon) {
        // checkNotNull fails fast on a null view, before setPresenter is called on it.
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
        this.coupon = coupon;
    }

    @Override public void subscribeEvents() {

    }

    @Override public void unsubscribe() {

    }


    @Override
    public void showCoupon() {
        // With a null coupon no setter is called, so every field keeps what the layout gave it.
        if (coupon != null) {
            view.setCouponName(coupon.name);
            view.setCouponValue(coupon.value);
            view.setCouponDescription(coupon.getDescription());
            view.setCouponLimit(coupon.limit);
            view.setTradeNumber(coupon.tradeNumber);
            view.setTradeTime(coupon.tradeTime);
            view.setVerifyOperator(coupon.getVerifyOperator());
            view.setCouponStatus(coupon.status);
        }
    }

}
