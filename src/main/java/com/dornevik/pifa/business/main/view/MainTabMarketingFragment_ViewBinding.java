/*
 * Binds the grid and the swipe-refresh layout of MainTabMarketingFragment by id and clears them
 * again. The constructor fails if either view is missing or has the wrong type. unbind sets both
 * fields to null and drops the target, so calling unbind a second time throws
 * IllegalStateException instead of silently doing nothing.
 */
package com.dornevik.pifa.business.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;

public class MainTabMarketingFragment_ViewBinding<T extends MainTabMarketingFragment>
        implements Unbinder {
    protected T target;

    @UiThread
    public MainTabMarketingFragment_ViewBinding(T target, View view) {
        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(view, R.id.tab_marketing_grid, "field 'gridView'", GridView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.tab_marketing_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", YZSwipeRefreshLayout.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.gridView = null;
        target.mSwipeRefreshLayout = null;

        this.target = null;
    }
}
