/*
 * Wires a ProductGroupAddOrEditFragment to its inflated layout. The constructor looks up the name
 * field and the toolbar, stores them in the fragment, and routes clicks on the save button to
 * onSubmitRequestBtnClick. unbind undoes all of this and may be called only once.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;

public class ProductGroupAddOrEditFragment_ViewBinding<T extends ProductGroupAddOrEditFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener. The button itself is not exposed to the
   * fragment.
   */
  private View saveBtnView;

  @UiThread
  public ProductGroupAddOrEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mProductGroupAddName = Utils.findRequiredViewAsType(source, R.id.product_group_add_name, "field 'mProductGroupAddName'", FormLabelTextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.product_group_save_btn, "method 'onSubmitRequestBtnClick'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitRequestBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared last below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProductGroupAddName = null;
    target.mToolbar = null;

    saveBtnView.setOnClickListener(null);
    saveBtnView = null;

    this.target = null;
  }
}
