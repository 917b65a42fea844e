/*
 * Connects a ShopBannerFragment to its layout. The constructor looks up the banner image, auth
 * icon, shop title, address and toolbar into the fragment's fields, and routes the take-photo and
 * album buttons to their handlers through debouncing click listeners. unbind clears the five
 * fields, removes both listeners and drops the target, and throws if it is called a second time.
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
import com.youzan.yzimg.YzImgView;

public class ShopBannerFragment_ViewBinding<T extends ShopBannerFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind completes; a null here makes unbind throw.
   */
  protected T target;

  /**
   * The two buttons have no fields on the target, so these saved views are the only way unbind can
   * reach their listeners.
   */
  private View viewTakePhotoBtn;

  private View viewSelectFromAlbum;

  @UiThread
  public ShopBannerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or of another type. The quoted text names
    // the field in that error.
    target.mBannerImgView = Utils.findRequiredViewAsType(source, R.id.store_banner_image_view, "field 'mBannerImgView'", YzImgView.class);
    target.mShopAuthIconImgView = Utils.findRequiredViewAsType(source, R.id.store_banner_shop_auth_tag_image_view, "field 'mShopAuthIconImgView'", YzImgView.class);
    target.mShopTitleTv = Utils.findRequiredViewAsType(source, R.id.store_banner_shop_name_tv, "field 'mShopTitleTv'", TextView.class);
    target.mStoreAddressTv = Utils.findRequiredViewAsType(source, R.id.store_banner_address_tv, "field 'mStoreAddressTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The button is looked up only so it can get a listener; the quoted text names the handler for
    // error messages.
    view = Utils.findRequiredView(source, R.id.store_banner_take_photo_btn, "method 'onTakePhotoBtnClick'");
    viewTakePhotoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTakePhotoBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.store_banner_select_from_album, "method 'onSelectFromGalleryBtnClick'");
    viewSelectFromAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectFromGalleryBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference doubles as the bound flag, so the second of two unbind calls ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBannerImgView = null;
    target.mShopAuthIconImgView = null;
    target.mShopTitleTv = null;
    target.mStoreAddressTv = null;
    target.mToolbar = null;

    // Listeners are removed before the view references are dropped, so the buttons no longer hold
    // the fragment.
    viewTakePhotoBtn.setOnClickListener(null);
    viewTakePhotoBtn = null;
    viewSelectFromAlbum.setOnClickListener(null);
    viewSelectFromAlbum = null;

    this.target = null;
  }
}
