/*
 * Wires the fragment's toolbar, recycler view, swipe-refresh layout and add-group view into its
 * fields when built from the fragment and its root view. It also gives the add-group view a
 * debounced click listener that calls the fragment's onAddGroupViewClick. unbind reverses all of
 * it: it nulls the fragment's fields, removes the listener and drops the target, so each binding
 * can be unbound once.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.youzan.titan.TitanRecyclerView;

/**
 * Binds the views of ProductGroupSelectFragment's layout to its @BindView fields and the add-group
 * view to its @OnClick method.
 */
public class ProductGroupSelectFragment_ViewBinding<T extends ProductGroupSelectFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so that unbind can still remove the click listener after it
   * has nulled that field.
   */
  private View addGroupViewView;

  @UiThread
  public ProductGroupSelectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws, naming the field in its message, when the id is not in the
    // source view, so the layout must contain all four ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_group_select_recycler_view, "field 'mRecyclerView'", TitanRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.product_group_select_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", YZSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.product_group_select_add_group_view, "field 'mAddGroupView' and method 'onAddGroupViewClick'");
    target.mAddGroupView = view;
    addGroupViewView = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has handled, so a
    // quick double tap calls onAddGroupViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddGroupViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null as its last step, so a second call finds null here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mAddGroupView = null;

    addGroupViewView.setOnClickListener(null);
    addGroupViewView = null;

    this.target = null;
  }
}
