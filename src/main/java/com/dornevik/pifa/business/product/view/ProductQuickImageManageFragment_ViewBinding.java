/*
 * Attaches the toolbar, recycler and swipe-refresh views to a ProductQuickImageManageFragment and
 * routes the create button's clicks to its onCreateButtonClick. unbind undoes all of it.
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

public class ProductQuickImageManageFragment_ViewBinding<T extends ProductQuickImageManageFragment> implements Unbinder {
  protected T target;

  private View createButton;

  @UiThread
  public ProductQuickImageManageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_quick_up_images_manage_recycler, "field 'mRecyclerView'", TitanRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.product_quick_up_images_manage_swipe, "field 'mSwipeRefreshLayout'", YZSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.product_quick_up_images_manage_create_btn, "method 'onCreateButtonClick'");
    // The button view is kept only so unbind can remove its listener; the fragment has no field
    // for it.
    createButton = view;
    // DebouncingOnClickListener drops clicks that come too soon after the previous one, so rapid
    // taps don't call onCreateButtonClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    // Removing the listener drops its reference to target, so a late click cannot reach an unbound
    // fragment.
    createButton.setOnClickListener(null);
    createButton = null;

    this.target = null;
  }
}
