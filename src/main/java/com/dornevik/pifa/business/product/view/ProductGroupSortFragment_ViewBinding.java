/*
 * Binds the fragment's toolbar, recycler view, button, layout and empty-state views from the root
 * view, failing if any required id is missing or has the wrong type, and routes complete-button
 * clicks to onSortCompleteButtonClick through a debouncing listener. unbind reverses this by
 * nulling each field and removing the click listener; a second call throws IllegalStateException
 * because target is already null.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.titan.TitanRecyclerView;

public class ProductGroupSortFragment_ViewBinding<T extends ProductGroupSortFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View completeButtonView;

  @UiThread
  public ProductGroupSortFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pf_product_group_sort_titan_recycler_view, "field 'mRecyclerView'", TitanRecyclerView.class);
    // The button view is looked up once and serves both the field and the click listener; castView
    // checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.pf_product_group_sort_complete_btn, "field 'mAddGroupBtn' and method 'onSortCompleteButtonClick'");
    target.mAddGroupBtn = Utils.castView(view, R.id.pf_product_group_sort_complete_btn, "field 'mAddGroupBtn'", Button.class);
    completeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSortCompleteButtonClick();
      }
    });
    target.mGroupSortLayout = Utils.findRequiredViewAsType(source, R.id.pf_product_group_sort_layout, "field 'mGroupSortLayout'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.message_info, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mAddGroupBtn = null;
    target.mGroupSortLayout = null;
    target.mEmptyView = null;
    target.mEmptyTextView = null;

    // Removing the listener stops later clicks from reaching a fragment whose fields are already
    // cleared.
    completeButtonView.setOnClickListener(null);
    completeButtonView = null;

    this.target = null;
  }
}
