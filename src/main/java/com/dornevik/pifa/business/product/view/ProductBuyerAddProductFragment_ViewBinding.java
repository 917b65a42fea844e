/*
 * Connects ProductBuyerAddProductFragment's view fields to views looked up by id in a given root
 * view, routes four clickable views to the fragment's click methods, and reverses all of it in
 * unbind. The constructor runs once on the main thread after the layout is inflated. Each lookup
 * throws if the id is absent or the view has the wrong type, and the message names the field. The
 * four views that carry click listeners are kept in private fields so unbind can detach them, and
 * unbind clears the target last so that a second call fails at once.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;

public class ProductBuyerAddProductFragment_ViewBinding<T extends ProductBuyerAddProductFragment> implements Unbinder {
  /**
   * Fragment being bound. It is set in the constructor and cleared at the end of unbind, which
   * uses null here to detect a repeated unbind.
   */
  protected T target;

  /**
   * These views are kept only so their listeners can be removed in unbind. The fragment fields
   * cannot serve for this, because unbind nulls those first.
   */
  private View takePhotoImgLayoutView;

  private View categoryItemBtnView;

  private View submitBtnView;

  private View quickGenerateTitleBtnView;

  @UiThread
  public ProductBuyerAddProductFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImagesContainer = Utils.findRequiredViewAsType(source, R.id.product_buyer_add_product_images_container, "field 'mImagesContainer'", FrameLayout.class);
    target.mTakePhotoImgView = Utils.findRequiredViewAsType(source, R.id.product_buyer_add_product_take_photo_img_view, "field 'mTakePhotoImgView'", ImageView.class);
    // The take-photo layout is looked up as a plain View first, so the same reference can be cast
    // into the typed field, remembered for unbind and given a listener. The description names both
    // the field and the method, so a missing id points at either one.
    view = Utils.findRequiredView(source, R.id.product_buyer_add_product_take_photo_img_layout, "field 'mTakePhotoImgLayout' and method 'onTakePhotoLayoutClick'");
    target.mTakePhotoImgLayout = Utils.castView(view, R.id.product_buyer_add_product_take_photo_img_layout, "field 'mTakePhotoImgLayout'", LinearLayout.class);
    takePhotoImgLayoutView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while another debounced
    // click is still being handled, so a quick double tap calls onTakePhotoLayoutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhotoLayoutClick();
      }
    });
    target.mProductTitleEdt = Utils.findRequiredViewAsType(source, R.id.product_buyer_add_product_title_edt, "field 'mProductTitleEdt'", EditText.class);
    target.mPriceItemEdt = Utils.findRequiredViewAsType(source, R.id.product_buyer_add_product_price_item_edt, "field 'mPriceItemEdt'", FormLabelTextView.class);
    view = Utils.findRequiredView(source, R.id.product_buyer_add_product_category_item_btn, "field 'mCategoryItemBtn' and method 'onCategoryItemClick'");
    target.mCategoryItemBtn = Utils.castView(view, R.id.product_buyer_add_product_category_item_btn, "field 'mCategoryItemBtn'", FormLabelButtonView.class);
    categoryItemBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategoryItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_buyer_add_product_submit_btn, "field 'mSubmitBtn' and method 'onSubmitBtnClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.product_buyer_add_product_submit_btn, "field 'mSubmitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_buyer_add_quick_generate_title_btn, "field 'mQuickGenerateTitleBtn' and method 'onGenerateTitleItemBtnClick'");
    target.mQuickGenerateTitleBtn = Utils.castView(view, R.id.product_buyer_add_quick_generate_title_btn, "field 'mQuickGenerateTitleBtn'", FormLabelButtonView.class);
    quickGenerateTitleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenerateTitleItemBtnClick();
      }
    });
    target.mRemarkItemEdt = Utils.findRequiredViewAsType(source, R.id.product_buyer_add_product_remark_item_edt, "field 'mRemarkItemEdt'", FormLabelTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mImagesContainer = null;
    target.mTakePhotoImgView = null;
    target.mTakePhotoImgLayout = null;
    target.mProductTitleEdt = null;
    target.mPriceItemEdt = null;
    target.mCategoryItemBtn = null;
    target.mSubmitBtn = null;
    target.mQuickGenerateTitleBtn = null;
    target.mRemarkItemEdt = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, or through
    // them the fragment, if the views outlive this binding.
    takePhotoImgLayoutView.setOnClickListener(null);
    takePhotoImgLayoutView = null;
    categoryItemBtnView.setOnClickListener(null);
    categoryItemBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    quickGenerateTitleBtnView.setOnClickListener(null);
    quickGenerateTitleBtnView = null;

    this.target = null;
  }
}
