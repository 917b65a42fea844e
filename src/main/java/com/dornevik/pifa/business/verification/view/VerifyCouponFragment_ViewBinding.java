/*
 * Binds VerifyCouponFragment's toolbar and code input to its layout and routes taps on the verify
 * button to onVerifyAction. unbind clears both fields, removes the click listener and drops the
 * target; it works once per binding.
 */
package com.dornevik.pifa.business.verification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class VerifyCouponFragment_ViewBinding<T extends VerifyCouponFragment> implements Unbinder {

    protected T target;

    /**
     * Kept so unbind can detach the listener; the button is not a field of the fragment.
     */
    private View verifyButton;

    @UiThread
    public VerifyCouponFragment_ViewBinding(final T target , View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source ,
                                                        R.id.toolbar , "field 'mToolbar'" , Toolbar.class);
        target.mCouponCodeInput = Utils.findRequiredViewAsType(source ,
                                                          R.id.coupon_code_input ,
                                                          "field 'mCouponCodeInput'" , EditText.class);
        verifyButton = Utils.findRequiredView(source , R.id.button_verify , "method 'onVerifyAction'");
        // DebouncingOnClickListener drops taps that follow the first one within the same moment,
        // so a quick double tap runs onVerifyAction once.
        verifyButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVerifyAction();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mCouponCodeInput = null;

        verifyButton.setOnClickListener(null);
        verifyButton = null;

        this.target = null;
    }
}
