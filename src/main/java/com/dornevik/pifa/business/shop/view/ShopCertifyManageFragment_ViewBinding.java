/*
 * Binds the toolbar and the two certification rows to fields on the manage fragment, and routes
 * taps on each row to its handler. Both rows are also kept in this object's own fields so unbind
 * can detach their listeners after it nulls the fragment's fields. unbind clears target last, so
 * calling it a second time throws.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ShopCertifyManageFragment_ViewBinding<T extends ShopCertifyManageFragment> implements Unbinder {
  protected T target;

  /**
   * Copies of the two clickable rows, kept only so unbind can remove their listeners.
   */
  private View viewLicenseCertifyItemLayout;

  private View viewPersonalCertifyItemLayout;

  @UiThread
  public ShopCertifyManageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // One lookup serves both the typed field and the listener; the lookup throws if the id is
    // missing, and the cast throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.shop_certify_manage_license_certify_item_layout, "field 'mLicenseCertifyItemLayout' and method 'onShopLicenseCertifyItemClick'");
    target.mLicenseCertifyItemLayout = Utils.castView(view, R.id.shop_certify_manage_license_certify_item_layout, "field 'mLicenseCertifyItemLayout'", LinearLayout.class);
    viewLicenseCertifyItemLayout = view;
    // Debouncing drops rapid repeat taps, so one fast double tap opens the type dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopLicenseCertifyItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_certify_manage_personal_certify_item_layout, "field 'mPersonalCertifyItemLayout' and method 'onShopPersonalCertifyItemClick'");
    target.mPersonalCertifyItemLayout = Utils.castView(view, R.id.shop_certify_manage_personal_certify_item_layout, "field 'mPersonalCertifyItemLayout'", LinearLayout.class);
    viewPersonalCertifyItemLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopPersonalCertifyItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mLicenseCertifyItemLayout = null;
    target.mPersonalCertifyItemLayout = null;

    // Detaching the listener releases the anonymous class that holds the fragment.
    viewLicenseCertifyItemLayout.setOnClickListener(null);
    viewLicenseCertifyItemLayout = null;
    viewPersonalCertifyItemLayout.setOnClickListener(null);
    viewPersonalCertifyItemLayout = null;

    this.target = null;
  }
}
