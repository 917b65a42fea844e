/*
 * Binds the views of ShopAdminEditFragment. The constructor looks up each view by id in the
 * inflated layout, writes it into the fragment's package-visible fields and attaches click
 * handlers to the level and delete buttons. unbind clears every field and listener again.
 * Construction must happen after the layout exists, and unbind can run only once per instance.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.yzimg.YzImgView;

public class ShopAdminEditFragment_ViewBinding<T extends ShopAdminEditFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * The two clickable views are kept here, apart from the fragment fields, so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View adminLevelButtonView;

  private View deleteAdminButtonView;

  /**
   * Runs on the UI thread. A missing id or a view of the wrong type makes the lookup throw, so the
   * layout must contain all thirteen ids used below.
   */
  @UiThread
  public ShopAdminEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.adminAvatar = Utils.findRequiredViewAsType(source, R.id.admin_avatar, "field 'adminAvatar'", YzImgView.class);
    target.superAdminSign = Utils.findRequiredViewAsType(source, R.id.super_admin_sign, "field 'superAdminSign'", YzImgView.class);
    target.adminNickname = Utils.findRequiredViewAsType(source, R.id.admin_name, "field 'adminNickname'", TextView.class);
    target.adminAccount = Utils.findRequiredViewAsType(source, R.id.admin_account, "field 'adminAccount'", TextView.class);
    target.adminLevel = Utils.findRequiredViewAsType(source, R.id.admin_level, "field 'adminLevel'", TextView.class);
    // One lookup serves both the field and the click handler; its description names both, so a
    // failure message points to each use.
    view = Utils.findRequiredView(source, R.id.admin_level_button, "field 'adminLevelButton' and method 'onEditAdminLevelBtnClick'");
    target.adminLevelButton = Utils.castView(view, R.id.admin_level_button, "field 'adminLevelButton'", ImageButton.class);
    adminLevelButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditAdminLevelBtnClick();
      }
    });
    target.accountCreator = Utils.findRequiredViewAsType(source, R.id.account_creator, "field 'accountCreator'", TextView.class);
    target.accountCreateTime = Utils.findRequiredViewAsType(source, R.id.account_create_time, "field 'accountCreateTime'", TextView.class);
    target.switchImEnable = Utils.findRequiredViewAsType(source, R.id.switch_im_enable, "field 'switchImEnable'", FormLabelSwitchView.class);
    // These two are plain View fields, so no cast to a subtype is needed.
    target.switchImEnableLine = Utils.findRequiredView(source, R.id.switch_im_enable_line, "field 'switchImEnableLine'");
    target.switchImTip = Utils.findRequiredView(source, R.id.switch_im_tip, "field 'switchImTip'");
    view = Utils.findRequiredView(source, R.id.delete_admin_button, "field 'deleteAdminButton' and method 'onDeleteAdminBtnClick'");
    target.deleteAdminButton = Utils.castView(view, R.id.delete_admin_button, "field 'deleteAdminButton'", Button.class);
    deleteAdminButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteAdminBtnClick();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adminAvatar = null;
    target.superAdminSign = null;
    target.adminNickname = null;
    target.adminAccount = null;
    target.adminLevel = null;
    target.adminLevelButton = null;
    target.accountCreator = null;
    target.accountCreateTime = null;
    target.switchImEnable = null;
    target.switchImEnableLine = null;
    target.switchImTip = null;
    target.deleteAdminButton = null;
    target.mToolbar = null;

    // Removing the listeners drops the anonymous handlers that reference target, so the views no
    // longer keep the fragment reachable.
    adminLevelButtonView.setOnClickListener(null);
    adminLevelButtonView = null;
    deleteAdminButtonView.setOnClickListener(null);
    deleteAdminButtonView = null;

    this.target = null;
  }
}
