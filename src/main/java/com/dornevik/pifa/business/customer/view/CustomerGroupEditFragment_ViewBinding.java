/*
 * Looks up the toolbar, group name field, customer grid and delete button of
 * CustomerGroupEditFragment in a source view and stores them in the fragment's fields. It also
 * sends debounced delete taps to onDeleteGroup(). unbind() undoes all of this and nulls target, so
 * a second call throws IllegalStateException.
 */
package com.dornevik.pifa.business.customer.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class CustomerGroupEditFragment_ViewBinding<T extends CustomerGroupEditFragment> implements Unbinder {
    protected T target;

    private View delete2;

    @UiThread
    public CustomerGroupEditFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Every lookup here is required, so a layout missing any of these ids fails binding at
        // once instead of leaving a null field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCustomerGroupNameEdt = Utils.findRequiredViewAsType(source, R.id.customer_group_name_input_edt, "field 'mCustomerGroupNameEdt'", EditText.class);
        target.mCustomersGrid = Utils.findRequiredViewAsType(source, R.id.customer_group_add_grid, "field 'mCustomersGrid'", GridView.class);
        delete2 = Utils.findRequiredView(source, R.id.customer_group_delete_btn, "field 'tagDeleteButton' and method 'onDeleteGroup'");
        target.tagDeleteButton = delete2;
        delete2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDeleteGroup();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mCustomerGroupNameEdt = null;
        target.mCustomersGrid = null;
        target.tagDeleteButton = null;

        // The listener is detached before the reference is dropped, so a tap arriving after unbind
        // cannot call onDeleteGroup on a fragment whose fields are already null.
        delete2.setOnClickListener(null);
        delete2 = null;

        this.target = null;
    }
}
