/*
 * Looks up one brand row's check box, logo image and name text in its inflated item view and
 * stores them on a ShopBrandViewHolder. unbind nulls them again.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

public class ShopBrandManageFragment$ShopBrandViewHolder_ViewBinding<T extends ShopBrandManageFragment.ShopBrandViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopBrandManageFragment$ShopBrandViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the row layout lacks the id or holds a view of another type.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.pf_shop_brand_list_item_check_box, "field 'checkBox'", CheckBox.class);
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.pf_shop_brand_list_item_logo_img, "field 'logoImg'", YzImgView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.pf_shop_brand_list_item_name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the last step of this method clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkBox = null;
    target.logoImg = null;
    target.nameTv = null;

    this.target = null;
  }
}
