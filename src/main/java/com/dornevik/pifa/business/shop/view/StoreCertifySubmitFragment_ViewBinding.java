/*
 * Binds StoreCertifySubmitFragment to its layout. The constructor fills the toolbar, banner image,
 * tips, shop name, merchant number and submit button fields. The banner image and submit button
 * also get debouncing click listeners that call onStoreBannerImageClick and
 * onCertifySubmitBtnClick. unbind nulls those fields, detaches both listeners, and throws if
 * called a second time.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

public class StoreCertifySubmitFragment_ViewBinding<T extends StoreCertifySubmitFragment> implements Unbinder {
  protected T target;

  /**
   * Raw references to the two clickable views, kept so unbind can remove the listeners that
   * capture the fragment.
   */
  private View bannerImgView;

  private View submitBtnView;

  @UiThread
  public StoreCertifySubmitFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Looked up untyped first so the same View can serve as both the typed field and the listener
    // host. A missing id fails here, naming both the field and the handler.
    view = Utils.findRequiredView(source, R.id.store_certify_submit_banner_img_view, "field 'mBannerImgView' and method 'onStoreBannerImageClick'");
    target.mBannerImgView = Utils.castView(view, R.id.store_certify_submit_banner_img_view, "field 'mBannerImgView'", YzImgView.class);
    bannerImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStoreBannerImageClick();
      }
    });
    // Plain lookups with no listener. A missing or mistyped view throws at construction.
    target.mBannerImgTips = Utils.findRequiredViewAsType(source, R.id.store_certify_submit_banner_img_tips, "field 'mBannerImgTips'", TextView.class);
    target.mShopNameTv = Utils.findRequiredViewAsType(source, R.id.store_certify_submit_shop_name_tv, "field 'mShopNameTv'", TextView.class);
    target.mYouzanNumTv = Utils.findRequiredViewAsType(source, R.id.store_certify_submit_youzan_num_tv, "field 'mYouzanNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.store_certify_submit_submit_btn, "field 'mSubmitBtn' and method 'onCertifySubmitBtnClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.store_certify_submit_submit_btn, "field 'mSubmitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCertifySubmitBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled only at the end of a successful unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBannerImgView = null;
    target.mBannerImgTips = null;
    target.mShopNameTv = null;
    target.mYouzanNumTv = null;
    target.mSubmitBtn = null;

    // Detached before the references are dropped, so the views can no longer call into the
    // fragment after unbind.
    bannerImgView.setOnClickListener(null);
    bannerImgView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
