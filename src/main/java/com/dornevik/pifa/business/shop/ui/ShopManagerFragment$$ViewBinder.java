/*
 * Binds the shop profile fragment's fields to its inflated views and clears them again. bind looks
 * up each of the eighteen view ids in source and stores the view in the field of the same name on
 * the target, casting it to that field's declared type. unbind sets the same eighteen fields back
 * to null. The fields are package-private, which lets this class in the same package assign them
 * directly.
 */
package com.dornevik.pifa.business.shop.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;

public class ShopManagerFragment$$ViewBinder<T extends ShopManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, so each find must be paired with the cast or assignment
    // that directly follows it.
    View view;
    view = finder.findRequiredView(source, R.id.shop_avatar_img, "field 'mShopAvatarView'");
    target.mShopAvatarView = finder.castView(view, R.id.shop_avatar_img, "field 'mShopAvatarView'");
    view = finder.findRequiredView(source, R.id.shop_cover_img, "field 'mShopCoverView'");
    target.mShopCoverView = finder.castView(view, R.id.shop_cover_img, "field 'mShopCoverView'");
    view = finder.findRequiredView(source, R.id.shop_cover_img_add_text, "field 'mShopCoverImgAddTv'");
    target.mShopCoverImgAddTv = finder.castView(view, R.id.shop_cover_img_add_text, "field 'mShopCoverImgAddTv'");
    view = finder.findRequiredView(source, R.id.shop_name_item_btn, "field 'shopNameBtn'");
    target.shopNameBtn = finder.castView(view, R.id.shop_name_item_btn, "field 'shopNameBtn'");
    view = finder.findRequiredView(source, R.id.shop_main_business_item_btn, "field 'shopBusinessBtn'");
    target.shopBusinessBtn = finder.castView(view, R.id.shop_main_business_item_btn, "field 'shopBusinessBtn'");
    view = finder.findRequiredView(source, R.id.shop_identity_auth_item_btn, "field 'shopAuthItemBtn'");
    target.shopAuthItemBtn = finder.castView(view, R.id.shop_identity_auth_item_btn, "field 'shopAuthItemBtn'");
    view = finder.findRequiredView(source, R.id.shop_brief_item_btn, "field 'shopBriefItemBtn'");
    target.shopBriefItemBtn = finder.castView(view, R.id.shop_brief_item_btn, "field 'shopBriefItemBtn'");
    view = finder.findRequiredView(source, R.id.shop_physical_auth_item_btn, "field 'shopPhysicalAuthItemBtn'");
    target.shopPhysicalAuthItemBtn = finder.castView(view, R.id.shop_physical_auth_item_btn, "field 'shopPhysicalAuthItemBtn'");
    view = finder.findRequiredView(source, R.id.shop_bond_item_btn, "field 'shopBondItemBtn'");
    target.shopBondItemBtn = finder.castView(view, R.id.shop_bond_item_btn, "field 'shopBondItemBtn'");
    // shopBondItemLine is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.shop_bond_item_btn_line, "field 'shopBondItemLine'");
    target.shopBondItemLine = view;
    view = finder.findRequiredView(source, R.id.shop_contact_item_btn, "field 'shopContactItemBtn'");
    target.shopContactItemBtn = finder.castView(view, R.id.shop_contact_item_btn, "field 'shopContactItemBtn'");
    view = finder.findRequiredView(source, R.id.shop_contact_phone_item_btn, "field 'shopContactPhoneItemBtn'");
    target.shopContactPhoneItemBtn = finder.castView(view, R.id.shop_contact_phone_item_btn, "field 'shopContactPhoneItemBtn'");
    view = finder.findRequiredView(source, R.id.shop_we_chat_account_item_btn, "field 'shopWechatAccountItemBtn'");
    target.shopWechatAccountItemBtn = finder.castView(view, R.id.shop_we_chat_account_item_btn, "field 'shopWechatAccountItemBtn'");
    view = finder.findRequiredView(source, R.id.shop_admin_employee_item_btn, "field 'shopAdminItemBtn'");
    target.shopAdminItemBtn = finder.castView(view, R.id.shop_admin_employee_item_btn, "field 'shopAdminItemBtn'");
    view = finder.findRequiredView(source, R.id.shop_pay_way_item_btn, "field 'shopPayWayItemBtn'");
    target.shopPayWayItemBtn = finder.castView(view, R.id.shop_pay_way_item_btn, "field 'shopPayWayItemBtn'");
    view = finder.findRequiredView(source, R.id.shop_trading_logistics_settings_item_btn, "field 'shopLogisticsItemBtn'");
    target.shopLogisticsItemBtn = finder.castView(view, R.id.shop_trading_logistics_settings_item_btn, "field 'shopLogisticsItemBtn'");
    view = finder.findRequiredView(source, R.id.shop_customer_server_settings_item_btn, "field 'shopCustomerItemBtn'");
    target.shopCustomerItemBtn = finder.castView(view, R.id.shop_customer_server_settings_item_btn, "field 'shopCustomerItemBtn'");
    // progressContainer is the view the fragment returns from getLoadingView, so it must be bound
    // before the base class asks for its loading view.
    view = finder.findRequiredView(source, R.id.progress_container, "field 'progressContainer'");
    target.progressContainer = finder.castView(view, R.id.progress_container, "field 'progressContainer'");
  }

  /**
   * Nulls every field that bind assigned so the fragment stops referencing views from a layout
   * that is gone. Any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.mShopAvatarView = null;
    target.mShopCoverView = null;
    target.mShopCoverImgAddTv = null;
    target.shopNameBtn = null;
    target.shopBusinessBtn = null;
    target.shopAuthItemBtn = null;
    target.shopBriefItemBtn = null;
    target.shopPhysicalAuthItemBtn = null;
    target.shopBondItemBtn = null;
    target.shopBondItemLine = null;
    target.shopContactItemBtn = null;
    target.shopContactPhoneItemBtn = null;
    target.shopWechatAccountItemBtn = null;
    target.shopAdminItemBtn = null;
    target.shopPayWayItemBtn = null;
    target.shopLogisticsItemBtn = null;
    target.shopCustomerItemBtn = null;
    target.progressContainer = null;
  }
}
