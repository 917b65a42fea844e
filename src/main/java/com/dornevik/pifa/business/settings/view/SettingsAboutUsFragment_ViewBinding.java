/*
 * Binds SettingsAboutUsFragment's annotated fields and click handlers to views found in source,
 * and unbind reverses this. The constructor looks up each required view, casts it and stores it in
 * the target. The two clickable items get debouncing listeners that call the target's click
 * methods, and their views are kept so unbind can detach those listeners.
 */
package com.dornevik.pifa.business.settings.view;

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

public class SettingsAboutUsFragment_ViewBinding<T extends SettingsAboutUsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View wechatAccountView;

  private View officialWebView;

  @UiThread
  public SettingsAboutUsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from source, so a
    // layout without this item fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.settings_about_us_youzan_wechat_account, "field 'mWechatAccountItem' and method 'onYouzanWechatItemClick'");
    target.mWechatAccountItem = Utils.castView(view, R.id.settings_about_us_youzan_wechat_account, "field 'mWechatAccountItem'", FormLabelButtonView.class);
    wechatAccountView = view;
    // DebouncingOnClickListener ignores a second click that arrives before its posted reset runs,
    // so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYouzanWechatItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_about_us_youzan_official_web, "field 'mYouzanWebPageItem' and method 'onYouzanOfficalWebPageItemClick'");
    target.mYouzanWebPageItem = Utils.castView(view, R.id.settings_about_us_youzan_official_web, "field 'mYouzanWebPageItem'", FormLabelButtonView.class);
    officialWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYouzanOfficalWebPageItemClick();
      }
    });
    target.mSettingsAboutUsAppVersionTv = Utils.findRequiredViewAsType(source, R.id.settings_about_us_app_version_tv, "field 'mSettingsAboutUsAppVersionTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWechatAccountItem = null;
    target.mYouzanWebPageItem = null;
    target.mSettingsAboutUsAppVersionTv = null;
    target.mToolbar = null;

    // Listeners are removed so the views no longer reference the fragment through the anonymous
    // classes.
    wechatAccountView.setOnClickListener(null);
    wechatAccountView = null;
    officialWebView.setOnClickListener(null);
    officialWebView = null;

    this.target = null;
  }
}
