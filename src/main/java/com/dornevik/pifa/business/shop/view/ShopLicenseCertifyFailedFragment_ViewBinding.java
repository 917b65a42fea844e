/*
 * Binds the failed-certification fragment's toolbar, reason text and two detail layouts from the
 * inflated view and routes the retry button to onRetryCertifyBtnClick. unbind nulls those fields,
 * detaches the retry listener and marks the binding cleared.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ShopLicenseCertifyFailedFragment_ViewBinding<T extends ShopLicenseCertifyFailedFragment> implements Unbinder {
  protected T target;

  /**
   * The retry button has no field on the fragment, so it is kept here only for unbind to detach
   * its listener.
   */
  private View retryCertifyBtnView;

  @UiThread
  public ShopLicenseCertifyFailedFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mShopLicenseCertifyFailedReasonTv = Utils.findRequiredViewAsType(source, R.id.frag_shop_license_certify_failed_reason_tv, "field 'mShopLicenseCertifyFailedReasonTv'", TextView.class);
    target.mShopLicenseCertifyFailedReasonDetailContainer = Utils.findRequiredViewAsType(source, R.id.frag_shop_license_certify_failed_reason_detail_container, "field 'mShopLicenseCertifyFailedReasonDetailContainer'", LinearLayout.class);
    target.mShopLicenseCertifyFailedReasonDetailLayout = Utils.findRequiredViewAsType(source, R.id.frag_shop_license_certify_failed_reason_detail_layout, "field 'mShopLicenseCertifyFailedReasonDetailLayout'", LinearLayout.class);
    // findRequiredView still fails if the layout lacks the retry button, although no field
    // receives it.
    view = Utils.findRequiredView(source, R.id.frag_shop_license_certify_failed_bottom_retry_btn, "method 'onRetryCertifyBtnClick'");
    retryCertifyBtnView = view;
    // The debouncing listener ignores further taps until the next frame, so a double tap triggers
    // one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryCertifyBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mShopLicenseCertifyFailedReasonTv = null;
    target.mShopLicenseCertifyFailedReasonDetailContainer = null;
    target.mShopLicenseCertifyFailedReasonDetailLayout = null;

    retryCertifyBtnView.setOnClickListener(null);
    retryCertifyBtnView = null;

    this.target = null;
  }
}
