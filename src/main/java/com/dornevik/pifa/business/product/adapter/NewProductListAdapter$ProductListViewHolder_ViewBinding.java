/*
 * Connects the views of a product list row to the fields of ProductListViewHolder by resource id,
 * and clears them again. The constructor looks up each id in the source view through Butterknife's
 * Utils helpers, whose string argument names the field in error messages. unbind nulls every field
 * and then the target reference, so it succeeds only once per binding.
 */
package com.dornevik.pifa.business.product.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

public class NewProductListAdapter$ProductListViewHolder_ViewBinding<T extends NewProductListAdapter.ProductListViewHolder> implements Unbinder {
  /**
   * Held until unbind; null here marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public NewProductListAdapter$ProductListViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws when the id is absent from source or the found view is not of the given class, so the
    // row layout must contain every id below.
    target.imgView = Utils.findRequiredViewAsType(source, R.id.product_manage_list_item_img_view, "field 'imgView'", YzImgView.class);
    target.lockIconImgView = Utils.findRequiredViewAsType(source, R.id.product_manage_list_item_lock_icon_iamg_view, "field 'lockIconImgView'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.product_manage_list_item_title_tv, "field 'titleTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.product_manage_list_item_price_tv, "field 'priceTv'", TextView.class);
    target.stockNumTv = Utils.findRequiredViewAsType(source, R.id.product_manage_list_item_stock_num_tv, "field 'stockNumTv'", TextView.class);
    target.soldNumTv = Utils.findRequiredViewAsType(source, R.id.product_manage_list_item_sold_num_tv, "field 'soldNumTv'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.product_manage_list_item_share_product_btn, "field 'shareBtn'", Button.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.product_manage_list_item_edit_product_btn, "field 'editBtn'", Button.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.product_manage_list_item_more_btn, "field 'moreBtn'", Button.class);
    target.operateBar = Utils.findRequiredViewAsType(source, R.id.operate_bar, "field 'operateBar'", LinearLayout.class);
    // Looked up without a type check because the field is declared as a plain View.
    target.itemBottomView = Utils.findRequiredView(source, R.id.product_manage_list_item_bottom_view, "field 'itemBottomView'");
    target.itemSelectCheckBox = Utils.findRequiredViewAsType(source, R.id.product_manage_list_item_select_checkbox, "field 'itemSelectCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this throw because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgView = null;
    target.lockIconImgView = null;
    target.titleTv = null;
    target.priceTv = null;
    target.stockNumTv = null;
    target.soldNumTv = null;
    target.shareBtn = null;
    target.editBtn = null;
    target.moreBtn = null;
    target.operateBar = null;
    target.itemBottomView = null;
    target.itemSelectCheckBox = null;

    // Cleared last, after the fields, so a repeated unbind is caught by the check above instead of
    // touching the holder again.
    this.target = null;
  }
}
