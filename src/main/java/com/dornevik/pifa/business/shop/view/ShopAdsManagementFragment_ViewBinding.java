/*
 * Connects a ShopAdsManagementFragment to its inflated layout. The constructor looks up the ad
 * display switch, the text-ad and image-ad rows and the toolbar in the source view, stores them in
 * the fragment's fields, and gives the two rows click listeners that call the fragment's handlers.
 * unbind reverses this once: it clears the fields, removes the listeners and drops the target, so
 * it must be called after the constructor and only one time.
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
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;

public class ShopAdsManagementFragment_ViewBinding<T extends ShopAdsManagementFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null here is how a second unbind is
   * detected and rejected.
   */
  protected T target;

  /**
   * Keeps its own reference to the text-ad row because unbind clears the target's field before it
   * removes this row's listener.
   */
  private View viewTextAdItem;

  private View viewImageAdItem;

  @UiThread
  public ShopAdsManagementFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.adDisplaySwitchItem = Utils.findRequiredViewAsType(source, R.id.shop_ad_display_switch_item, "field 'adDisplaySwitchItem'", FormLabelSwitchView.class);
    // A single lookup feeds both the field cast below and the click listener, so both refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.shop_ad_text_ad_btn_item, "field 'shopTextAdItemBtn' and method 'onWordAdsItemClick'");
    target.shopTextAdItemBtn = Utils.castView(view, R.id.shop_ad_text_ad_btn_item, "field 'shopTextAdItemBtn'", FormLabelButtonView.class);
    viewTextAdItem = view;
    // The debouncing listener from the binding library drops a click that arrives while an earlier
    // one is still being handled, so a double tap does not run onWordAdsItemClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWordAdsItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_ad_image_ad_btn_item, "field 'shopImageAdItemBtn' and method 'onImageAdsItemClick'");
    target.shopImageAdItemBtn = Utils.castView(view, R.id.shop_ad_image_ad_btn_item, "field 'shopImageAdItemBtn'", FormLabelButtonView.class);
    viewImageAdItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageAdsItemClick();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adDisplaySwitchItem = null;
    target.shopTextAdItemBtn = null;
    target.shopImageAdItemBtn = null;
    target.mToolbar = null;

    // Listeners are removed through the saved views, because the target's fields were set to null
    // above.
    viewTextAdItem.setOnClickListener(null);
    viewTextAdItem = null;
    viewImageAdItem.setOnClickListener(null);
    viewImageAdItem = null;

    this.target = null;
  }
}
