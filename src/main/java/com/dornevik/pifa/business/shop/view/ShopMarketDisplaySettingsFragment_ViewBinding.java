/*
 * Connects each annotated field of a ShopMarketDisplaySettingsFragment to its view under a given
 * root, and attaches click listeners that call the fragment's three click handlers.
 * findRequiredView and findRequiredViewAsType throw if an id is missing or the view has another
 * type, so the layout and the fields must match. unbind undoes all of this: it nulls every bound
 * field, removes the three listeners and drops the target. A second call to unbind throws
 * IllegalStateException.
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
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;

public class ShopMarketDisplaySettingsFragment_ViewBinding<T extends ShopMarketDisplaySettingsFragment> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners after the
   * fragment's own fields have been nulled.
   */
  private View privilegeProductsItemView;

  private View productsForVipItemView;

  private View shopMemberItemView;

  @UiThread
  public ShopMarketDisplaySettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.productMarketHideItemSwitch = Utils.findRequiredViewAsType(source, R.id.shop_products_market_hide_item, "field 'productMarketHideItemSwitch'", FormLabelSwitchView.class);
    // The view is looked up once, then cast into the field and reused for the listener. The
    // description string names both the field and the method, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.shop_privilege_products_count_item, "field 'privilegeProductsItemBtn' and method 'onSelectHideInMarketItemClick'");
    target.privilegeProductsItemBtn = Utils.castView(view, R.id.shop_privilege_products_count_item, "field 'privilegeProductsItemBtn'", FormLabelButtonView.class);
    privilegeProductsItemView = view;
    // ButterKnife's debouncing listener ignores clicks that come too close together, so a double
    // tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectHideInMarketItemClick();
      }
    });
    // Bound as a plain View, so no cast is checked.
    target.privilegeProductsItemBtnLine = Utils.findRequiredView(source, R.id.shop_privilege_products_count_item_line, "field 'privilegeProductsItemBtnLine'");
    view = Utils.findRequiredView(source, R.id.shop_products_only_for_vip_item_btn, "field 'productsForVipItemBtn' and method 'onVipProductsItemClick'");
    target.productsForVipItemBtn = Utils.castView(view, R.id.shop_products_only_for_vip_item_btn, "field 'productsForVipItemBtn'", FormLabelButtonView.class);
    productsForVipItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVipProductsItemClick();
      }
    });
    target.productHidePriceItemBtn = Utils.findRequiredViewAsType(source, R.id.shop_products_hide_price_item_btn, "field 'productHidePriceItemBtn'", FormLabelButtonView.class);
    target.memberSeeSwitchItem = Utils.findRequiredViewAsType(source, R.id.shop_price_hide_member_see_switch_item, "field 'memberSeeSwitchItem'", FormLabelSwitchView.class);
    target.everyoneSeeSwitchItem = Utils.findRequiredViewAsType(source, R.id.shop_price_hide_everyone_see_switch_item, "field 'everyoneSeeSwitchItem'", FormLabelSwitchView.class);
    target.productDisplayTipsTv = Utils.findRequiredViewAsType(source, R.id.shop_products_display_tips_tv, "field 'productDisplayTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_market_hide_shop_member_btn_item, "field 'shopMemberItemBtn' and method 'onInviteVipItemClick'");
    target.shopMemberItemBtn = Utils.castView(view, R.id.shop_market_hide_shop_member_btn_item, "field 'shopMemberItemBtn'", FormLabelButtonView.class);
    shopMemberItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInviteVipItemClick();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, which is why a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productMarketHideItemSwitch = null;
    target.privilegeProductsItemBtn = null;
    target.privilegeProductsItemBtnLine = null;
    target.productsForVipItemBtn = null;
    target.productHidePriceItemBtn = null;
    target.memberSeeSwitchItem = null;
    target.everyoneSeeSwitchItem = null;
    target.productDisplayTipsTv = null;
    target.shopMemberItemBtn = null;
    target.mToolbar = null;

    // Clearing the listeners stops these views from holding anonymous objects that reference
    // target.
    privilegeProductsItemView.setOnClickListener(null);
    privilegeProductsItemView = null;
    productsForVipItemView.setOnClickListener(null);
    productsForVipItemView = null;
    shopMemberItemView.setOnClickListener(null);
    shopMemberItemView = null;

    this.target = null;
  }
}
