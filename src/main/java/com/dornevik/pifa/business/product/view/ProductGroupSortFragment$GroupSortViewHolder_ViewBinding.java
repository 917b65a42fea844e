/*
 * Fills a GroupSortViewHolder's index and title TextViews from its row view, failing if either id
 * is missing or is not a TextView, and clears both on unbind.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ProductGroupSortFragment$GroupSortViewHolder_ViewBinding<T extends ProductGroupSortFragment.GroupSortViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductGroupSortFragment$GroupSortViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIndexTv = Utils.findRequiredViewAsType(source, R.id.pf_product_group_sort_item_index_tv, "field 'mIndexTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.pf_product_group_sort_item_title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndexTv = null;
    target.mTitleTv = null;

    this.target = null;
  }
}
