/*
 * Binds the annotated view fields of ProductEditSkuView to the views in its inflated layout, and
 * clears them again on unbind. ButterKnife.bind on that view reaches this binder's bind method.
 * For each field, bind looks up the id in source with findRequiredView and then converts the
 * result with castView to the field's type. unbind sets the same thirteen fields back to null. The
 * ids and field names here must match the @Bind annotations and the layout, or binding fails at
 * runtime.
 */
package com.dornevik.pifa.business.product.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;

public class ProductEditSkuView$$ViewBinder<T extends com.dornevik.pifa.business.product.view.ProductEditSkuView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is independent of the others, so the order of these assignments carries no
        // dependency.
        target.productSettingsBtn = (FormLabelButtonView) finder.castView((View) finder.findRequiredView(source, R.id.product_sku_settings_btn, "field 'productSettingsBtn'"), R.id.product_sku_settings_btn, "field 'productSettingsBtn'");
        target.productPriceEdtItem = (FormLabelTextView) finder.castView((View) finder.findRequiredView(source, R.id.product_price_item_edt, "field 'productPriceEdtItem'"), R.id.product_price_item_edt, "field 'productPriceEdtItem'");
        target.productStockEdtItem = (FormLabelTextView) finder.castView((View) finder.findRequiredView(source, R.id.product_stock_count_edt_item, "field 'productStockEdtItem'"), R.id.product_stock_count_edt_item, "field 'productStockEdtItem'");
        target.noSkuPriceStockLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.product_sku_no_sku_price_stock_layout, "field 'noSkuPriceStockLayout'"), R.id.product_sku_no_sku_price_stock_layout, "field 'noSkuPriceStockLayout'");
        target.multiSkuLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.product_sku_multi_sku_price_stock_layout, "field 'multiSkuLayout'"), R.id.product_sku_multi_sku_price_stock_layout, "field 'multiSkuLayout'");
        target.skuProperty1Layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.sku_property1_layout, "field 'skuProperty1Layout'"), R.id.sku_property1_layout, "field 'skuProperty1Layout'");
        target.skuProperty1Name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sku_property1_name, "field 'skuProperty1Name'"), R.id.sku_property1_name, "field 'skuProperty1Name'");
        target.skuProperty1Value = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sku_property1_value, "field 'skuProperty1Value'"), R.id.sku_property1_value, "field 'skuProperty1Value'");
        target.skuProperty2Layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.sku_property2_layout, "field 'skuProperty2Layout'"), R.id.sku_property2_layout, "field 'skuProperty2Layout'");
        target.skuProperty2Name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sku_property2_name, "field 'skuProperty2Name'"), R.id.sku_property2_name, "field 'skuProperty2Name'");
        target.skuProperty2Value = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sku_property2_value, "field 'skuProperty2Value'"), R.id.sku_property2_value, "field 'skuProperty2Value'");
        // The separator is held as a plain View, so no cast step is needed and only
        // findRequiredView is called.
        target.skuPropertiesSepLine = (View) finder.findRequiredView(source, R.id.sku_propertys_sep_line, "field 'skuPropertiesSepLine'");
        target.skuStockCountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sku_stock_count_value, "field 'skuStockCountTv'"), R.id.sku_stock_count_value, "field 'skuStockCountTv'");
    }

    /**
     * Nulls every view reference that bind set, so the target stops holding its child views; any
     * use of these fields in ProductEditSkuView after unbinding would meet a null.
     */
    @Override
    public void unbind(T target) {
        target.productSettingsBtn = (null);
        target.productPriceEdtItem = (null);
        target.productStockEdtItem = (null);
        target.noSkuPriceStockLayout = (null);
        target.multiSkuLayout = (null);
        target.skuProperty1Layout = (null);
        target.skuProperty1Name = (null);
        target.skuProperty1Value = (null);
        target.skuProperty2Layout = (null);
        target.skuProperty2Name = (null);
        target.skuProperty2Value = (null);
        target.skuPropertiesSepLine = (null);
        target.skuStockCountTv = (null);
    }
}
