/*
 * Connects a ShopPurchaseSettingsFragment to its layout. The constructor stores seven views in
 * fragment fields: three switches, two number rows and their two layouts. It makes the mix and
 * start number rows clickable, calling updateMixNum and updateStartNum. The switches get no
 * listener here; the fragment attaches those itself in lazyLoad. unbind may run only once: it
 * clears the fields, detaches the two click listeners and drops the fragment reference.
 */
package com.dornevik.pifa.business.shop.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;

public class ShopPurchaseSettingsFragment_ViewBinding<T extends ShopPurchaseSettingsFragment> implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * The two clickable rows are kept so unbind can remove their listeners.
   */
  private View viewMixModeNum;

  private View viewStartNum;

  @UiThread
  public ShopPurchaseSettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.wholesaleOneHandItemSwitch = Utils.findRequiredViewAsType(source, R.id.shop_wholesale_settings_one_hand_mode, "field 'wholesaleOneHandItemSwitch'", FormLabelSwitchView.class);
    target.wholesaleStartItemSwitch = Utils.findRequiredViewAsType(source, R.id.shop_wholesale_settings_start_mode, "field 'wholesaleStartItemSwitch'", FormLabelSwitchView.class);
    target.wholesaleRemixItemSwitch = Utils.findRequiredViewAsType(source, R.id.shop_wholesale_settings_mix_mode, "field 'wholesaleRemixItemSwitch'", FormLabelSwitchView.class);
    // Found untyped and cast afterwards, because the row needs both a field and a click method;
    // the quoted text names both in the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.shop_wholesale_settings_mix_mode_num, "field 'mixNumItemBtn' and method 'updateMixNum'");
    target.mixNumItemBtn = Utils.castView(view, R.id.shop_wholesale_settings_mix_mode_num, "field 'mixNumItemBtn'", FormLabelButtonView.class);
    viewMixModeNum = view;
    // Debounced, so quick repeated taps open the number dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateMixNum();
      }
    });
    target.mixNumItemLayout = Utils.findRequiredViewAsType(source, R.id.shop_wholesale_settings_mix_mode_num_layout, "field 'mixNumItemLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shop_wholesale_settings_start_num, "field 'startNumItemBtn' and method 'updateStartNum'");
    target.startNumItemBtn = Utils.castView(view, R.id.shop_wholesale_settings_start_num, "field 'startNumItemBtn'", FormLabelButtonView.class);
    viewStartNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateStartNum();
      }
    });
    target.startNumItemLayout = Utils.findRequiredViewAsType(source, R.id.shop_wholesale_settings_start_num_layout, "field 'startNumItemLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wholesaleOneHandItemSwitch = null;
    target.wholesaleStartItemSwitch = null;
    target.wholesaleRemixItemSwitch = null;
    target.mixNumItemBtn = null;
    target.mixNumItemLayout = null;
    target.startNumItemBtn = null;
    target.startNumItemLayout = null;

    // Detaching the listeners drops the anonymous listeners, which still reference the fragment.
    viewMixModeNum.setOnClickListener(null);
    viewMixModeNum = null;
    viewStartNum.setOnClickListener(null);
    viewStartNum = null;

    // Cleared last so the null check can detect a repeated call.
    this.target = null;
  }
}
