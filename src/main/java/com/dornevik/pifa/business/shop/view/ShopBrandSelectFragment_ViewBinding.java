/*
 * Connects ShopBrandSelectFragment's five @BindView fields and its add-button click handler to a
 * layout's views, and undoes both in unbind. The constructor looks up each view by id, failing on
 * a missing id or wrong type. The add button is kept in a private field because the fragment has
 * no field for it, yet unbind must remove its listener. DebouncingOnClickListener passes clicks to
 * onAddNewButtonClick through doClick.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.titan.TitanRecyclerView;

public class ShopBrandSelectFragment_ViewBinding<T extends ShopBrandSelectFragment> implements Unbinder {
  protected T target;

  private View view2131755987;

  @UiThread
  public ShopBrandSelectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.message_info, "field 'mEmptyTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pf_shop_brand_titan_recycler_view, "field 'mRecyclerView'", TitanRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pf_shop_brand_recycler_view_swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The error text names the method, since this view is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.pf_shop_brand_add_new_btn, "method 'onAddNewButtonClick'");
    view2131755987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mEmptyView = null;
    target.mEmptyTextView = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    // Removing the listener drops the button's path back to the fragment before the stored view
    // reference is cleared.
    view2131755987.setOnClickListener(null);
    view2131755987 = null;

    this.target = null;
  }
}
