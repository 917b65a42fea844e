/*
 * Connects TradeCombinePackageFragment's annotated views to the views under source, and its two
 * click methods to their views. Each required id is looked up and cast to the field's declared
 * type, failing with the given description if absent. The take-photo layout and the submit button
 * also get debouncing click listeners. unbind nulls every field, removes those two listeners and
 * clears target, so a second call throws IllegalStateException.
 */
package com.dornevik.pifa.business.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;

public class TradeCombinePackageFragment_ViewBinding<T extends TradeCombinePackageFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can detach the listeners; submitView has no matching field on the target.
   */
  private View takePhotoView;

  private View submitView;

  @UiThread
  public TradeCombinePackageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPackageNumberItemTv = Utils.findRequiredViewAsType(source, R.id.pf_trade_combine_package_number_item_tv, "field 'mPackageNumberItemTv'", FormLabelTextView.class);
    // One lookup serves both the mTakePhotoImgLayout field, cast to LinearLayout, and the click
    // that runs onTackPhotoButtonClick.
    view = Utils.findRequiredView(source, R.id.pf_trade_combine_package_take_photo_img_layout, "field 'mTakePhotoImgLayout' and method 'onTackPhotoButtonClick'");
    target.mTakePhotoImgLayout = Utils.castView(view, R.id.pf_trade_combine_package_take_photo_img_layout, "field 'mTakePhotoImgLayout'", LinearLayout.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTackPhotoButtonClick();
      }
    });
    target.mRemarkTv = Utils.findRequiredViewAsType(source, R.id.pf_trade_combine_package_remark_item_edt, "field 'mRemarkTv'", FormLabelTextView.class);
    // The radio buttons and group are bound only as fields; the fragment installs their
    // checked-change listener in onViewReady.
    target.mNoCarRabtn = Utils.findRequiredViewAsType(source, R.id.pf_trade_combine_package_no_car_rabtn, "field 'mNoCarRabtn'", RadioButton.class);
    target.mSmallCarRabtn = Utils.findRequiredViewAsType(source, R.id.pf_trade_combine_package_small_car_rabtn, "field 'mSmallCarRabtn'", RadioButton.class);
    target.mBigCarRabtn = Utils.findRequiredViewAsType(source, R.id.pf_trade_combine_package_big_car_rabtn, "field 'mBigCarRabtn'", RadioButton.class);
    target.mCarSettingsRagroup = Utils.findRequiredViewAsType(source, R.id.pf_trade_combine_package_car_settings_ragroup, "field 'mCarSettingsRagroup'", RadioGroup.class);
    // The submit button is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.pf_trade_combine_package_submit_btn, "method 'onSubmitBtnClick'");
    submitView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mPackageNumberItemTv = null;
    target.mTakePhotoImgLayout = null;
    target.mRemarkTv = null;
    target.mNoCarRabtn = null;
    target.mSmallCarRabtn = null;
    target.mBigCarRabtn = null;
    target.mCarSettingsRagroup = null;

    // Removing the listeners drops the views' references to the target, which the anonymous
    // listeners capture.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
