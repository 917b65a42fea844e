/*
 * Binds the view fields of ProductQrcodeFragment from a root view and clears them again. The
 * constructor looks up each id under source with findRequiredViewAsType, which fails when an id is
 * missing from the layout or its view has the wrong type, so the layout must define all ten views
 * with these types. unbind nulls every field, so the fragment no longer holds views. A second call
 * to unbind throws IllegalStateException.
 */
package com.dornevik.pifa.business.product.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.yzimg.YzImgView;

public class ProductQrcodeFragment_ViewBinding<T extends ProductQrcodeFragment> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public ProductQrcodeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised if the view is absent or of another type.
    target.mContainerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_image_text_qrcode_goods_container, "field 'mContainerRelativeLayout'", RelativeLayout.class);
    target.mGoodsPicImageView = Utils.findRequiredViewAsType(source, R.id.fragment_image_text_qrcode_goods_container_goods_img_layout_pic, "field 'mGoodsPicImageView'", ImageView.class);
    target.mGoodsPriceTextView = Utils.findRequiredViewAsType(source, R.id.fragment_image_text_qrcode_goods_container_goods_img_layout_price, "field 'mGoodsPriceTextView'", TextView.class);
    target.mGoodsTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_image_text_qrcode_goods_container_goods_title, "field 'mGoodsTitleTextView'", TextView.class);
    target.mQrcodeImageView = Utils.findRequiredViewAsType(source, R.id.fragment_image_text_qrcode_goods_container_qrcode_layout_qrcode, "field 'mQrcodeImageView'", ImageView.class);
    target.mTeamImageView = Utils.findRequiredViewAsType(source, R.id.fragment_image_text_qrcode_goods_container_qrcode_layout_img, "field 'mTeamImageView'", YzImgView.class);
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.fragment_image_text_qrcode_goods_btn, "field 'mSaveButton'", Button.class);
    target.mMutliProductShareView = Utils.findRequiredViewAsType(source, R.id.multi_products_share_image_recycler_view, "field 'mMutliProductShareView'", TitanRecyclerView.class);
    target.mShareToFriend = Utils.findRequiredViewAsType(source, R.id.share_to_friend, "field 'mShareToFriend'", Button.class);
    target.mShareToTimeLine = Utils.findRequiredViewAsType(source, R.id.share_to_time_line, "field 'mShareToTimeLine'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainerRelativeLayout = null;
    target.mGoodsPicImageView = null;
    target.mGoodsPriceTextView = null;
    target.mGoodsTitleTextView = null;
    target.mQrcodeImageView = null;
    target.mTeamImageView = null;
    target.mSaveButton = null;
    target.mMutliProductShareView = null;
    target.mShareToFriend = null;
    target.mShareToTimeLine = null;

    this.target = null;
  }
}
