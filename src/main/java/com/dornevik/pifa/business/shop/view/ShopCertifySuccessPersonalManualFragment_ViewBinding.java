/*
 * Attaches the views of the manual certification success layout to a
 * ShopCertifySuccessPersonalManualFragment: the toolbar, three identity text fields, two identity
 * images, and the shop name and category. It also routes clicks on the update button to
 * onUpdateCertDataButtonClick. Construction fails fast on a missing view or a view of the wrong
 * type. unbind can run only once and drops every reference in both directions.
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
import com.youzan.yzimg.YzImgView;

public class ShopCertifySuccessPersonalManualFragment_ViewBinding<T extends ShopCertifySuccessPersonalManualFragment> implements Unbinder {
  /**
   * Cleared by unbind. The next unbind uses it to detect that bindings are already gone.
   */
  protected T target;

  /**
   * Held only so unbind can detach the listener, since the fragment has no field for this button.
   */
  private View updateCertDataButton;

  @UiThread
  public ShopCertifySuccessPersonalManualFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the id is missing
    // under source or has the wrong class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIdentityTypeTv = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_personal_manual_identity_type_tv, "field 'mIdentityTypeTv'", TextView.class);
    target.mIdentityNameTv = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_personal_manual_identity_name_tv, "field 'mIdentityNameTv'", TextView.class);
    target.mIdentitNumberTv = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_personal_manual_identit_number_tv, "field 'mIdentitNumberTv'", TextView.class);
    target.mIdentityHoldImg = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_personal_manual_identity_hold_img, "field 'mIdentityHoldImg'", YzImgView.class);
    target.mIdentityFrontImg = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_personal_manual_identity_front_img, "field 'mIdentityFrontImg'", YzImgView.class);
    target.mShopInfoName = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_shop_info_shop_name, "field 'mShopInfoName'", TextView.class);
    target.mShopInfoCategory = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_shop_info_shop_category, "field 'mShopInfoCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_certify_success_update_cert_data_btn, "method 'onUpdateCertDataButtonClick'");
    updateCertDataButton = view;
    // Debounced, so repeated taps that arrive before the main thread re-enables clicks are
    // dropped.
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
    // A second unbind throws here, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mIdentityTypeTv = null;
    target.mIdentityNameTv = null;
    target.mIdentitNumberTv = null;
    target.mIdentityHoldImg = null;
    target.mIdentityFrontImg = null;
    target.mShopInfoName = null;
    target.mShopInfoCategory = null;

    // The listener captures target. Removing it stops the detached button from keeping the
    // fragment alive.
    updateCertDataButton.setOnClickListener(null);
    updateCertDataButton = null;

    this.target = null;
  }
}
