/*
 * Connects ShopTimingOffShelvesFragment's four bound fields and its time-button click handler to a
 * layout's views, and undoes both in unbind. The time button is looked up once and serves as both
 * the field value and the click target. It is also kept privately so unbind can remove its
 * listener. DebouncingOnClickListener routes clicks to onChooseDelistingTime through doClick.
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
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;

public class ShopTimingOffShelvesFragment_ViewBinding<T extends ShopTimingOffShelvesFragment> implements Unbinder {
  protected T target;

  private View view2131756051;

  @UiThread
  public ShopTimingOffShelvesFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mOffShelvesSwitch = Utils.findRequiredViewAsType(source, R.id.off_shelves_switch, "field 'mOffShelvesSwitch'", FormLabelSwitchView.class);
    // The error text names both the field and the method because this one view serves both roles.
    view = Utils.findRequiredView(source, R.id.shop_timing_off_shelves_time, "field 'mOffShelvesTimeBtn' and method 'onChooseDelistingTime'");
    // castView checks the already-found view's type, so a wrong type fails here rather than when
    // the field is used.
    target.mOffShelvesTimeBtn = Utils.castView(view, R.id.shop_timing_off_shelves_time, "field 'mOffShelvesTimeBtn'", FormLabelButtonView.class);
    view2131756051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseDelistingTime();
      }
    });
    target.mTimingOffShelvesLayout = Utils.findRequiredViewAsType(source, R.id.shop_timing_off_shelves_time_layout, "field 'mTimingOffShelvesLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mOffShelvesSwitch = null;
    target.mOffShelvesTimeBtn = null;
    target.mTimingOffShelvesLayout = null;

    // Clearing the listener cuts the button's reference to the fragment before the stored view is
    // dropped.
    view2131756051.setOnClickListener(null);
    view2131756051 = null;

    this.target = null;
  }
}
