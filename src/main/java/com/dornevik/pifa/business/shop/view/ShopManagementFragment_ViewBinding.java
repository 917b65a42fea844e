/*
 * Wires ShopManagementFragment to its inflated layout. The constructor finds each required view,
 * stores nine of them in the fragment's fields and gives sixteen views a debounced click listener
 * that calls one package-private handler on the fragment. Five views are both field and click
 * source; the other eleven clickable views are kept only in this class. unbind() clears the nine
 * fields, detaches and drops all sixteen listeners and then clears target, so it can run once per
 * binding.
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
import com.youzan.yzimg.YzImgView;

public class ShopManagementFragment_ViewBinding<T extends ShopManagementFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here as its already-cleared
   * marker.
   */
  protected T target;

  /**
   * These sixteen references exist so unbind() can reach every view it gave a listener to; eleven
   * of them, such as adsView, are not held by the fragment at all.
   */
  private View wholesaleSettingView;
  private View tradeReplenishView;
  private View shopAuthView;
  private View physicalAuthView;
  private View contactInfoView;
  private View adsView;
  private View adminEmployeeView;
  private View avatarView;
  private View bgCoverView;
  private View announcementView;
  private View previewButtonView;
  private View qrCodeButtonView;
  private View shareButtonView;
  private View scanProductsPrivilegeView;
  private View payWayView;
  private View tradingLogisticsView;

  @UiThread
  public ShopManagementFragment_ViewBinding(final T target, View view) {
    // Per ButterKnife's Utils, a required lookup that finds no view throws IllegalStateException
    // whose message includes the description string, so a layout missing any of these ids fails
    // here rather than at first use.
    this.target = target;

    target.mShopLogoView = Utils.findRequiredViewAsType(view, R.id.shop_avatar_img, "field 'mShopLogoView'", YzImgView.class);
    // One lookup serves both roles: findRequiredView() gets the view once, castView() checks it is
    // a FormLabelButtonView for the field, and the same instance is stored for listener removal.
    View itemView = Utils.findRequiredView(view, R.id.shop_wholesale_settings_item_btn, "field 'mShopWholesaleSettingItemBtn' and method 'onShopPurchaseSettingsItemClick'");
    target.mShopWholesaleSettingItemBtn = Utils.castView(itemView, R.id.shop_wholesale_settings_item_btn, "field 'mShopWholesaleSettingItemBtn'", FormLabelButtonView.class);
    wholesaleSettingView = itemView;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the re-enable
    // runnable posted by the previous click has run. That state is shared by all such listeners,
    // so two rows tapped in the same frame fire only once.
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's target parameter, not this.target, so it would
        // still reach the fragment after unbind() if it stayed attached; unbind() removes it for
        // that reason.
        target.onShopPurchaseSettingsItemClick();
      }
    });
    itemView = Utils.findRequiredView(view, R.id.shop_trade_replenish_item_btn, "field 'mTradeReplenishItemBtn' and method 'onReplenishItemClick'");
    target.mTradeReplenishItemBtn = Utils.castView(itemView, R.id.shop_trade_replenish_item_btn, "field 'mTradeReplenishItemBtn'", FormLabelButtonView.class);
    tradeReplenishView = itemView;
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplenishItemClick();
      }
    });
    // Plain text views are bound by type only; a view of another class at these ids fails the cast
    // check inside findRequiredViewAsType().
    target.mShopNameTv = Utils.findRequiredViewAsType(view, R.id.shop_name_item_tv, "field 'mShopNameTv'", TextView.class);
    target.mShopBusinessTv = Utils.findRequiredViewAsType(view, R.id.shop_business_item_tv, "field 'mShopBusinessTv'", TextView.class);
    itemView = Utils.findRequiredView(view, R.id.shop_identity_auth_item_btn, "field 'shopAuthItemBtn' and method 'onShopLicenseCertifyItemClick'");
    target.shopAuthItemBtn = Utils.castView(itemView, R.id.shop_identity_auth_item_btn, "field 'shopAuthItemBtn'", FormLabelButtonView.class);
    shopAuthView = itemView;
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopLicenseCertifyItemClick();
      }
    });
    itemView = Utils.findRequiredView(view, R.id.shop_physical_auth_item_btn, "field 'shopPhysicalAuthItemBtn' and method 'onStoreCertifyItemClick'");
    target.shopPhysicalAuthItemBtn = Utils.castView(itemView, R.id.shop_physical_auth_item_btn, "field 'shopPhysicalAuthItemBtn'", FormLabelButtonView.class);
    physicalAuthView = itemView;
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoreCertifyItemClick();
      }
    });
    itemView = Utils.findRequiredView(view, R.id.shop_contact_info_item_btn, "field 'shopContactInfoItemBtn' and method 'onShopContactInfoItemClick'");
    target.shopContactInfoItemBtn = Utils.castView(itemView, R.id.shop_contact_info_item_btn, "field 'shopContactInfoItemBtn'", FormLabelButtonView.class);
    contactInfoView = itemView;
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopContactInfoItemClick();
      }
    });
    // The toolbar gets only a field, with no click handler.
    target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Method-only binding: the description names no field because the fragment holds no reference
    // to this row; adsView is its only reference here.
    itemView = Utils.findRequiredView(view, R.id.shop_ads_item_btn, "method 'onShopAdsItemClick'");
    adsView = itemView;
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopAdsItemClick();
      }
    });
    itemView = Utils.findRequiredView(view, R.id.shop_admin_employee_item_btn, "method 'onShopAdminItemClick'");
    adminEmployeeView = itemView;
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopAdminItemClick();
      }
    });
    itemView = Utils.findRequiredView(view, R.id.shop_avatar_view, "method 'onShopBaseInfoItemClick'");
    avatarView = itemView;
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopBaseInfoItemClick();
      }
    });
    itemView = Utils.findRequiredView(view, R.id.shop_bg_cover_view, "method 'onShopBackgroundItemClick'");
    bgCoverView = itemView;
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopBackgroundItemClick();
      }
    });
    itemView = Utils.findRequiredView(view, R.id.shop_announcement_item_btn, "method 'onShopSubNameItemClick'");
    announcementView = itemView;
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopSubNameItemClick();
      }
    });
    itemView = Utils.findRequiredView(view, R.id.shop_preview_button, "method 'onShopHomePagePreviewClick'");
    previewButtonView = itemView;
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopHomePagePreviewClick();
      }
    });
    itemView = Utils.findRequiredView(view, R.id.shop_qr_code_button, "method 'onShopQrCodeBtnClick'");
    qrCodeButtonView = itemView;
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopQrCodeBtnClick();
      }
    });
    itemView = Utils.findRequiredView(view, R.id.shop_share_button, "method 'onShareShopBtnClick'");
    shareButtonView = itemView;
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareShopBtnClick();
      }
    });
    // The scan-products-privilege row calls onMarketDisplaySettingsItemClick(), so the id and
    // handler names differ; keep them paired if either is renamed.
    itemView = Utils.findRequiredView(view, R.id.shop_scan_products_privilege_item_btn, "method 'onMarketDisplaySettingsItemClick'");
    scanProductsPrivilegeView = itemView;
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarketDisplaySettingsItemClick();
      }
    });
    itemView = Utils.findRequiredView(view, R.id.shop_pay_way_item_btn, "method 'onShopPayWayItemClick'");
    payWayView = itemView;
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopPayWayItemClick();
      }
    });
    // Last binding; each new binding needs a matching setOnClickListener(null) and null assignment
    // in unbind().
    itemView = Utils.findRequiredView(view, R.id.shop_trading_logistics_settings_item_btn, "method 'onTradeLogisticsItemClick'");
    tradingLogisticsView = itemView;
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTradeLogisticsItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() on the same binding throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the fragment's show* methods that touch these views must not run,
    // since the fields are null.
    target.mShopLogoView = null;
    target.mShopWholesaleSettingItemBtn = null;
    target.mTradeReplenishItemBtn = null;
    target.mShopNameTv = null;
    target.mShopBusinessTv = null;
    target.shopAuthItemBtn = null;
    target.shopPhysicalAuthItemBtn = null;
    target.shopContactInfoItemBtn = null;
    target.mToolbar = null;

    // Each listener is removed before its reference is dropped; the sixteen views are independent,
    // so their order here does not matter.
    wholesaleSettingView.setOnClickListener(null);
    wholesaleSettingView = null;
    tradeReplenishView.setOnClickListener(null);
    tradeReplenishView = null;
    shopAuthView.setOnClickListener(null);
    shopAuthView = null;
    physicalAuthView.setOnClickListener(null);
    physicalAuthView = null;
    contactInfoView.setOnClickListener(null);
    contactInfoView = null;
    adsView.setOnClickListener(null);
    adsView = null;
    adminEmployeeView.setOnClickListener(null);
    adminEmployeeView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    bgCoverView.setOnClickListener(null);
    bgCoverView = null;
    announcementView.setOnClickListener(null);
    announcementView = null;
    previewButtonView.setOnClickListener(null);
    previewButtonView = null;
    qrCodeButtonView.setOnClickListener(null);
    qrCodeButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    scanProductsPrivilegeView.setOnClickListener(null);
    scanProductsPrivilegeView = null;
    payWayView.setOnClickListener(null);
    payWayView = null;
    tradingLogisticsView.setOnClickListener(null);
    tradingLogisticsView = null;

    // Dropping target releases the binding's hold on the fragment; the listeners were already
    // detached, so nothing here still reaches it.
    this.target = null;
  }
}
