/*
 * Fills the three row views of a group-select list holder from its item view and clears them again
 * on unbind. The holder's constructor starts this through ButterKnife.bind.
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

public class ProductGroupSelectFragment$ProductGroupSelectViewHolder_ViewBinding<T extends ProductGroupSelectFragment.ProductGroupSelectViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductGroupSelectFragment$ProductGroupSelectViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view found has a different type.
    target.groupSelectCheckbox = Utils.findRequiredViewAsType(source, R.id.list_item_product_group_select_checkbox, "field 'groupSelectCheckbox'", CheckBox.class);
    target.groupTitleTv = Utils.findRequiredViewAsType(source, R.id.list_item_product_group_select_title_tv, "field 'groupTitleTv'", TextView.class);
    target.productCountTv = Utils.findRequiredViewAsType(source, R.id.list_item_product_group_select_product_count_tv, "field 'productCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupSelectCheckbox = null;
    target.groupTitleTv = null;
    target.productCountTv = null;

    this.target = null;
  }
}
