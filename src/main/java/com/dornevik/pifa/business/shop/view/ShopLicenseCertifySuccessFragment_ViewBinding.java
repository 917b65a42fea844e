/*
 * Binds the toolbar, title and tip views of ShopLicenseCertifySuccessFragment from a root view.
 * The tip view gets a debounced click listener that calls onBBSLinkTextClick. unbind clears all
 * three fields and removes that listener.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ShopLicenseCertifySuccessFragment_ViewBinding<T extends ShopLicenseCertifySuccessFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the tip view's click listener.
   */
  private View tipsView;

  @UiThread
  public ShopLicenseCertifySuccessFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mShopLicenseCertifyResultTitleTv = Utils.findRequiredViewAsType(source, R.id.shop_license_certify_result_title_tv, "field 'mShopLicenseCertifyResultTitleTv'", TextView.class);
    // The tip view is both a field and a click target, so it is looked up once, cast and then
    // given the listener.
    View viewId = Utils.findRequiredView(source, R.id.shop_license_certify_result_tips_tv, "field 'mShopLicenseCertifyResultTipsTv' and method 'onBBSLinkTextClick'");
    target.mShopLicenseCertifyResultTipsTv = Utils.castView(viewId, R.id.shop_license_certify_result_tips_tv, "field 'mShopLicenseCertifyResultTipsTv'", TextView.class);
    tipsView = viewId;
    viewId.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBBSLinkTextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mShopLicenseCertifyResultTitleTv = null;
    target.mShopLicenseCertifyResultTipsTv = null;

    // Clearing the listener drops the anonymous object that holds the fragment.
    tipsView.setOnClickListener(null);
    tipsView = null;

    this.target = null;
  }
}
