/*
 * Binds the toolbar, switch and tips TextView of a ShopMarketDisplaySimpleSettingsFragment from a
 * root view, and nulls them again in unbind. No click listeners are bound, so unbind only clears
 * fields and the target. A second unbind throws IllegalStateException.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;

public class ShopMarketDisplaySimpleSettingsFragment_ViewBinding<T extends ShopMarketDisplaySimpleSettingsFragment>
    implements Unbinder {
  protected T target;

  @UiThread
  public ShopMarketDisplaySimpleSettingsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMarketDisplayItemSwitch = Utils.findRequiredViewAsType(source, R.id.shop_market_display_simple_setting_item_switch, "field 'mMarketDisplayItemSwitch'", FormLabelSwitchView.class);
    target.mMarketDisplayTipsTv = Utils.findRequiredViewAsType(source, R.id.shop_market_display_simple_setting_tips_tv, "field 'mMarketDisplayTipsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mMarketDisplayItemSwitch = null;
    target.mMarketDisplayTipsTv = null;

    this.target = null;
  }
}
