/*
 * Finds the unit list group of the unit selection sheet in its inflated layout and stores it in
 * mUnitListGroup. The lookup fails with the field name if the view is missing or not a
 * SelectTagGroup. unbind nulls the field and throws if it is run twice.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.tagview.SelectTagGroup;

public class ProductUnitEditDialogFragment_ViewBinding<T extends ProductUnitEditDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProductUnitEditDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mUnitListGroup = Utils.findRequiredViewAsType(source, R.id.product_unit_edit_unit_list_group, "field 'mUnitListGroup'", SelectTagGroup.class);
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUnitListGroup = null;

    this.target = null;
  }
}
