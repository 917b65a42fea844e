/*
 * Fills the fragment's three view fields from its layout after the base list fragment's own fields
 * are bound, and clears them again on unbind. Each view is looked up as required by ButterKnife,
 * so a layout without one of these ids fails binding rather than leaving a null field.
 */
package com.dornevik.pifa.business.product.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;

public class ProductGroupSelectWithAddFragment$$ViewBinder<T extends com.dornevik.pifa.business.product.ui.ProductGroupSelectWithAddFragment> extends com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so views owned by the parent list fragment are in place before
    // the fields below.
    super.bind(finder, target, source);

    View view;
    // Each field takes two steps: look up the view by id, then cast it to the field's declared
    // type, such as Button or LinearLayout.
    view = finder.findRequiredView(source, R.id.product_group_multiple_confirm_button, "field 'multipleEditGroupBtn'");
    target.multipleEditGroupBtn = finder.castView(view, R.id.product_group_multiple_confirm_button, "field 'multipleEditGroupBtn'");
    view = finder.findRequiredView(source, R.id.goods_multiple_tags_bottom_layout, "field 'bottomActionLayout'");
    target.bottomActionLayout = finder.castView(view, R.id.goods_multiple_tags_bottom_layout, "field 'bottomActionLayout'");
    view = finder.findRequiredView(source, R.id.product_select_group_add_new_btn, "field 'productGroupAddBtn'");
    target.productGroupAddBtn = finder.castView(view, R.id.product_select_group_add_new_btn, "field 'productGroupAddBtn'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields after the base unbind keeps the fragment from holding on to views once
    // they are released.
    super.unbind(target);

    target.multipleEditGroupBtn = null;
    target.bottomActionLayout = null;
    target.productGroupAddBtn = null;
  }
}
