/*
 * Connects a CustomerInformationFragment to the views of its inflated layout. The constructor
 * looks up each view by id, stores it in the fragment's fields, and attaches click handlers that
 * call three fragment methods; unbind reverses all of it. The three clickable views are also kept
 * in this object's own fields, so unbind can detach their listeners after the fragment's
 * references are cleared. The constructor must run on the UI thread once the layout exists. unbind
 * may be called only once; a second call throws IllegalStateException because target is already
 * null.
 */
package com.dornevik.pifa.business.customer.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.yzimg.YzImgView;

public class CustomerInformationFragment_ViewBinding<T extends CustomerInformationFragment> implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind, and its null state is the
   * marker for whether the bindings are still live.
   */
  protected T target;

  /**
   * Same view as target.mCustomerGotoIm, kept here so unbind can still remove its click listener
   * after that field is nulled.
   */
  private View gotoImView;

  private View settingView;

  /**
   * Only reference to the delete button, since the fragment keeps no field for it; unbind needs
   * this to remove the listener.
   */
  private View deleteView;

  @UiThread
  public CustomerInformationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing or the view has
    // another type, so the layout and the field must change together.
    target.mBannerImg = Utils.findRequiredViewAsType(source, R.id.customer_info_banner, "field 'mBannerImg'", YzImgView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.customer_info_name, "field 'mName'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.customer_info_address, "field 'mAddress'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.customer_info_avatar, "field 'mAvatarView'", YzImgView.class);
    target.mImgVipIcon = Utils.findRequiredViewAsType(source, R.id.customer_info_vip_icon, "field 'mImgVipIcon'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCustomerInfoPurchase = Utils.findRequiredViewAsType(source, R.id.customer_info_purchase, "field 'mCustomerInfoPurchase'", TextView.class);
    target.mCustomerInfoComeTime = Utils.findRequiredViewAsType(source, R.id.customer_info_come_time, "field 'mCustomerInfoComeTime'", TextView.class);
    // Clickable views are fetched as a plain View first and then cast for the field, because the
    // same object also needs a click listener. The description names both field and method, so a
    // missing id reports both.
    view = Utils.findRequiredView(source, R.id.customer_info_goto_im, "field 'mCustomerGotoIm' and method 'gotoChooseIm'");
    target.mCustomerGotoIm = Utils.castView(view, R.id.customer_info_goto_im, "field 'mCustomerGotoIm'", TextView.class);
    gotoImView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap calls gotoChooseIm only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoChooseIm();
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_info_setting, "field 'mCustomerSettingView' and method 'setInfoSetting'");
    target.mCustomerSettingView = Utils.castView(view, R.id.customer_info_setting, "field 'mCustomerSettingView'", FormLabelButtonView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInfoSetting();
      }
    });
    target.mCustomerSettingVipView = Utils.findRequiredViewAsType(source, R.id.customer_info_setting_vip, "field 'mCustomerSettingVipView'", FormLabelSwitchView.class);
    target.mCustomerAuthView = Utils.findRequiredViewAsType(source, R.id.customer_info_auth, "field 'mCustomerAuthView'", FormLabelButtonView.class);
    target.mCustomerInfoStyleView = Utils.findRequiredViewAsType(source, R.id.customer_info_style, "field 'mCustomerInfoStyleView'", FlexboxLayout.class);
    target.mCustomerInfoHistoryGoodsView = Utils.findRequiredViewAsType(source, R.id.customer_info_history_goods, "field 'mCustomerInfoHistoryGoodsView'", LinearLayout.class);
    target.mCustomerInfoStyleTip = Utils.findRequiredViewAsType(source, R.id.customer_info_style_tip, "field 'mCustomerInfoStyleTip'", TextView.class);
    target.mCustomerInfoHistoryGoodsTip = Utils.findRequiredViewAsType(source, R.id.customer_info_history_goods_tip, "field 'mCustomerInfoHistoryGoodsTip'", TextView.class);
    // The delete button is bound only for its click; the fragment never receives a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.customer_delete_btn, "method 'onDeleteCustomer'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteCustomer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerInformationFragment target = this.target;
    // Guards against a second unbind, since target is set to null only at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBannerImg = null;
    target.mName = null;
    target.mAddress = null;
    target.mAvatarView = null;
    target.mImgVipIcon = null;
    target.mToolbar = null;
    target.mCustomerInfoPurchase = null;
    target.mCustomerInfoComeTime = null;
    target.mCustomerGotoIm = null;
    target.mCustomerSettingView = null;
    target.mCustomerSettingVipView = null;
    target.mCustomerAuthView = null;
    target.mCustomerInfoStyleView = null;
    target.mCustomerInfoHistoryGoodsView = null;
    target.mCustomerInfoStyleTip = null;
    target.mCustomerInfoHistoryGoodsTip = null;

    // Each listener captures target, so leaving them attached would keep the fragment reachable
    // from its views.
    gotoImView.setOnClickListener(null);
    gotoImView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    // Clearing target last marks this binding as spent for the check at the top.
    this.target = null;
  }
}
