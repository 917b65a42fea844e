/*
 * Connects ShopPurchaseSettingsFragment to its inflated layout. The constructor looks up every
 * required view by id in source, casts it to the field's type, stores it on target, and attaches
 * debounced click listeners to the two number rows that call the fragment's click handlers. unbind
 * reverses all of this, and target is cleared so that a second unbind is rejected. The constructor
 * is annotated for the UI thread.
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

public class ShopPurchaseSettingsFragment_ViewBinding<T extends ShopPurchaseSettingsFragment> implements Unbinder {
  /**
   * Becomes null in unbind, which is the signal used to reject a repeated unbind.
   */
  protected T target;

  /**
   * These two views are kept only so that unbind can detach their click listeners after the
   * fragment's own fields have been nulled.
   */
  private View viewMixModeNum;

  private View viewStartNum;

  @UiThread
  public ShopPurchaseSettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butterknife's required lookups throw when the id is missing or the view has another type;
    // the quoted text names the field in that error.
    target.wholesaleOneHandItemSwitch = Utils.findRequiredViewAsType(source, R.id.shop_wholesale_settings_one_hand_mode, "field 'wholesaleOneHandItemSwitch'", FormLabelSwitchView.class);
    target.wholesaleStartItemSwitch = Utils.findRequiredViewAsType(source, R.id.shop_wholesale_settings_start_mode, "field 'wholesaleStartItemSwitch'", FormLabelSwitchView.class);
    target.wholesaleRemixItemSwitch = Utils.findRequiredViewAsType(source, R.id.shop_wholesale_settings_mix_mode, "field 'wholesaleRemixItemSwitch'", FormLabelSwitchView.class);
    // Views that are both a field and a click target are found once and then cast, so the field
    // and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.shop_wholesale_settings_mix_mode_num, "field 'mixNumItemBtn' and method 'onMixModeNumItemClick'");
    target.mixNumItemBtn = Utils.castView(view, R.id.shop_wholesale_settings_mix_mode_num, "field 'mixNumItemBtn'", FormLabelButtonView.class);
    viewMixModeNum = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not send the state
    // to the presenter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMixModeNumItemClick();
      }
    });
    target.mixNumItemLayout = Utils.findRequiredViewAsType(source, R.id.shop_wholesale_settings_mix_mode_num_layout, "field 'mixNumItemLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shop_wholesale_settings_start_num, "field 'startNumItemBtn' and method 'onStartModeNumItemClick'");
    target.startNumItemBtn = Utils.castView(view, R.id.shop_wholesale_settings_start_num, "field 'startNumItemBtn'", FormLabelButtonView.class);
    viewStartNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartModeNumItemClick();
      }
    });
    target.startNumItemLayout = Utils.findRequiredViewAsType(source, R.id.shop_wholesale_settings_start_num_layout, "field 'startNumItemLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is used so the null check and the field writes all refer to the same target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wholesaleOneHandItemSwitch = null;
    target.wholesaleStartItemSwitch = null;
    target.wholesaleRemixItemSwitch = null;
    target.mixNumItemBtn = null;
    target.mixNumItemLayout = null;
    target.startNumItemBtn = null;
    target.startNumItemLayout = null;
    target.mToolbar = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment after unbind.
    viewMixModeNum.setOnClickListener(null);
    viewMixModeNum = null;
    viewStartNum.setOnClickListener(null);
    viewStartNum = null;

    this.target = null;
  }
}
