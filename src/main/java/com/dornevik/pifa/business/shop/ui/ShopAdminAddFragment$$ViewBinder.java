/*
 * Connects the add-admin fragment's annotated fields to views in its inflated layout through
 * ButterKnife. bind looks up each id in the source view and casts the result into the matching
 * field, and unbind sets those same fields back to null. The fragment can use the fields only
 * between the two calls.
 */
package com.dornevik.pifa.business.shop.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;

public class ShopAdminAddFragment$$ViewBinder<T extends ShopAdminAddFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is absent, and its error names the
   * quoted field rather than the id. castView then turns the view into the field's declared type,
   * so a layout widget of a different kind also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_admin_create_account_edt, "field 'createAccountEdt'");
    target.createAccountEdt = finder.castView(view, R.id.shop_admin_create_account_edt, "field 'createAccountEdt'");
    view = finder.findRequiredView(source, R.id.shop_admin_create_level_super_admin, "field 'adminLevelSeniorLayout'");
    target.adminLevelSeniorLayout = finder.castView(view, R.id.shop_admin_create_level_super_admin, "field 'adminLevelSeniorLayout'");
    view = finder.findRequiredView(source, R.id.shop_admin_create_level_normal_admin, "field 'adminLevelGeneralLayout'");
    target.adminLevelGeneralLayout = finder.castView(view, R.id.shop_admin_create_level_normal_admin, "field 'adminLevelGeneralLayout'");
    // Three sign image views are bound here; the add fragment switches their visibility to mark
    // which level row is chosen.
    view = finder.findRequiredView(source, R.id.normal_admin_selected_sign, "field 'normalAdminSign'");
    target.normalAdminSign = finder.castView(view, R.id.normal_admin_selected_sign, "field 'normalAdminSign'");
    view = finder.findRequiredView(source, R.id.super_admin_selected_sign, "field 'superAdminSign'");
    target.superAdminSign = finder.castView(view, R.id.super_admin_selected_sign, "field 'superAdminSign'");
    view = finder.findRequiredView(source, R.id.customer_service_selected_sign, "field 'customerServiceSign'");
    target.customerServiceSign = finder.castView(view, R.id.customer_service_selected_sign, "field 'customerServiceSign'");
    view = finder.findRequiredView(source, R.id.shop_admin_create_admin_btn, "field 'shopCreateAdminBtn'");
    target.shopCreateAdminBtn = finder.castView(view, R.id.shop_admin_create_admin_btn, "field 'shopCreateAdminBtn'");
  }

  /**
   * Clears the seven fields that bind set, so the fragment keeps no views afterwards; bind must
   * run again before they are used.
   */
  @Override public void unbind(T target) {
    target.createAccountEdt = null;
    target.adminLevelSeniorLayout = null;
    target.adminLevelGeneralLayout = null;
    target.normalAdminSign = null;
    target.superAdminSign = null;
    target.customerServiceSign = null;
    target.shopCreateAdminBtn = null;
  }
}
