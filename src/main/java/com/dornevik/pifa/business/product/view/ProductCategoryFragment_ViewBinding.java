/*
 * Fills ProductCategoryFragment's toolbar, list, swipe layout and nav view fields from views found
 * by id in the inflated root, and nulls them in unbind. No listeners are attached here, so unbind
 * only clears fields; the fragment attaches its own listeners in onViewReady. A lookup throws,
 * naming the field, if its id is missing or the view has another type. A second unbind throws
 * because the target is already null.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.components.ProductCategoryNavView;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.youzan.titan.TitanRecyclerView;

public class ProductCategoryFragment_ViewBinding<T extends ProductCategoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProductCategoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pf_product_category_select_recycler_view, "field 'mRecyclerView'", TitanRecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.pf_product_category_select_swipe_layout, "field 'mSwipeLayout'", YZSwipeRefreshLayout.class);
    target.mCategoryNavView = Utils.findRequiredViewAsType(source, R.id.pf_product_category_nav_view, "field 'mCategoryNavView'", ProductCategoryNavView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
    target.mCategoryNavView = null;

    this.target = null;
  }
}
