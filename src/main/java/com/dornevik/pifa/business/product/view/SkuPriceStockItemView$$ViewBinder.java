/*
 * Binds SkuPriceStockItemView's name TextView and its price and stock EditTexts. Each is resolved
 * with findRequiredView, which fails on a missing id, and converted with castView. unbind nulls
 * all three fields. Every id must match both the layout and the @Bind annotations.
 */
package com.dornevik.pifa.business.product.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;

public class SkuPriceStockItemView$$ViewBinder<T extends com.dornevik.pifa.business.product.view.SkuPriceStockItemView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.itemNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sku_price_stock_item_name_tv, "field 'itemNameTv'"), R.id.sku_price_stock_item_name_tv, "field 'itemNameTv'");
        target.itemPriceEdt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.sku_price_stock_price_edt, "field 'itemPriceEdt'"), R.id.sku_price_stock_price_edt, "field 'itemPriceEdt'");
        target.itemStockEdt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.sku_price_stock_stock_edt, "field 'itemStockEdt'"), R.id.sku_price_stock_stock_edt, "field 'itemStockEdt'");
    }

    @Override
    public void unbind(T target) {
        target.itemNameTv = (null);
        target.itemPriceEdt = (null);
        target.itemStockEdt = (null);
    }
}
