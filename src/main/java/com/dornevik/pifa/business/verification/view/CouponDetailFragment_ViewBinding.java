/*
 * Connects CouponDetailFragment's annotated fields to the views of its layout, and later
 * disconnects them. The constructor looks up each id in the given root view and assigns it,
 * type-checked, to the matching field of the target. unbind sets every field back to null and
 * drops the target, so the fragment holds no views after its layout is gone. A binding can be
 * unbound only once.
 */
package com.dornevik.pifa.business.verification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class CouponDetailFragment_ViewBinding<T extends CouponDetailFragment> implements Unbinder {
    /**
     * The fragment being bound; null once unbind has run.
     */
    protected T target;

    @UiThread
    public CouponDetailFragment_ViewBinding(T target , View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // the view has another type; the quoted text is used only in that message.
        target.mToolbar = Utils.findRequiredViewAsType(source , R.id.toolbar ,
                                                    "field 'mToolbar'" , Toolbar.class);
        target.mCouponName = Utils.findRequiredViewAsType(source , R.id.coupon_name ,
                                                        "field 'mCouponName'" , TextView.class);
        target.mCouponValue = Utils.findRequiredViewAsType(source , R.id.coupon_value ,
                                                           "field 'mCouponValue'" , TextView.class);
        target.mCouponLimit = Utils.findRequiredViewAsType(source , R.id.coupon_limit ,
                                                            "field 'mCouponLimit'" , TextView.class);
        target.mCouponDescription = Utils.findRequiredViewAsType(source , R.id.coupon_description ,
                                                                "field 'mCouponDescription'" , TextView.class);
        target.mCouponStatus = Utils.findRequiredViewAsType(source , R.id.coupon_status ,
                                                            "field 'mCouponStatus'" , TextView.class);
        target.mCouponTradeNumber = Utils.findRequiredViewAsType(source , R.id.coupon_trade_number ,
                                                            "field 'mCouponTradeNumber'" , TextView.class);
        target.mCouponTradeTime = Utils.findRequiredViewAsType(source , R.id.coupon_trade_time ,
                                                                 "field 'mCouponTradeTime'" , TextView.class);
        target.mCouponVerifyOperator = Utils.findRequiredViewAsType(source , R.id.coupon_verify_operator ,
                                                              "field 'mCouponVerifyOperator'" , TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mCouponName = null;
        target.mCouponValue = null;
        target.mCouponLimit = null;
        target.mCouponDescription = null;
        target.mCouponStatus = null;
        target.mCouponTradeNumber = null;
        target.mCouponTradeTime = null;
        target.mCouponVerifyOperator = null;

        this.target = null;
    }
}
