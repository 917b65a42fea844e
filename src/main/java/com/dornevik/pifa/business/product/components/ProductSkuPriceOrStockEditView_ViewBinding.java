/*
 * Binds the four views of a ProductSkuPriceOrStockEditView layout (title, stock input, price input
 * and unit label) into the target's fields, failing in the constructor if any id is missing from
 * the source view. unbind nulls those fields and clears the stored target. No listeners are
 * attached here; the view sets up its own.
 */
package com.dornevik.pifa.business.product.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ProductSkuPriceOrStockEditView_ViewBinding<T extends ProductSkuPriceOrStockEditView> implements Unbinder {
    protected T target;

    @UiThread
    public ProductSkuPriceOrStockEditView_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.product_sku_price_stock_edit_view_title, "field 'mTitleTv'", TextView.class);
        target.mSkuStockEdt = Utils.findRequiredViewAsType(source, R.id.product_sku_stock_edit_view_input_edt, "field 'mSkuStockEdt'", EditText.class);
        target.mSkuPriceEdt = Utils.findRequiredViewAsType(source, R.id.product_sku_price_edit_view_input_edt, "field 'mSkuPriceEdt'", EditText.class);
        target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.product_sku_price_stock_edit_view_unit, "field 'mUnitTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleTv = null;
        target.mSkuStockEdt = null;
        target.mSkuPriceEdt = null;
        target.mUnitTv = null;

        this.target = null;
    }
}
