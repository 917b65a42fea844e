/*
 * Binds the detail fragment's ten annotated view fields to views in its inflated layout through
 * ButterKnife, and clears them again in unbind.
 */
package com.dornevik.pifa.business.shop.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;

public class ShopAdminDetailFragment$$ViewBinder<T extends ShopAdminDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds the view by id in source and fails, naming the quoted field, if it is absent.
   * It then casts the view to the field's type, so a changed widget type in the layout also fails
   * here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.admin_avatar, "field 'adminAvatar'");
    target.adminAvatar = finder.castView(view, R.id.admin_avatar, "field 'adminAvatar'");
    view = finder.findRequiredView(source, R.id.super_admin_sign, "field 'superAdminSign'");
    target.superAdminSign = finder.castView(view, R.id.super_admin_sign, "field 'superAdminSign'");
    // Ids and field names do not always match; admin_name fills adminNickname. When editing the
    // layout, follow the ids, not the field names.
    view = finder.findRequiredView(source, R.id.admin_name, "field 'adminNickname'");
    target.adminNickname = finder.castView(view, R.id.admin_name, "field 'adminNickname'");
    view = finder.findRequiredView(source, R.id.admin_account, "field 'adminAccount'");
    target.adminAccount = finder.castView(view, R.id.admin_account, "field 'adminAccount'");
    view = finder.findRequiredView(source, R.id.admin_level, "field 'adminLevel'");
    target.adminLevel = finder.castView(view, R.id.admin_level, "field 'adminLevel'");
    // adminLevelButton and deleteAdminButton are the two controls the fragment hides when the
    // admin shown is the signed-in one.
    view = finder.findRequiredView(source, R.id.admin_level_button, "field 'adminLevelButton'");
    target.adminLevelButton = finder.castView(view, R.id.admin_level_button, "field 'adminLevelButton'");
    view = finder.findRequiredView(source, R.id.account_qq, "field 'accountQQ'");
    target.accountQQ = finder.castView(view, R.id.account_qq, "field 'accountQQ'");
    view = finder.findRequiredView(source, R.id.account_creator, "field 'accountCreator'");
    target.accountCreator = finder.castView(view, R.id.account_creator, "field 'accountCreator'");
    view = finder.findRequiredView(source, R.id.account_create_time, "field 'accountCreateTime'");
    target.accountCreateTime = finder.castView(view, R.id.account_create_time, "field 'accountCreateTime'");
    view = finder.findRequiredView(source, R.id.delete_admin_button, "field 'deleteAdminButton'");
    target.deleteAdminButton = finder.castView(view, R.id.delete_admin_button, "field 'deleteAdminButton'");
  }

  /**
   * Sets all ten fields back to null so no views are held after unbind.
   */
  @Override public void unbind(T target) {
    target.adminAvatar = null;
    target.superAdminSign = null;
    target.adminNickname = null;
    target.adminAccount = null;
    target.adminLevel = null;
    target.adminLevelButton = null;
    target.accountQQ = null;
    target.accountCreator = null;
    target.accountCreateTime = null;
    target.deleteAdminButton = null;
  }
}
