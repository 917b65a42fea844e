/*
 * Binds the cash pay-way switch and the toolbar of a ShopPayWayFragment from a root view, and
 * nulls both in unbind. The lookups throw if an id is missing or a view has another type. unbind
 * drops the target afterwards, so a second call throws IllegalStateException.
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

public class ShopPayWayFragment_ViewBinding<T extends ShopPayWayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShopPayWayFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.shopPayWayCashItemSwitch = Utils.findRequiredViewAsType(source, R.id.shop_pay_way_cash, "field 'shopPayWayCashItemSwitch'", FormLabelSwitchView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopPayWayCashItemSwitch = null;
    target.mToolbar = null;

    this.target = null;
  }
}
