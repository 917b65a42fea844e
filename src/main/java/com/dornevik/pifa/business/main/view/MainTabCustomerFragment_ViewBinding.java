/*
 * Binds the two radio views of MainTabCustomerFragment by id and clears them again. The
 * constructor fills rbGroup and rbClientMessage and fails if either view is missing or has the
 * wrong type. unbind sets both to null and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.dornevik.pifa.business.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class MainTabCustomerFragment_ViewBinding<T extends MainTabCustomerFragment>
        implements Unbinder {
    protected T target;

    @UiThread
    public MainTabCustomerFragment_ViewBinding(T target, View view) {
        this.target = target;

        target.rbGroup = Utils.findRequiredViewAsType(view, R.id.action_bar_group, "field 'rbGroup'", RadioGroup.class);
        target.rbClientMessage = Utils.findRequiredViewAsType(view, R.id.radio_btn_client_message, "field 'rbClientMessage'", RadioButton.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.rbGroup = null;
        target.rbClientMessage = null;

        this.target = null;
    }
}
