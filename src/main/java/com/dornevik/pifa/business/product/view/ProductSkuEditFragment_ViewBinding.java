/*
 * Connects a ProductSkuEditFragment to its inflated layout. The constructor looks up two
 * SelectTagGroup fields and two TextView fields by id. It then attaches debounced click listeners
 * to the two name-edit buttons, which call the fragment's matching handlers. unbind reverses all
 * of this, and it can succeed only once, because it clears target.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.tagview.SelectTagGroup;

public class ProductSkuEditFragment_ViewBinding<T extends ProductSkuEditFragment> implements Unbinder {
  protected T target;

  /**
   * The button views are kept here because the fragment has no field for them, and unbind needs
   * them to remove the listeners.
   */
  private View property1NameEditBtnView;

  private View property2NameEditBtnView;

  @UiThread
  public ProductSkuEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or has the wrong type. The quoted text
    // names the field or method in that error.
    target.mSkuProperty1TagGroup = Utils.findRequiredViewAsType(source, R.id.product_sku_edit_property1_tag_group, "field 'mSkuProperty1TagGroup'", SelectTagGroup.class);
    target.mSkuProperty2TagGroup = Utils.findRequiredViewAsType(source, R.id.product_sku_edit_property2_tag_group, "field 'mSkuProperty2TagGroup'", SelectTagGroup.class);
    target.mSkuProperty1NameTv = Utils.findRequiredViewAsType(source, R.id.product_sku_edit_property1_name_tv, "field 'mSkuProperty1NameTv'", TextView.class);
    target.mSkuProperty2NameTv = Utils.findRequiredViewAsType(source, R.id.product_sku_edit_property2_name_tv, "field 'mSkuProperty2NameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.product_sku_edit_property1_name_edit_btn, "method 'onSkuProperty1NameEditBtnClick'");
    property1NameEditBtnView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before the previous click's
    // reset has run. A fast double tap therefore reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkuProperty1NameEditBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_sku_edit_property2_name_edit_btn, "method 'onSkuProperty2NameEditBtnClick'");
    property2NameEditBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkuProperty2NameEditBtnClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSkuProperty1TagGroup = null;
    target.mSkuProperty2TagGroup = null;
    target.mSkuProperty1NameTv = null;
    target.mSkuProperty2NameTv = null;

    // Removing the listeners releases the anonymous classes, which hold a reference to target.
    property1NameEditBtnView.setOnClickListener(null);
    property1NameEditBtnView = null;
    property2NameEditBtnView.setOnClickListener(null);
    property2NameEditBtnView = null;

    this.target = null;
  }
}
