/*
 * Fills the title text and selection icon fields of a category row holder from the row view,
 * failing with the field name if either id is missing or has the wrong type. unbind nulls both
 * fields again.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ProductCategoryFragment$CategoryViewHolder_ViewBinding<T extends ProductCategoryFragment.CategoryViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductCategoryFragment$CategoryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.pf_list_item_simple_tv, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.pf_list_item_simple_select_icon, "field 'icon'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.icon = null;

    this.target = null;
  }
}
