/*
 * Connects TradeManageFragment's spinner, toolbar and page container to the views in a layout, and
 * clears those fields again in unbind.
 */
package com.dornevik.pifa.business.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class TradeManageFragment_ViewBinding<T extends TradeManageFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TradeManageFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception when the id is missing from the layout or the view
        // has another type, so layout errors show up here at bind time.
        target.mToolbarNavSpinner = Utils.findRequiredViewAsType(source, R.id.toolbar_nav_spinner, "field 'mToolbarNavSpinner'", Spinner.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_with_spinner, "field 'mToolbar'", Toolbar.class);
        target.mPageContainer = Utils.findRequiredViewAsType(source, R.id.page_container, "field 'mPageContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is cleared below, so a second unbind throws instead of running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mToolbarNavSpinner = null;
        target.mToolbar = null;
        target.mPageContainer = null;

        // Dropping the reference lets the fragment be freed and marks these bindings as used up.
        this.target = null;
    }
}
