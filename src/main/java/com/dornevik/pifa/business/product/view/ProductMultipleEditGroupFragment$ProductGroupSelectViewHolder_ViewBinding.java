/*
 * Fills the three views of one group-select list row into a ProductGroupSelectViewHolder; the
 * holder calls ButterKnife.bind on its item view to get here. Each id must exist in the row layout
 * with the stated class, or the lookup throws IllegalStateException. unbind nulls the three
 * fields.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ProductMultipleEditGroupFragment$ProductGroupSelectViewHolder_ViewBinding<T extends ProductMultipleEditGroupFragment.ProductGroupSelectViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductMultipleEditGroupFragment$ProductGroupSelectViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.groupSelectCheckbox = Utils.findRequiredViewAsType(source, R.id.list_item_product_group_select_checkbox, "field 'groupSelectCheckbox'", CheckBox.class);
    target.groupTitleTv = Utils.findRequiredViewAsType(source, R.id.list_item_product_group_select_title_tv, "field 'groupTitleTv'", TextView.class);
    target.productCountTv = Utils.findRequiredViewAsType(source, R.id.list_item_product_group_select_product_count_tv, "field 'productCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call is rejected here instead of failing
    // on the field writes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupSelectCheckbox = null;
    target.groupTitleTv = null;
    target.productCountTv = null;

    this.target = null;
  }
}
