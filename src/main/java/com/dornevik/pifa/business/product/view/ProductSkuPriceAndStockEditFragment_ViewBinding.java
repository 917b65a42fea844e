/*
 * Binds the toolbar, price layout and submit button of the price-and-stock edit fragment to its
 * fields, and sends submit-button clicks to onSubmitStockAndPriceBtnClick. unbind later clears the
 * fields and the click listener.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ProductSkuPriceAndStockEditFragment_ViewBinding<T extends ProductSkuPriceAndStockEditFragment> implements Unbinder {
  protected T target;

  /**
   * Holds on to the submit button so that unbind can detach its click listener after the target's
   * fields have been nulled.
   */
  private View view;

  @UiThread
  public ProductSkuPriceAndStockEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSkuPriceLayout = Utils.findRequiredViewAsType(source, R.id.product_sku_price_stock_edit_price_layout, "field 'mSkuPriceLayout'", LinearLayout.class);
    // The description names both the field and the click method, so a missing view reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.product_sku_price_stock_edit_stock_submit_btn, "field 'mSubmitBtn' and method 'onSubmitStockAndPriceBtnClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.product_sku_price_stock_edit_stock_submit_btn, "field 'mSubmitBtn'", Button.class);
    this.view = view;
    // The listener is debounced, so a quick double tap runs the submit handler once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitStockAndPriceBtnClick();
      }
    });
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once per binding. A second call finds target already null, because the first
    // call cleared it, and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mSkuPriceLayout = null;
    target.mSubmitBtn = null;

    view.setOnClickListener(null);
    view = null;

    this.target = null;
  }
}
