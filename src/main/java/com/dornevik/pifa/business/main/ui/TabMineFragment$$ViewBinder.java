/*
 * Binds TabMineFragment's view fields with ButterKnife. bind finds each view id in the source,
 * casts it to the field's type and assigns it to the target. unbind sets the same eleven fields
 * back to null. Each id and field here must match the @Bind annotations in TabMineFragment.
 */
package com.dornevik.pifa.business.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.infiniteindicator.InfiniteIndicatorLayout;

public class TabMineFragment$$ViewBinder<T extends TabMineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted field, when the id is missing from the layout.
   * castView fails when the view is not of the field's type. So a layout change that drops or
   * retypes one of these views fails at bind time instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mBannerTop = (InfiniteIndicatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_consumer_indicator_top_banner, "field 'mBannerTop'"), R.id.fragment_consumer_indicator_top_banner, "field 'mBannerTop'");
    target.mBannerBottom = (InfiniteIndicatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_consumer_indicator_bottom_banner, "field 'mBannerBottom'"), R.id.fragment_consumer_indicator_bottom_banner, "field 'mBannerBottom'");
    target.mLinearLayoutTopBanner = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_consumer_top_banner_container, "field 'mLinearLayoutTopBanner'"), R.id.fragment_consumer_top_banner_container, "field 'mLinearLayoutTopBanner'");
    target.mLinearLayoutBottomBanner = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_consumer_bottom_banner_container, "field 'mLinearLayoutBottomBanner'"), R.id.fragment_consumer_bottom_banner_container, "field 'mLinearLayoutBottomBanner'");
    target.mLinearLayoutContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.consumer_form_container_linear, "field 'mLinearLayoutContainer'"), R.id.consumer_form_container_linear, "field 'mLinearLayoutContainer'");
    target.mUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'mUserName'"), R.id.user_name, "field 'mUserName'");
    target.mUserAccount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_account, "field 'mUserAccount'"), R.id.user_account, "field 'mUserAccount'");
    target.mUserAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar'"), R.id.user_avatar, "field 'mUserAvatar'");
    target.mShopChangeButton = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_mine_change_shop_btn, "field 'mShopChangeButton'"), R.id.fragment_mine_change_shop_btn, "field 'mShopChangeButton'");
    target.mUserInfoLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.user_info, "field 'mUserInfoLayout'"), R.id.user_info, "field 'mUserInfoLayout'");
    target.mActionBarSettingsBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tab_mine_settings_btn, "field 'mActionBarSettingsBtn'"), R.id.tab_mine_settings_btn, "field 'mActionBarSettingsBtn'");
  }

  /**
   * Clears every field that bind set, so the fragment holds no view references after unbinding.
   * TabMineFragment.onPause checks the banner fields for null because of this.
   */
  @Override public void unbind(T target) {
    target.mBannerTop = null;
    target.mBannerBottom = null;
    target.mLinearLayoutTopBanner = null;
    target.mLinearLayoutBottomBanner = null;
    target.mLinearLayoutContainer = null;
    target.mUserName = null;
    target.mUserAccount = null;
    target.mUserAvatar = null;
    target.mShopChangeButton = null;
    target.mUserInfoLayout = null;
    target.mActionBarSettingsBtn = null;
  }
}
