/*
 * Connects a ShopAdsTextEditFragment to its layout. The constructor looks up the content row and
 * the toolbar into the fragment's fields, and gives the content row, the save button and the clear
 * button debouncing click listeners that call the fragment's handlers. unbind clears the two
 * fields, removes all three listeners and drops the target. A second call throws.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;

public class ShopAdsTextEditFragment_ViewBinding<T extends ShopAdsTextEditFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind uses it to reject a repeated call.
   */
  protected T target;

  /**
   * The three saved views are the only references unbind can use to detach listeners, since the
   * target's fields are gone by then.
   */
  private View viewSettingsItem;

  private View viewSaveBtn;

  private View viewClearBtn;

  @UiThread
  public ShopAdsTextEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names both the field and the handler, so an error on a missing view mentions
    // both.
    view = Utils.findRequiredView(source, R.id.shop_text_ads_settings_item_btn, "field 'textAdsSetContentItemBtn' and method 'onAdWordItemClick'");
    target.textAdsSetContentItemBtn = Utils.castView(view, R.id.shop_text_ads_settings_item_btn, "field 'textAdsSetContentItemBtn'", FormLabelButtonView.class);
    viewSettingsItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdWordItemClick();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The save button has no field on the target, so it is looked up only to hold the listener.
    // The same applies to the clear button below.
    view = Utils.findRequiredView(source, R.id.shop_text_ads_save_btn, "method 'onSaveBtnClick'");
    viewSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_text_ads_clear_btn, "method 'onClearAdBtnClick'");
    viewClearBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearAdBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textAdsSetContentItemBtn = null;
    target.mToolbar = null;

    // Listeners are removed before the references are dropped, so the views no longer point at the
    // fragment.
    viewSettingsItem.setOnClickListener(null);
    viewSettingsItem = null;
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
    viewClearBtn.setOnClickListener(null);
    viewClearBtn = null;

    this.target = null;
  }
}
