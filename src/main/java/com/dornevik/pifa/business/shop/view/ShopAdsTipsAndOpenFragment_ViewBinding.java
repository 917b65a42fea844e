/*
 * Connects a ShopAdsTipsAndOpenFragment to its layout. The constructor fills the toolbar and
 * button fields and routes clicks on the button to onOpenAdsSettingsBtnClick through a debouncing
 * listener. unbind clears the fields, removes the listener and drops the target, and throws if it
 * is called again.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ShopAdsTipsAndOpenFragment_ViewBinding<T extends ShopAdsTipsAndOpenFragment> implements Unbinder {
  /**
   * Cleared at the end of unbind; while it is null, unbind refuses to run.
   */
  protected T target;

  /**
   * Keeps the button so its listener can be removed after the target's field is cleared.
   */
  private View viewOpenSettingsBtn;

  @UiThread
  public ShopAdsTipsAndOpenFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.shop_ads_tips_and_open_btn, "field 'mShopAdsOpenSettingsBtn' and method 'onOpenAdsSettingsBtnClick'");
    // castView checks that the view found is a Button before storing it in the field.
    target.mShopAdsOpenSettingsBtn = Utils.castView(view, R.id.shop_ads_tips_and_open_btn, "field 'mShopAdsOpenSettingsBtn'", Button.class);
    viewOpenSettingsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenAdsSettingsBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mShopAdsOpenSettingsBtn = null;

    // The listener is removed through the saved reference, because the target's field is already
    // null.
    viewOpenSettingsBtn.setOnClickListener(null);
    viewOpenSettingsBtn = null;

    this.target = null;
  }
}
