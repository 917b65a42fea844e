/*
 * Binds the five views of one quick-image list row into a ProductQuickImageViewHolder and clears
 * them again. The constructor looks up each view by id under the row's root view and assigns it to
 * the matching holder field, and unbind sets those fields back to null.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.components.MultiImageView;

public class ProductQuickImageManageFragment$ProductQuickImageViewHolder_ViewBinding<T extends ProductQuickImageManageFragment.ProductQuickImageViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductQuickImageManageFragment$ProductQuickImageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the row layout or its view has
    // another class; the quoted field name labels that error.
    target.itemMultiImage = Utils.findRequiredViewAsType(source, R.id.product_quick_up_images_list_item_multi_imgs, "field 'itemMultiImage'", MultiImageView.class);
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.product_quick_up_images_list_item_title_tv, "field 'itemTitleTv'", TextView.class);
    target.itemCreateTv = Utils.findRequiredViewAsType(source, R.id.product_quick_up_images_list_item_create_tv, "field 'itemCreateTv'", TextView.class);
    target.itemLabelTv = Utils.findRequiredViewAsType(source, R.id.product_quick_up_images_list_item_label_tv, "field 'itemLabelTv'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.product_quick_up_images_list_item_share_btn, "field 'shareBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemMultiImage = null;
    target.itemTitleTv = null;
    target.itemCreateTv = null;
    target.itemLabelTv = null;
    target.shareBtn = null;

    this.target = null;
  }
}
