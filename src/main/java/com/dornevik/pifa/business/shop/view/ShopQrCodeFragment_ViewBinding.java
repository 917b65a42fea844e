/*
 * Connects ShopQrCodeFragment to its layout: it looks up six required views into the fragment's
 * fields and attaches a debounced click listener to the save button, which calls
 * onSaveQrcodeBtnClick. unbind nulls those fields, detaches the listener and clears target;
 * calling unbind a second time throws.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

public class ShopQrCodeFragment_ViewBinding<T extends ShopQrCodeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the save button's listener.
   */
  private View viewSaveToGallery;

  @UiThread
  public ShopQrCodeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.qrcodeImage = Utils.findRequiredViewAsType(source, R.id.qrcode_imageview, "field 'qrcodeImage'", ImageView.class);
    target.qrcodeTeamLogo = Utils.findRequiredViewAsType(source, R.id.team_qrcode_logo, "field 'qrcodeTeamLogo'", YzImgView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.shop_qrcode_title_tv, "field 'teamName'", TextView.class);
    target.shareTips = Utils.findRequiredViewAsType(source, R.id.share_tips, "field 'shareTips'", TextView.class);
    // The field is a plain View, so no cast is needed.
    target.qrcodeImageLayout = Utils.findRequiredView(source, R.id.qrcode_image_layout, "field 'qrcodeImageLayout'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The save button has no field on the fragment; it is looked up only to attach its click
    // handler.
    view = Utils.findRequiredView(source, R.id.save_to_gallery, "method 'onSaveQrcodeBtnClick'");
    viewSaveToGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveQrcodeBtnClick();
      }
    });
  }

  /**
   * After this call the fragment's view fields are null, so any later view callback from the
   * presenter would fail.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qrcodeImage = null;
    target.qrcodeTeamLogo = null;
    target.teamName = null;
    target.shareTips = null;
    target.qrcodeImageLayout = null;
    target.mToolbar = null;

    viewSaveToGallery.setOnClickListener(null);
    viewSaveToGallery = null;

    this.target = null;
  }
}
