/*
 * Looks up the toolbar, result title and result tips views in the inflated layout and stores them
 * in the fragment's fields. Debounced clicks on the tips text are routed to the fragment's
 * onBBSLinkPage(). unbind() reverses each step and may run only once after construction.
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

public class ShopLicenseCertifyWaitFragment_ViewBinding<T extends ShopLicenseCertifyWaitFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener from the tips view.
   */
  private View bbsLinkView;

  @UiThread
  public ShopLicenseCertifyWaitFragment_ViewBinding(final T target, View view) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mShopLicenseCertifyResultTitleTv = Utils.findRequiredViewAsType(view, R.id.shop_license_certify_result_title_tv, "field 'mShopLicenseCertifyResultTitleTv'", TextView.class);
    view = Utils.findRequiredView(view, R.id.shop_license_certify_result_tips_tv, "field 'mShopLicenseCertifyResultTipsTv' and method 'onBBSLinkPage'");
    target.mShopLicenseCertifyResultTipsTv = Utils.castView(view, R.id.shop_license_certify_result_tips_tv, "field 'mShopLicenseCertifyResultTipsTv'", TextView.class);
    bbsLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBBSLinkPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mShopLicenseCertifyResultTitleTv = null;
    target.mShopLicenseCertifyResultTipsTv = null;

    // Removing the listener matters because the listener captured the constructor's target
    // parameter, which it would keep reaching even after this.target is cleared.
    bbsLinkView.setOnClickListener(null);
    bbsLinkView = null;

    this.target = null;
  }
}
