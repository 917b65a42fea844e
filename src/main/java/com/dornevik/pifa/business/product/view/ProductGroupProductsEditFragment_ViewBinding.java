/*
 * Binds the edit fragment's six annotated view fields to views found under the given root and
 * attaches debounced click listeners that call onSelectAllViewClick and onBottomActionBtnClick.
 * Its unbind undoes all of this, and it can only run once.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.youzan.titan.TitanRecyclerView;

public class ProductGroupProductsEditFragment_ViewBinding<T extends ProductGroupProductsEditFragment> implements Unbinder {
  /**
   * Set to null at the end of unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener installed on it; bottomActionView plays the
   * same role for the bottom button.
   */
  private View selectAllView;

  private View bottomActionView;

  @UiThread
  public ProductGroupProductsEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing under source or the
    // view has a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProductsRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_group_products_edit_recycler_view, "field 'mProductsRecyclerView'", TitanRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.product_group_products_edit_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", YZSwipeRefreshLayout.class);
    target.mProductsSelectAllCheckbox = Utils.findRequiredViewAsType(source, R.id.product_group_products_edit_select_all_checkbox, "field 'mProductsSelectAllCheckbox'", CheckBox.class);
    // This view backs both a field and a click method, so it is looked up once, cast for the
    // field, and kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.product_group_products_edit_select_all_layout, "field 'mProductsSelectAllLayout' and method 'onSelectAllViewClick'");
    target.mProductsSelectAllLayout = Utils.castView(view, R.id.product_group_products_edit_select_all_layout, "field 'mProductsSelectAllLayout'", LinearLayout.class);
    selectAllView = view;
    // The debouncing listener passes one click and ignores further clicks until it re-enables
    // itself, so a quick double tap does not call the target method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectAllViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_group_products_edit_bottom_action_btn, "field 'mBottomActionBtn' and method 'onBottomActionBtnClick'");
    target.mBottomActionBtn = Utils.castView(view, R.id.product_group_products_edit_bottom_action_btn, "field 'mBottomActionBtn'", Button.class);
    bottomActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomActionBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after its view hierarchy is gone.
    target.mToolbar = null;
    target.mProductsRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mProductsSelectAllCheckbox = null;
    target.mProductsSelectAllLayout = null;
    target.mBottomActionBtn = null;

    selectAllView.setOnClickListener(null);
    selectAllView = null;
    bottomActionView.setOnClickListener(null);
    bottomActionView = null;

    this.target = null;
  }
}
