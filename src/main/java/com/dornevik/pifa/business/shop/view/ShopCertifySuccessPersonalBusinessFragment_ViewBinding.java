/*
 * Attaches the views of the personal-business certification success layout to the fields of a
 * ShopCertifySuccessPersonalBusinessFragment, and connects its update button to
 * onUpdateCertDataButtonClick. It does this under ButterKnife's Unbinder contract. The constructor
 * looks up every view under the given root and stops at the first one that is missing. unbind
 * reverses the binding exactly once: it nulls the fragment's fields and removes the click
 * listener.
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

public class ShopCertifySuccessPersonalBusinessFragment_ViewBinding<T extends ShopCertifySuccessPersonalBusinessFragment> implements Unbinder {
  /**
   * Set to null by unbind. A second call to unbind checks this field and throws.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the listener. The fragment has no field for this button.
   */
  private View updateCertDataButton;

  /**
   * Must run on the UI thread, after the fragment's layout has been inflated under source.
   */
  @UiThread
  public ShopCertifySuccessPersonalBusinessFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws IllegalStateException, naming the quoted field, when
    // the id is absent under source or the view has a different type. A layout change therefore
    // fails here instead of causing a later NullPointerException.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRegisterNumTv = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_personal_business_register_num_tv, "field 'mRegisterNumTv'", TextView.class);
    target.mRegisterNameTv = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_personal_business_register_name_tv, "field 'mRegisterNameTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_personal_business_address_tv, "field 'mAddressTv'", TextView.class);
    target.mOwnerTv = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_personal_business_owner_tv, "field 'mOwnerTv'", TextView.class);
    target.mIdentityFrontImg = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_personal_business_identity_front_img, "field 'mIdentityFrontImg'", YzImgView.class);
    target.mIdentityBackImg = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_personal_business_identity_back_img, "field 'mIdentityBackImg'", YzImgView.class);
    target.mIdentityLicenseImg = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_personal_business_identity_license_img, "field 'mIdentityLicenseImg'", YzImgView.class);
    target.mShopInfoName = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_shop_info_shop_name, "field 'mShopInfoName'", TextView.class);
    target.mShopInfoCategory = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_shop_info_shop_category, "field 'mShopInfoCategory'", TextView.class);
    // This lookup has no type cast because only the click handler is bound; the fragment keeps no
    // field for the button.
    view = Utils.findRequiredView(source, R.id.shop_certify_success_update_cert_data_btn, "method 'onUpdateCertDataButtonClick'");
    updateCertDataButton = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it. A quick double tap therefore calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdateCertDataButtonClick();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the fragment from holding the view tree after its view is
    // destroyed.
    target.mToolbar = null;
    target.mRegisterNumTv = null;
    target.mRegisterNameTv = null;
    target.mAddressTv = null;
    target.mOwnerTv = null;
    target.mIdentityFrontImg = null;
    target.mIdentityBackImg = null;
    target.mIdentityLicenseImg = null;
    target.mShopInfoName = null;
    target.mShopInfoCategory = null;

    // The anonymous listener captures target. Removing it stops the button from keeping the
    // fragment reachable.
    updateCertDataButton.setOnClickListener(null);
    updateCertDataButton = null;

    // Cleared last, so the null check above catches any repeated unbind.
    this.target = null;
  }
}
