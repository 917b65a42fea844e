/*
 * Finds the tag group of the tag selection sheet in its inflated layout and assigns it to
 * mUnitListGroup. The lookup fails with the field name if the view is absent or not a
 * SelectTagGroup. unbind clears the field and throws if it is run a second time.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.tagview.SelectTagGroup;

public class ProductTagSelectDialogFragment_ViewBinding<T extends ProductTagSelectDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProductTagSelectDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mUnitListGroup = Utils.findRequiredViewAsType(source, R.id.product_quick_up_images_select_tags_list_group, "field 'mUnitListGroup'", SelectTagGroup.class);
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUnitListGroup = null;

    this.target = null;
  }
}
