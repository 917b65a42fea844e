/*
 * Binds the quick image upload fragment's views and click handlers into its fields, and later
 * clears them. The constructor looks up each required view in the inflated layout, casts it to the
 * field's type, and hooks two views to the fragment's click methods. It keeps the two clickable
 * views in private fields so that unbind() can detach their listeners after nulling every fragment
 * field. unbind() may run only once per binding.
 */
package com.dornevik.pifa.business.product.view;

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
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.dornevik.pifa.medium.view.tagview.SelectTagGroup;

/**
 * Holds the fragment between construction and unbind(); a null target means unbind() has already
 * run.
 */
public class ProductQuickUpImageFragment_ViewBinding<T extends ProductQuickUpImageFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener set on this view.
   */
  private View takePhotoImgLayoutView;

  private View submitImagesBtnView;

  @UiThread
  public ProductQuickUpImageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.product_quick_up_images_container_layout, "field 'mContainerLayout'", FrameLayout.class);
    target.mTakePhotoIcon = Utils.findRequiredViewAsType(source, R.id.product_quick_up_images_take_photo_icon, "field 'mTakePhotoIcon'", ImageView.class);
    // One lookup serves both the field and the click method, so the same view object is cast into
    // the field and also gets the listener.
    view = Utils.findRequiredView(source, R.id.product_quick_up_images_take_photo_img_layout, "field 'mTakePhotoImgLayout' and method 'onTackPhotoButtonClick'");
    target.mTakePhotoImgLayout = Utils.castView(view, R.id.product_quick_up_images_take_photo_img_layout, "field 'mTakePhotoImgLayout'", LinearLayout.class);
    takePhotoImgLayoutView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive while an earlier one is still
    // being handled, so the fragment's method runs once per rapid burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTackPhotoButtonClick();
      }
    });
    target.mRecommendTagView = Utils.findRequiredView(source, R.id.recommend_tag, "field 'mRecommendTagView'");
    target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.product_quick_up_images_title, "field 'mTitleEdit'", EditText.class);
    target.mShareMarketDynamicSwitch = Utils.findRequiredViewAsType(source, R.id.share_market_dynamic_switch, "field 'mShareMarketDynamicSwitch'", FormLabelSwitchView.class);
    target.mShareTimeLinSwitch = Utils.findRequiredViewAsType(source, R.id.share_time_line_switch, "field 'mShareTimeLinSwitch'", FormLabelSwitchView.class);
    target.mSelectTagGroup = Utils.findRequiredViewAsType(source, R.id.product_tags_edit_suggest_tags_group, "field 'mSelectTagGroup'", SelectTagGroup.class);
    // This view has no field on the fragment; only its click handler is bound, so
    // submitImagesBtnView is the only reference unbind() can use.
    view = Utils.findRequiredView(source, R.id.product_quick_up_images_submit_images_btn, "method 'onSubmitButtonClick'");
    submitImagesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here instead of dereferencing the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mContainerLayout = null;
    target.mTakePhotoIcon = null;
    target.mTakePhotoImgLayout = null;
    target.mRecommendTagView = null;
    target.mTitleEdit = null;
    target.mShareMarketDynamicSwitch = null;
    target.mShareTimeLinSwitch = null;
    target.mSelectTagGroup = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into a fragment whose bindings are gone.
    takePhotoImgLayoutView.setOnClickListener(null);
    takePhotoImgLayoutView = null;
    submitImagesBtnView.setOnClickListener(null);
    submitImagesBtnView = null;

    this.target = null;
  }
}
