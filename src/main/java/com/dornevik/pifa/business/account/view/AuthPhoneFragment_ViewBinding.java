/*
 * Binds AuthPhoneFragment to its layout. The toolbar, phone input and purchase tip are found by id
 * and written into the fragment's fields, and the next_step view gets a debounced listener that
 * calls onAuthPhoneNextStep. unbind clears the fields and that listener, and throws if the
 * bindings were already cleared.
 */
package com.dornevik.pifa.business.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class AuthPhoneFragment_ViewBinding<T extends AuthPhoneFragment> implements Unbinder {
    protected T target;

    private View view2131689864;

    @UiThread
    public AuthPhoneFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'mPhoneEdit'", EditText.class);
        // The tip is bound as a plain View, so no cast is needed.
        target.mPurchaseLoginTip = Utils.findRequiredView(source, R.id.purchase_login_tip, "field 'mPurchaseLoginTip'");
        view = Utils.findRequiredView(source, R.id.next_step, "method 'onAuthPhoneNextStep'");
        // Next-step is click-only, so this field is the only reference unbind can use to remove
        // its listener.
        view2131689864 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAuthPhoneNextStep();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mPhoneEdit = null;
        target.mPurchaseLoginTip = null;

        view2131689864.setOnClickListener(null);
        view2131689864 = null;

        this.target = null;
    }
}
