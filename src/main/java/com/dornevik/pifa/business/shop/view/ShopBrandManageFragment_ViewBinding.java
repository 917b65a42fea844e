/*
 * Fills ShopBrandManageFragment's toolbar, empty view, empty-message text, brand recycler and
 * swipe layout from the fragment layout. It wires the add button to onAddNewButtonClick through a
 * debounced listener. unbind clears those fields and the listener, and throws if called again.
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

public class ShopBrandManageFragment_ViewBinding<T extends ShopBrandManageFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the add button's listener.
   */
  private View addNewButton;

  @UiThread
  public ShopBrandManageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The empty view is bound as a plain View, so it has no type check, unlike the other fields.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.message_info, "field 'mEmptyTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pf_shop_brand_titan_recycler_view, "field 'mRecyclerView'", TitanRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pf_shop_brand_recycler_view_swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.pf_shop_brand_add_new_btn, "method 'onAddNewButtonClick'");
    addNewButton = view;
    // Debouncing drops rapid repeat taps, so a double tap does not open the add page twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddNewButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mEmptyView = null;
    target.mEmptyTextView = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    addNewButton.setOnClickListener(null);
    addNewButton = null;

    this.target = null;
  }
}
