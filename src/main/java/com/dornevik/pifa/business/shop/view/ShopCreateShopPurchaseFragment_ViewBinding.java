/*
 * Connects ShopCreateShopPurchaseFragment's annotated fields to views in an inflated layout and
 * forwards clicks on the two number rows to its click methods. The constructor looks up each view
 * by id, failing if one is missing or of the wrong type, and keeps the two clickable views so
 * unbind can detach their listeners. unbind clears every bound field on the fragment and may run
 * only once.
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

public class ShopCreateShopPurchaseFragment_ViewBinding<T extends ShopCreateShopPurchaseFragment> implements Unbinder {
  /**
   * Held until unbind; set to null afterwards, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; startNumItemView serves the same
   * purpose.
   */
  private View mixNumItemView;

  private View startNumItemView;

  @UiThread
  public ShopCreateShopPurchaseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not the named
    // class; the quoted description is used in that error.
    target.wholesaleOneHandItemSwitch = Utils.findRequiredViewAsType(source, R.id.shop_wholesale_settings_one_hand_mode, "field 'wholesaleOneHandItemSwitch'", FormLabelSwitchView.class);
    target.wholesaleStartItemSwitch = Utils.findRequiredViewAsType(source, R.id.shop_wholesale_settings_start_mode, "field 'wholesaleStartItemSwitch'", FormLabelSwitchView.class);
    target.wholesaleRemixItemSwitch = Utils.findRequiredViewAsType(source, R.id.shop_wholesale_settings_mix_mode, "field 'wholesaleRemixItemSwitch'", FormLabelSwitchView.class);
    // Looked up as a plain view first because it serves two bindings: the mixNumItemBtn field and
    // the click handler.
    view = Utils.findRequiredView(source, R.id.shop_wholesale_settings_mix_mode_num, "field 'mixNumItemBtn' and method 'onMixModeNumItemClick'");
    target.mixNumItemBtn = Utils.castView(view, R.id.shop_wholesale_settings_mix_mode_num, "field 'mixNumItemBtn'", FormLabelButtonView.class);
    mixNumItemView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame after one is handled,
    // so a quick double tap reaches onMixModeNumItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMixModeNumItemClick();
      }
    });
    target.mixNumItemLayout = Utils.findRequiredViewAsType(source, R.id.shop_wholesale_settings_mix_mode_num_layout, "field 'mixNumItemLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shop_wholesale_settings_start_num, "field 'startNumItemBtn' and method 'onStartModeNumItemClick'");
    target.startNumItemBtn = Utils.castView(view, R.id.shop_wholesale_settings_start_num, "field 'startNumItemBtn'", FormLabelButtonView.class);
    startNumItemView = view;
    // Same debounced wiring for the start number row and onStartModeNumItemClick.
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
    T target = this.target;
    // A second unbind fails here instead of running on already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wholesaleOneHandItemSwitch = null;
    target.wholesaleStartItemSwitch = null;
    target.wholesaleRemixItemSwitch = null;
    target.mixNumItemBtn = null;
    target.mixNumItemLayout = null;
    target.startNumItemBtn = null;
    target.startNumItemLayout = null;
    target.mToolbar = null;

    // Detaching the listener drops the view's reference to the fragment held by the anonymous
    // listener.
    mixNumItemView.setOnClickListener(null);
    mixNumItemView = null;
    startNumItemView.setOnClickListener(null);
    startNumItemView = null;

    this.target = null;
  }
}
