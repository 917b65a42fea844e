/*
 * Binds the two SKU edit fields of ProductSkuMultiEditDialogFragment by id, requiring both to
 * exist as EditText, and unbind nulls them again. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.dornevik.pifa.business.product.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ProductSkuMultiEditDialogFragment_ViewBinding<T extends ProductSkuMultiEditDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProductSkuMultiEditDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.skuPriceEdt = Utils.findRequiredViewAsType(source, R.id.sku_multi_dlg_price_edt, "field 'skuPriceEdt'", EditText.class);
    target.skuStockEdt = Utils.findRequiredViewAsType(source, R.id.sku_multi_dlg_stock_edt, "field 'skuStockEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, which triggers this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.skuPriceEdt = null;
    target.skuStockEdt = null;

    this.target = null;
  }
}
