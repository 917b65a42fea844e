/*
 * ButterKnife binding for WholesalerMainActivity. The constructor looks up each required view by
 * id under a source view and stores it in the target's fields. unbind clears them all and detaches
 * the target, so it can succeed only once.
 */
package com.dornevik.pifa.business.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.table.TableButton;
import com.dornevik.pifa.medium.view.table.TableButtonContainer;

public class WholesalerMainActivity_ViewBinding<T extends WholesalerMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WholesalerMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabContent = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'mTabContent'", FrameLayout.class);
    target.mMainPageBottomStatusMsgTv = Utils.findRequiredViewAsType(source, R.id.main_page_bottom_status_msg_tv, "field 'mMainPageBottomStatusMsgTv'", TextView.class);
    target.mMainPageBottomStatusBtn = Utils.findRequiredViewAsType(source, R.id.main_page_bottom_status_btn, "field 'mMainPageBottomStatusBtn'", Button.class);
    target.mMainPageBottomStatusBar = Utils.findRequiredViewAsType(source, R.id.main_page_bottom_status_bar, "field 'mMainPageBottomStatusBar'", LinearLayout.class);
    // Uses findRequiredView without a type check because this field is declared as a plain View.
    target.mTabHostSeparateLine = Utils.findRequiredView(source, R.id.tab_host_separate_line, "field 'mTabHostSeparateLine'");
    target.mRbTabShop = Utils.findRequiredViewAsType(source, R.id.rb_tab_shop, "field 'mRbTabShop'", TableButton.class);
    target.mRbTabCustomer = Utils.findRequiredViewAsType(source, R.id.rb_tab_customer, "field 'mRbTabCustomer'", TableButton.class);
    target.mRbTabMarketing = Utils.findRequiredViewAsType(source, R.id.rb_tab_marketing, "field 'mRbTabMarketing'", TableButton.class);
    target.mRbTabMine = Utils.findRequiredViewAsType(source, R.id.rb_tab_mine, "field 'mRbTabMine'", TableButton.class);
    target.mTabButtonGroup = Utils.findRequiredViewAsType(source, R.id.tab_button_group, "field 'mTabButtonGroup'", TableButtonContainer.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabContent = null;
    target.mMainPageBottomStatusMsgTv = null;
    target.mMainPageBottomStatusBtn = null;
    target.mMainPageBottomStatusBar = null;
    target.mTabHostSeparateLine = null;
    target.mRbTabShop = null;
    target.mRbTabCustomer = null;
    target.mRbTabMarketing = null;
    target.mRbTabMine = null;
    target.mTabButtonGroup = null;

    this.target = null;
  }
}
