/*
 * Binds the four child views of a brand list row into a
 * ShopBrandSelectFragment.ShopBrandViewHolder and clears them again. The constructor looks up each
 * view by id inside the row view, checks its type and writes it into the matching holder field.
 * unbind nulls those fields and the stored target.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

public class ShopBrandSelectFragment$ShopBrandViewHolder_ViewBinding<T extends ShopBrandSelectFragment.ShopBrandViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopBrandSelectFragment$ShopBrandViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type, and the quoted field name appears in the error message.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.pf_shop_brand_list_item_check_box, "field 'checkBox'", CheckBox.class);
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.pf_shop_brand_list_item_logo_img, "field 'logoImg'", YzImgView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.pf_shop_brand_list_item_name_tv, "field 'nameTv'", TextView.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.pf_shop_brand_list_item_right_arrow, "field 'arrowImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkBox = null;
    target.logoImg = null;
    target.nameTv = null;
    target.arrowImg = null;

    this.target = null;
  }
}
