/*
 * Binds the views of ShopAdsImgEditFragment. It looks up the image, the empty-state text, the word
 * item and the toolbar by id into the fragment's fields, and attaches debounced click handlers to
 * the word item, banner layout, save button and clear button. unbind clears the four fields,
 * removes the four listeners and marks the binding cleared, so a second call throws.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.youzan.yzimg.YzImgView;

public class ShopAdsImgEditFragment_ViewBinding<T extends ShopAdsImgEditFragment> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind checks it to detect a repeat call.
   */
  protected T target;

  /**
   * The four clickable views are kept only so unbind can detach their listeners; three of them
   * have no field in the fragment.
   */
  private View bannerLayoutView;

  private View wordItemButtonView;

  private View saveButtonView;

  private View clearButtonView;

  @UiThread
  public ShopAdsImgEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so the layout must contain all seven ids used here or construction
    // throws.
    target.adsImageView = Utils.findRequiredViewAsType(source, R.id.shop_image_ads_banner_image, "field 'adsImageView'", YzImgView.class);
    target.adsImageEmptyTv = Utils.findRequiredViewAsType(source, R.id.shop_image_ads_add_banner_tv, "field 'adsImageEmptyTv'", TextView.class);
    // The word item is both a field and a click target, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.shop_image_ads_word_item_btn, "field 'adsContentItemBtn' and method 'onAdsWordItemClick'");
    target.adsContentItemBtn = Utils.castView(view, R.id.shop_image_ads_word_item_btn, "field 'adsContentItemBtn'", FormLabelButtonView.class);
    wordItemButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdsWordItemClick();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The banner layout, save button and clear button are click targets only, with no field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.shop_image_ads_banner_layout, "method 'onAdsImageItemClick'");
    bannerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdsImageItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_image_ads_save_btn, "method 'onSaveBtnClick'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_image_ads_clear_btn, "method 'onClearBtnClick'");
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adsImageView = null;
    target.adsImageEmptyTv = null;
    target.adsContentItemBtn = null;
    target.mToolbar = null;

    // Removing the listeners lets the views drop the anonymous handlers that reference target.
    wordItemButtonView.setOnClickListener(null);
    wordItemButtonView = null;
    bannerLayoutView.setOnClickListener(null);
    bannerLayoutView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;

    this.target = null;
  }
}
