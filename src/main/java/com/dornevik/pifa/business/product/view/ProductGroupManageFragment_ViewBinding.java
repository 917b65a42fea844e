/*
 * Wires a ProductGroupManageFragment to its layout. The constructor looks up the toolbar, recycler
 * view, swipe refresh layout and two buttons in the source view, assigns them to the target's
 * fields, and throws if any required view is missing. The two buttons get debounced click
 * listeners that call the fragment's add and sort handlers. unbind reverses this once, clearing
 * the fields and listeners so the fragment no longer holds the views.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.youzan.titan.TitanRecyclerView;

public class ProductGroupManageFragment_ViewBinding<T extends ProductGroupManageFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this same view.
   */
  private View addGroupBtnView;

  private View sortGroupBtnView;

  @UiThread
  public ProductGroupManageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_group_manage_titan_recycler_view, "field 'mRecyclerView'", TitanRecyclerView.class);
    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.product_group_manage_swipe_refresh_view, "field 'mSwipeRefreshView'", YZSwipeRefreshLayout.class);
    // The description string names both the field and the handler and is used in the error if the
    // view is absent.
    view = Utils.findRequiredView(source, R.id.pf_product_group_manage_add_group_btn, "field 'mAddGroupBtn' and method 'onAddGroupBtnClick'");
    target.mAddGroupBtn = Utils.castView(view, R.id.pf_product_group_manage_add_group_btn, "field 'mAddGroupBtn'", Button.class);
    addGroupBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddGroupBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pf_product_group_manage_sort_group_btn, "field 'mSortGroupBtn' and method 'onSortGroupBtnClick'");
    target.mSortGroupBtn = Utils.castView(view, R.id.pf_product_group_manage_sort_group_btn, "field 'mSortGroupBtn'", Button.class);
    sortGroupBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortGroupBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshView = null;
    target.mAddGroupBtn = null;
    target.mSortGroupBtn = null;

    // Listeners are detached before the references are dropped, so the buttons no longer call into
    // the fragment.
    addGroupBtnView.setOnClickListener(null);
    addGroupBtnView = null;
    sortGroupBtnView.setOnClickListener(null);
    sortGroupBtnView = null;

    this.target = null;
  }
}
