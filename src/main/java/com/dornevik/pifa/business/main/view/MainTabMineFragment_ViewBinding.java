/*
 * Connects a MainTabMineFragment to its inflated layout. The constructor finds each required view
 * under the source view, stores it in the fragment's fields, and gives three views debounced click
 * listeners that call the fragment's handler methods. unbind reverses this: it nulls the
 * fragment's view fields, detaches the listeners and drops its own references, so it can run only
 * once per binding.
 */
package com.dornevik.pifa.business.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.youzan.yzimg.YzImgView;

public class MainTabMineFragment_ViewBinding<T extends MainTabMineFragment> implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; it is null once unbind has run.
   */
  protected T target;

  /**
   * Only the three clickable views are held, because unbind must remove their listeners.
   */
  private View changeShopBtnView;

  private View userInfoView;

  private View settingsBtnView;

  @UiThread
  public MainTabMineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found once, cast into its field, remembered and
    // given a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mLinearLayoutContainer = Utils.findRequiredViewAsType(source, R.id.consumer_form_container_linear, "field 'mLinearLayoutContainer'", LinearLayout.class);
    target.mStickTopLayoutContainer = Utils.findRequiredViewAsType(source, R.id.stick_top_container_linear, "field 'mStickTopLayoutContainer'", LinearLayout.class);
    target.mStickTopSeparateLine = Utils.findRequiredView(source, R.id.stick_to_separate_line, "field 'mStickTopSeparateLine'");
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserAccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'mUserAccount'", TextView.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", YzImgView.class);
    // The description names both the field and the click method, because this one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.fragment_mine_change_shop_btn, "field 'mShopChangeButton' and method 'onChangeShopItemClick'");
    target.mShopChangeButton = Utils.castView(view, R.id.fragment_mine_change_shop_btn, "field 'mShopChangeButton'", TextView.class);
    changeShopBtnView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so the handler is not run twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeShopItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info, "field 'mUserInfoLayout' and method 'onUserInfoItemClick'");
    target.mUserInfoLayout = Utils.castView(view, R.id.user_info, "field 'mUserInfoLayout'", RelativeLayout.class);
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserInfoItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_mine_settings_btn, "field 'mActionBarSettingsBtn' and method 'onAppSettingsClick'");
    target.mActionBarSettingsBtn = Utils.castView(view, R.id.tab_mine_settings_btn, "field 'mActionBarSettingsBtn'", TextView.class);
    settingsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAppSettingsClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_text, "field 'mTitle'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tab_mine_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", YZSwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the last step sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLinearLayoutContainer = null;
    target.mStickTopLayoutContainer = null;
    target.mStickTopSeparateLine = null;
    target.mUserName = null;
    target.mUserAccount = null;
    target.mUserAvatar = null;
    target.mShopChangeButton = null;
    target.mUserInfoLayout = null;
    target.mActionBarSettingsBtn = null;
    target.mTitle = null;
    target.mSwipeRefreshLayout = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding the
    // fragment after unbinding.
    changeShopBtnView.setOnClickListener(null);
    changeShopBtnView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    settingsBtnView.setOnClickListener(null);
    settingsBtnView = null;

    // Done last so that the null check above catches any later call.
    this.target = null;
  }
}
