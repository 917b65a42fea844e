/*
 * Binds the store-location fragment's layout: it fills the location view and toolbar fields and
 * routes clicks on the submit button to onLocationSubmitBtnClick. unbind undoes this and can run
 * only once.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.location.YZLocationView;

public class StoreLocationFragment_ViewBinding<T extends StoreLocationFragment> implements Unbinder {
    protected T target;

    private View submitView;

    @UiThread
    public StoreLocationFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.mStoreLocationView = Utils.findRequiredViewAsType(source, R.id.store_location_view, "field 'mStoreLocationView'", YZLocationView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The submit button has no field in the fragment; this reference exists only so the
        // listener can be attached and later detached.
        submitView = Utils.findRequiredView(source, R.id.store_location_submit_btn, "method 'onLocationSubmitBtnClick'");
        // Debouncing stops a rapid double tap from submitting twice.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLocationSubmitBtnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mStoreLocationView = null;
        target.mToolbar = null;

        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
