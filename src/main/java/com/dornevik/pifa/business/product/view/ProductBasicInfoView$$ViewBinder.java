/*
 * Butter Knife view binder that fills the nine @Bind fields of ProductBasicInfoView from the given
 * source. Each view is found with findRequiredView, which makes Butter Knife throw if the id is
 * absent, and is then cast to the field's type with castView. The description string names the
 * field in those errors. unbind sets the same nine fields back to null, so the view must be bound
 * again before they are used.
 */
package com.dornevik.pifa.business.product.view;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;

// Generated code from Butter Knife. Do not modify!
public class ProductBasicInfoView$$ViewBinder<T extends ProductBasicInfoView> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when ProductBasicInfoView calls ButterKnife.bind; the fields there have no access
   * modifier, so this class in the same package can assign them.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_name_edit_view, "field 'productNameEdt'");
    target.productNameEdt = finder.castView(view, R.id.product_name_edit_view, "field 'productNameEdt'");
    view = finder.findRequiredView(source, R.id.product_summary_item_btn, "field 'productSummaryItemBtn'");
    target.productSummaryItemBtn = finder.castView(view, R.id.product_summary_item_btn, "field 'productSummaryItemBtn'");
    view = finder.findRequiredView(source, R.id.product_category_item_btn, "field 'productCategoryItemBtn'");
    target.productCategoryItemBtn = finder.castView(view, R.id.product_category_item_btn, "field 'productCategoryItemBtn'");
    view = finder.findRequiredView(source, R.id.product_categories_spi, "field 'productCategorySpi'");
    target.productCategorySpi = finder.castView(view, R.id.product_categories_spi, "field 'productCategorySpi'");
    view = finder.findRequiredView(source, R.id.product_sub_categories_spi, "field 'productSubCategorySpi'");
    target.productSubCategorySpi = finder.castView(view, R.id.product_sub_categories_spi, "field 'productSubCategorySpi'");
    view = finder.findRequiredView(source, R.id.product_start_wholesale_num_item, "field 'startWholesaleNumItem'");
    target.startWholesaleNumItem = finder.castView(view, R.id.product_start_wholesale_num_item, "field 'startWholesaleNumItem'");
    view = finder.findRequiredView(source, R.id.product_create_add_pic_bottom_tips, "field 'addPicBottomTipsTv'");
    target.addPicBottomTipsTv = finder.castView(view, R.id.product_create_add_pic_bottom_tips, "field 'addPicBottomTipsTv'");
    view = finder.findRequiredView(source, R.id.product_create_take_photo_img_layout, "field 'takePhotoImgLayout'");
    target.takePhotoImgLayout = finder.castView(view, R.id.product_create_take_photo_img_layout, "field 'takePhotoImgLayout'");
    view = finder.findRequiredView(source, R.id.product_create_take_photo_img, "field 'takePhotoImgView'");
    target.takePhotoImgView = finder.castView(view, R.id.product_create_take_photo_img, "field 'takePhotoImgView'");
  }

  /**
   * Clears every field assigned in bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.productNameEdt = null;
    target.productSummaryItemBtn = null;
    target.productCategoryItemBtn = null;
    target.productCategorySpi = null;
    target.productSubCategorySpi = null;
    target.startWholesaleNumItem = null;
    target.addPicBottomTipsTv = null;
    target.takePhotoImgLayout = null;
    target.takePhotoImgView = null;
  }
}
