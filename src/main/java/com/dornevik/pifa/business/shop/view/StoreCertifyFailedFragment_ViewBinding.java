/*
 * Connects a StoreCertifyFailedFragment to its inflated layout, and disconnects it again on
 * unbind. The constructor looks up each view by id in source and writes it into the fragment's
 * package-visible fields, checking its type. Four of those views also get click listeners that
 * call handler methods on the fragment. The raw views for those four are kept in private fields so
 * unbind can detach their listeners. Construct it once per inflated view. Call unbind exactly
 * once, because a second call throws.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.DeleteEditText;
import com.youzan.yzimg.YzImgView;

public class StoreCertifyFailedFragment_ViewBinding<T extends StoreCertifyFailedFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind. A null value is how unbind tells that
   * the bindings were already cleared.
   */
  protected T target;

  /**
   * The four View fields hold only the clickable views. unbind needs them to remove the listeners
   * it attached, since those listeners capture the fragment.
   */
  private View bannerEditLayoutView;

  private View locationItemLayoutView;

  private View submitAgainBtnView;

  private View bannerEmptyLayoutView;

  @UiThread
  public StoreCertifyFailedFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target, between its lookup, its cast
    // and the listener wiring.
    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // source or the view has another type. A layout change therefore breaks binding at
    // construction, not at first use.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBannerImageView = Utils.findRequiredViewAsType(source, R.id.store_certify_failed_banner_image_view, "field 'mBannerImageView'", YzImgView.class);
    target.mBannerErrorMsgTv = Utils.findRequiredViewAsType(source, R.id.store_certify_failed_banner_error_msg_tv, "field 'mBannerErrorMsgTv'", TextView.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.store_certify_failed_location_tv, "field 'mLocationTv'", TextView.class);
    target.mDetailAddressTv = Utils.findRequiredViewAsType(source, R.id.store_certify_failed_detail_address, "field 'mDetailAddressTv'", DeleteEditText.class);
    target.mDangkouNumberTv = Utils.findRequiredViewAsType(source, R.id.store_certify_failed_dangkou_number, "field 'mDangkouNumberTv'", DeleteEditText.class);
    target.mDetailAddressLayout = Utils.findRequiredViewAsType(source, R.id.store_certify_failed_detail_address_layout, "field 'mDetailAddressLayout'", LinearLayout.class);
    target.mDetailAddressTips = Utils.findRequiredViewAsType(source, R.id.store_certify_failed_detail_address_tips, "field 'mDetailAddressTips'", TextView.class);
    target.mAddressErrorMsgTv = Utils.findRequiredViewAsType(source, R.id.store_certify_failed_address_error_msg_tv, "field 'mAddressErrorMsgTv'", TextView.class);
    target.mMobileNumTv = Utils.findRequiredViewAsType(source, R.id.store_certify_failed_mobile_num_tv, "field 'mMobileNumTv'", DeleteEditText.class);
    target.mMobileErrorMsgTv = Utils.findRequiredViewAsType(source, R.id.store_certify_failed_mobile_error_msg_tv, "field 'mMobileErrorMsgTv'", TextView.class);
    target.mStoreImagesGrid = Utils.findRequiredViewAsType(source, R.id.store_certify_failed_store_images_grid, "field 'mStoreImagesGrid'", GridView.class);
    target.mStoreImagesErrorMsgTv = Utils.findRequiredViewAsType(source, R.id.store_certify_failed_store_images_error_msg_tv, "field 'mStoreImagesErrorMsgTv'", TextView.class);
    // Clickable views are looked up and cast in two steps so the same untyped View can be kept for
    // listener cleanup. The description string names both the field and the handler, so a failed
    // lookup points at both.
    view = Utils.findRequiredView(source, R.id.store_certify_failed_banner_edit_layout, "field 'mBannerEditLayout' and method 'onBannerEditLayoutClick'");
    target.mBannerEditLayout = Utils.castView(view, R.id.store_certify_failed_banner_edit_layout, "field 'mBannerEditLayout'", LinearLayout.class);
    bannerEditLayoutView = view;
    // The debouncing listener suppresses rapid repeated clicks. It calls the handler on the target
    // captured by the constructor's final parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBannerEditLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.store_certify_failed_location_item_layout, "field 'mLocationItemLayout' and method 'onStoreLocationItemClick'");
    target.mLocationItemLayout = Utils.castView(view, R.id.store_certify_failed_location_item_layout, "field 'mLocationItemLayout'", LinearLayout.class);
    locationItemLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStoreLocationItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.store_certify_failed_submit_again_btn, "field 'mSubmitAgainBtn' and method 'onSubmitAgainBtnClick'");
    target.mSubmitAgainBtn = Utils.castView(view, R.id.store_certify_failed_submit_again_btn, "field 'mSubmitAgainBtn'", Button.class);
    submitAgainBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitAgainBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.store_certify_failed_banner_empty_layout, "field 'mBannerEmptyLayout' and method 'onBannerEmptyLayoutClick'");
    target.mBannerEmptyLayout = Utils.castView(view, R.id.store_certify_failed_banner_empty_layout, "field 'mBannerEmptyLayout'", LinearLayout.class);
    bannerEmptyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBannerEmptyLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call after a failed construction left target unset, ends here instead of
    // dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBannerImageView = null;
    target.mBannerErrorMsgTv = null;
    target.mLocationTv = null;
    target.mDetailAddressTv = null;
    target.mDangkouNumberTv = null;
    target.mDetailAddressLayout = null;
    target.mDetailAddressTips = null;
    target.mAddressErrorMsgTv = null;
    target.mMobileNumTv = null;
    target.mMobileErrorMsgTv = null;
    target.mStoreImagesGrid = null;
    target.mStoreImagesErrorMsgTv = null;
    target.mBannerEditLayout = null;
    target.mLocationItemLayout = null;
    target.mSubmitAgainBtn = null;
    target.mBannerEmptyLayout = null;

    // Listeners are removed before the view references are dropped. Otherwise the views would keep
    // calling into, and holding, the fragment.
    bannerEditLayoutView.setOnClickListener(null);
    bannerEditLayoutView = null;
    locationItemLayoutView.setOnClickListener(null);
    locationItemLayoutView = null;
    submitAgainBtnView.setOnClickListener(null);
    submitAgainBtnView = null;
    bannerEmptyLayoutView.setOnClickListener(null);
    bannerEmptyLayoutView = null;

    // Cleared last, so the guard above only trips once all the cleanup has run.
    this.target = null;
  }
}
