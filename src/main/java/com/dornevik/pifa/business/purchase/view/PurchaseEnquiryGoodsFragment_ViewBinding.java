/*
 * Connects PurchaseEnquiryGoodsFragment's annotated fields and click handlers to its inflated
 * layout. The constructor looks up each required view, casts it to the field's type and installs
 * click listeners. These listeners call onTakePhotoLayoutClick, showBusinessChooseDialog and
 * onSubmitBtnClick. The three clicked views are kept so that unbind can detach their listeners.
 * unbind may run only once, and afterwards every bound field of the fragment is null.
 */
package com.dornevik.pifa.business.purchase.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.tagview.SelectTagGroup;

public class PurchaseEnquiryGoodsFragment_ViewBinding<T extends PurchaseEnquiryGoodsFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View takePhotoLayoutView;

  private View categoryView;

  private View publishView;

  @UiThread
  public PurchaseEnquiryGoodsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent from source or the view has the wrong type.
    // The quoted text names the field or method in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImagesContainer = Utils.findRequiredViewAsType(source, R.id.product_buyer_add_product_images_container, "field 'mImagesContainer'", FrameLayout.class);
    target.mTakePhotoImgView = Utils.findRequiredViewAsType(source, R.id.product_buyer_add_product_take_photo_img_view, "field 'mTakePhotoImgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.product_buyer_add_product_take_photo_img_layout, "field 'mTakePhotoImgLayout' and method 'onTakePhotoLayoutClick'");
    target.mTakePhotoImgLayout = Utils.castView(view, R.id.product_buyer_add_product_take_photo_img_layout, "field 'mTakePhotoImgLayout'", LinearLayout.class);
    takePhotoLayoutView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTakePhotoLayoutClick();
      }
    });
    target.mSelectTagGroup = Utils.findRequiredViewAsType(source, R.id.product_suggest_tags_group, "field 'mSelectTagGroup'", SelectTagGroup.class);
    view = Utils.findRequiredView(source, R.id.enquiry_goods_category, "field 'mEnquiryGoodsCategoryView' and method 'showBusinessChooseDialog'");
    target.mEnquiryGoodsCategoryView = Utils.castView(view, R.id.enquiry_goods_category, "field 'mEnquiryGoodsCategoryView'", FormLabelButtonView.class);
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showBusinessChooseDialog();
      }
    });
    target.mEnquiryGoodsDescribe = Utils.findRequiredViewAsType(source, R.id.enquiry_goods_describe, "field 'mEnquiryGoodsDescribe'", EditText.class);
    target.mEnquiryCategoryEmptyView = Utils.findRequiredView(source, R.id.tag_empty_view, "field 'mEnquiryCategoryEmptyView'");
    // The publish button has no field; it is looked up only to attach onSubmitBtnClick.
    view = Utils.findRequiredView(source, R.id.enquiry_goods_publish, "method 'onSubmitBtnClick'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws IllegalStateException, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mImagesContainer = null;
    target.mTakePhotoImgView = null;
    target.mTakePhotoImgLayout = null;
    target.mSelectTagGroup = null;
    target.mEnquiryGoodsCategoryView = null;
    target.mEnquiryGoodsDescribe = null;
    target.mEnquiryCategoryEmptyView = null;

    // The listeners are removed so the views stop referencing the fragment after unbinding.
    takePhotoLayoutView.setOnClickListener(null);
    takePhotoLayoutView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    publishView.setOnClickListener(null);
    publishView = null;

    this.target = null;
  }
}
