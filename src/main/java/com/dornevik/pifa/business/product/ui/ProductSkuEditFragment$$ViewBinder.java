/*
 * Binds the eleven views of the SKU edit layout to the package-visible fields of
 * ProductSkuEditFragment, and releases them again. bind handles each field in the same two steps:
 * finder looks up the view by id under source, and the view is then cast to the field's declared
 * type. unbind sets the same eleven fields back to null. Fragment code that reads these fields
 * therefore has to run after bind and before unbind.
 */
package com.dornevik.pifa.business.product.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;

public class ProductSkuEditFragment$$ViewBinder<T extends ProductSkuEditFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent from the inflated
        // layout, so every one of these ids must exist in it.
        view = finder.findRequiredView(source, R.id.product_sku_edit_sku_name1_edt, "field 'skuName1Edt'");
        // castView converts the found View to the field's type, for example EditText for
        // skuName1Edt, using generic inference from the assignment target.
        target.skuName1Edt = finder.castView(view, R.id.product_sku_edit_sku_name1_edt, "field 'skuName1Edt'");
        view = finder.findRequiredView(source, R.id.product_sku_edit_sku_name1_btn, "field 'skuName1EditBtn'");
        target.skuName1EditBtn = finder.castView(view, R.id.product_sku_edit_sku_name1_btn, "field 'skuName1EditBtn'");
        view = finder.findRequiredView(source, R.id.product_sku_edit_sku_name2_edt, "field 'skuName2Edt'");
        target.skuName2Edt = finder.castView(view, R.id.product_sku_edit_sku_name2_edt, "field 'skuName2Edt'");
        view = finder.findRequiredView(source, R.id.product_sku_edit_sku_name2_btn, "field 'skuName2EditBtn'");
        target.skuName2EditBtn = finder.castView(view, R.id.product_sku_edit_sku_name2_btn, "field 'skuName2EditBtn'");
        view = finder.findRequiredView(source, R.id.product_sku_edit_sku_group1, "field 'skuGroup1'");
        target.skuGroup1 = finder.castView(view, R.id.product_sku_edit_sku_group1, "field 'skuGroup1'");
        view = finder.findRequiredView(source, R.id.product_sku_group1_suggestion, "field 'suggestionGroup1'");
        target.suggestionGroup1 = finder.castView(view, R.id.product_sku_group1_suggestion, "field 'suggestionGroup1'");
        view = finder.findRequiredView(source, R.id.product_sku_edit_sku_group2, "field 'skuGroup2'");
        target.skuGroup2 = finder.castView(view, R.id.product_sku_edit_sku_group2, "field 'skuGroup2'");
        view = finder.findRequiredView(source, R.id.product_sku_group2_suggestion, "field 'suggestionGroup2'");
        target.suggestionGroup2 = finder.castView(view, R.id.product_sku_group2_suggestion, "field 'suggestionGroup2'");
        // The outer layout is shown or hidden as a whole, while the container below it holds one
        // row view per SKU.
        view = finder.findRequiredView(source, R.id.sku_price_and_stock_layout, "field 'skuPriceStockLayout'");
        target.skuPriceStockLayout = finder.castView(view, R.id.sku_price_and_stock_layout, "field 'skuPriceStockLayout'");
        view = finder.findRequiredView(source, R.id.sku_price_and_stock_edit_view_container, "field 'skuPriceStockContainer'");
        target.skuPriceStockContainer = finder.castView(view, R.id.sku_price_and_stock_edit_view_container, "field 'skuPriceStockContainer'");
        view = finder.findRequiredView(source, R.id.product_sku_price_stock_multi_edit_btn, "field 'skuPriceStockMultiEditBtn'");
        target.skuPriceStockMultiEditBtn = finder.castView(view, R.id.product_sku_price_stock_multi_edit_btn, "field 'skuPriceStockMultiEditBtn'");
    }

    @Override
    public void unbind(T target) {
        target.skuName1Edt = null;
        target.skuName1EditBtn = null;
        target.skuName2Edt = null;
        target.skuName2EditBtn = null;
        target.skuGroup1 = null;
        target.suggestionGroup1 = null;
        target.skuGroup2 = null;
        target.suggestionGroup2 = null;
        target.skuPriceStockLayout = null;
        target.skuPriceStockContainer = null;
        target.skuPriceStockMultiEditBtn = null;
    }
}
