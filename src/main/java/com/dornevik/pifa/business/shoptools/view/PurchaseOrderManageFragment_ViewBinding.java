/*
 * Binds the views of a PurchaseOrderManageFragment layout to its fields and connects the add-new
 * button to the fragment's upload handler. The constructor looks up the spinner, toolbar and
 * button by id and throws if any is missing or has the wrong type. unbind undoes this: it nulls
 * the fields, removes the button listener and drops the target, so a second unbind throws.
 */
package com.dornevik.pifa.business.shoptools.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class PurchaseOrderManageFragment_ViewBinding<T extends PurchaseOrderManageFragment> implements Unbinder {
    protected T target;
    private View addNewButton;

    @UiThread
    public PurchaseOrderManageFragment_ViewBinding(final T target, View view) {
        this.target = target;

        target.mToolbarNavSpinner = Utils.findRequiredViewAsType(view, R.id.toolbar_nav_spinner, "field 'mToolbarNavSpinner'", Spinner.class);
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar_with_spinner, "field 'mToolbar'", Toolbar.class);
        // The view parameter is reused to hold the button, and the button is kept in a field so
        // that unbind can detach its listener.
        view = Utils.findRequiredView(view, R.id.pf_shoptools_purchase_order_add_new_btn, "method 'onUploadNewPurchaseOrderBtnClick'");
        addNewButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUploadNewPurchaseOrderBtnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        target.mToolbarNavSpinner = null;
        target.mToolbar = null;

        addNewButton.setOnClickListener(null);
        addNewButton = null;

        this.target = null;
    }
}
