/*
 * Connects ShopReplenishFragment to its layout by looking up its switch and toolbar. There are no
 * click listeners, so unbind only nulls the two fields and target, and a second unbind throws.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;

public class ShopReplenishFragment_ViewBinding<T extends ShopReplenishFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShopReplenishFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type.
    target.mTradeReplenishItemSwitch = Utils.findRequiredViewAsType(source, R.id.shop_trade_replenish_item_switch, "field 'mTradeReplenishItemSwitch'", FormLabelSwitchView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTradeReplenishItemSwitch = null;
    target.mToolbar = null;

    this.target = null;
  }
}
