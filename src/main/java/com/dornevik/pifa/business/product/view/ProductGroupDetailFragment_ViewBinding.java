/*
 * Binds ProductGroupDetailFragment to its layout. The name and product-count rows are each looked
 * up once, cast to FormLabelButtonView, stored in the fragment and given click listeners that call
 * onGroupNameItemClick and onGroupProductCountItemClick. The toolbar is stored without a listener.
 * unbind clears the fields and listeners and may run only once.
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
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;

public class ProductGroupDetailFragment_ViewBinding<T extends ProductGroupDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Both row views are kept here so unbind can remove their listeners after the fragment's own
   * fields are nulled.
   */
  private View groupNameView;

  private View groupProductsView;

  @UiThread
  public ProductGroupDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding. The description string names both,
    // so the error raised for a missing view points at each use.
    view = Utils.findRequiredView(source, R.id.product_group_detail_name, "field 'mProductGroupDetailName' and method 'onGroupNameItemClick'");
    target.mProductGroupDetailName = Utils.castView(view, R.id.product_group_detail_name, "field 'mProductGroupDetailName'", FormLabelButtonView.class);
    groupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupNameItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_group_detail_products, "field 'mProductGroupDetailProducts' and method 'onGroupProductCountItemClick'");
    target.mProductGroupDetailProducts = Utils.castView(view, R.id.product_group_detail_products, "field 'mProductGroupDetailProducts'", FormLabelButtonView.class);
    groupProductsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupProductCountItemClick();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProductGroupDetailName = null;
    target.mProductGroupDetailProducts = null;
    target.mToolbar = null;

    groupNameView.setOnClickListener(null);
    groupNameView = null;
    groupProductsView.setOnClickListener(null);
    groupProductsView = null;

    this.target = null;
  }
}
