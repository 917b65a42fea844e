/*
 * Attaches the views of the WeChat certification success layout to a
 * ShopCertifySuccessPersonalWeixinFragment, and routes taps on the update button to
 * onUpdateCertDataButtonClick. Unlike the other success screens, the button is also kept as a
 * typed field on the fragment. unbind clears every field and the listener, and only one call is
 * allowed.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ShopCertifySuccessPersonalWeixinFragment_ViewBinding<T extends ShopCertifySuccessPersonalWeixinFragment> implements Unbinder {
  protected T target;

  /**
   * This reference lets unbind detach the listener even after the fragment's own button field has
   * been nulled.
   */
  private View updateCertDataButton;

  @UiThread
  public ShopCertifySuccessPersonalWeixinFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing under
    // source or the view has a different class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIdentityNameTv = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_personal_weixin_identity_name_tv, "field 'mIdentityNameTv'", TextView.class);
    target.mIdentityNumberTv = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_personal_weixin_identity_number_tv, "field 'mIdentityNumberTv'", TextView.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_shop_info_shop_name, "field 'mShopName'", TextView.class);
    target.mShopCategory = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_shop_info_shop_category, "field 'mShopCategory'", TextView.class);
    // A single lookup serves both the field and the click binding, so the error text names both.
    view = Utils.findRequiredView(source, R.id.shop_certify_success_update_cert_data_btn, "field 'mShopCertifySuccessUpdateCertDataBtn' and method 'onUpdateCertDataButtonClick'");
    // castView throws IllegalStateException if the view found is not a Button.
    target.mShopCertifySuccessUpdateCertDataBtn = Utils.castView(view, R.id.shop_certify_success_update_cert_data_btn, "field 'mShopCertifySuccessUpdateCertDataBtn'", Button.class);
    updateCertDataButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdateCertDataButtonClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mIdentityNameTv = null;
    target.mIdentityNumberTv = null;
    target.mShopName = null;
    target.mShopCategory = null;
    target.mShopCertifySuccessUpdateCertDataBtn = null;

    // Removing the listener, which captures target, stops the detached button from keeping the
    // fragment reachable.
    updateCertDataButton.setOnClickListener(null);
    updateCertDataButton = null;

    this.target = null;
  }
}
