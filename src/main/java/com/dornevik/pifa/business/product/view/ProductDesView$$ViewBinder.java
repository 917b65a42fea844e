/*
 * Butter Knife binder for ProductDesView. bind finds the required description entry by id,
 * throwing if it is absent, and casts it into productDescItemBtn; unbind sets that field back to
 * null.
 */
package com.dornevik.pifa.business.product.view;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;

// Generated code from Butter Knife. Do not modify!
public class ProductDesView$$ViewBinder<T extends ProductDesView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_description_itemview, "field 'productDescItemBtn'");
    target.productDescItemBtn = finder.castView(view, R.id.product_description_itemview, "field 'productDescItemBtn'");
  }

  @Override public void unbind(T target) {
    target.productDescItemBtn = null;
  }
}
