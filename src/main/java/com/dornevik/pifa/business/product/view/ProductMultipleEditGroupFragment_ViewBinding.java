/*
 * Binds a ProductMultipleEditGroupFragment to its toolbar, group list, swipe-refresh layout and
 * confirm button, and routes debounced confirm taps to onConfrimButtonClick, which calls
 * presenter.save(). Each lookup throws IllegalStateException if its id is missing from source or
 * the view has the wrong class. The confirm view is kept in confirmButtonView so that unbind can
 * detach its listener, which captures the fragment. unbind clears the four fields, the listener
 * and the target, and rejects a second call.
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

public class ProductMultipleEditGroupFragment_ViewBinding<T extends ProductMultipleEditGroupFragment> implements Unbinder {
  protected T target;

  private View confirmButtonView;

  @UiThread
  public ProductMultipleEditGroupFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_multiple_edit_groups_recycler_view, "field 'mRecyclerView'", TitanRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.product_multiple_edit_groups_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", YZSwipeRefreshLayout.class);
    // Looked up untyped, so the same view can serve both the mConfirmButton field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.product_multiple_edit_groups_confirm_button, "field 'mConfirmButton' and method 'onConfrimButtonClick'");
    target.mConfirmButton = Utils.castView(view, R.id.product_multiple_edit_groups_confirm_button, "field 'mConfirmButton'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfrimButtonClick();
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
    target.mConfirmButton = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;

    this.target = null;
  }
}
