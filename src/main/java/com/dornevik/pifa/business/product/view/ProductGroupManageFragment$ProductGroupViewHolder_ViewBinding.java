/*
 * Fills a list-row holder's title, product-count and edit-layout fields from the row view, failing
 * if any of the three ids is missing. unbind nulls the fields again. Each binding can be unbound
 * only once, because target is checked first and cleared last.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ProductGroupManageFragment$ProductGroupViewHolder_ViewBinding<T extends ProductGroupManageFragment.ProductGroupViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductGroupManageFragment$ProductGroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups go through source, the row view the holder was built with.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.product_group_list_item_title_tv, "field 'titleTv'", TextView.class);
    target.productCountTv = Utils.findRequiredViewAsType(source, R.id.product_group_list_item_product_count_tv, "field 'productCountTv'", TextView.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.product_group_list_item_edit_layout, "field 'editLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.productCountTv = null;
    target.editLayout = null;

    this.target = null;
  }
}
