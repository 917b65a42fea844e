/*
 * Copies the eight view references that ProductCreateOrEditFragment needs out of an inflated
 * layout and into its package-visible fields, and clears them again. bind looks up each field by
 * its layout id, and unbind sets the same eight fields to null so the fragment stops referencing
 * those views.
 */
package com.dornevik.pifa.business.product.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;

public class ProductCreateOrEditFragment$$ViewBinder<T extends ProductCreateOrEditFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error that names the field when the id is absent from source.
     * castView converts the found View to the field's declared type. So a layout that lacks any of
     * these ids, or holds the wrong widget type, fails here at bind time rather than later.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.productBasicInfoView = finder.castView((View) finder.findRequiredView(source, R.id.product_basic_layout, "field 'productBasicInfoView'"), R.id.product_basic_layout, "field 'productBasicInfoView'");
        target.productSkuView = finder.castView((View) finder.findRequiredView(source, R.id.product_sku_layout, "field 'productSkuView'"), R.id.product_sku_layout, "field 'productSkuView'");
        target.productDesView = finder.castView((View) finder.findRequiredView(source, R.id.product_description_layout, "field 'productDesView'"), R.id.product_description_layout, "field 'productDesView'");
        target.productGroupView = finder.castView((View) finder.findRequiredView(source, R.id.product_group_layout, "field 'productGroupView'"), R.id.product_group_layout, "field 'productGroupView'");
        target.createToSalesBtn = finder.castView((View) finder.findRequiredView(source, R.id.product_create_to_sales_btn, "field 'createToSalesBtn'"), R.id.product_create_to_sales_btn, "field 'createToSalesBtn'");
        target.createInStockBtn = finder.castView((View) finder.findRequiredView(source, R.id.product_create_in_store_btn, "field 'createInStockBtn'"), R.id.product_create_in_store_btn, "field 'createInStockBtn'");
        target.saveProductEditBtn = finder.castView((View) finder.findRequiredView(source, R.id.product_save_edit_btn, "field 'saveProductEditBtn'"), R.id.product_save_edit_btn, "field 'saveProductEditBtn'");
        target.productCreateActionsLayout = finder.castView((View) finder.findRequiredView(source, R.id.product_create_actions_layout, "field 'productCreateActionsLayout'"), R.id.product_create_actions_layout, "field 'productCreateActionsLayout'");
    }

    /**
     * Clears exactly the fields that bind sets, so a field added to bind needs a matching null
     * here.
     */
    @Override public void unbind(T target) {

        target.productBasicInfoView = null;
        target.productSkuView = null;
        target.productDesView = null;
        target.productGroupView = null;
        target.createToSalesBtn = null;
        target.createInStockBtn = null;
        target.saveProductEditBtn = null;
        target.productCreateActionsLayout = null;
    }
}
