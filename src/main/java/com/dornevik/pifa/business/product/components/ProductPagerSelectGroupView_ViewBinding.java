/*
 * Binds the views of a ProductPagerSelectGroupView layout into the target's fields and routes taps
 * on the under-list view to the target's onUnderListViewClick through a debouncing listener. The
 * constructor does all lookups against the given source view and fails if a required id is
 * missing. unbind reverses this by nulling every bound field and detaching the listener, and it
 * can run only once per binding.
 */
package com.dornevik.pifa.business.product.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.mobile.core.component.progress.CircularProgressBar;
import com.youzan.titan.TitanRecyclerView;

public class ProductPagerSelectGroupView_ViewBinding<T extends ProductPagerSelectGroupView> implements Unbinder {
    protected T target;

    /**
     * Kept separately from the target's field so unbind can still reach the view and remove its
     * click listener after the target fields are nulled.
     */
    private View underListClickView;

    @UiThread
    public ProductPagerSelectGroupView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.product_shop_group_loading_progress_layout, "field 'mProgressLayout'", LinearLayout.class);
        target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.product_shop_group_loading_progress, "field 'mLoadingProgress'", CircularProgressBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_shop_group_recycler_view, "field 'mRecyclerView'", TitanRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.product_shop_group_under_list_view, "field 'underListView' and method 'onUnderListViewClick'");
        target.underListView = view;
        underListClickView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // rapid double tap calls onUnderListViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUnderListViewClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mProgressLayout = null;
        target.mLoadingProgress = null;
        target.mRecyclerView = null;
        target.underListView = null;

        // Clearing the listener drops the anonymous class, which captures target, so the view no
        // longer keeps the target reachable.
        underListClickView.setOnClickListener(null);
        underListClickView = null;

        this.target = null;
    }
}
