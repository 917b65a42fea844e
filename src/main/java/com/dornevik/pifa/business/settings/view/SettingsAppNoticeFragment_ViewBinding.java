/*
 * Looks up the five views of SettingsAppNoticeFragment by id, checks each one's type and assigns
 * it to the target's fields; unbind nulls those fields again. No click listeners are set here, so
 * unbind has no views of its own to clear.
 */
package com.dornevik.pifa.business.settings.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;

public class SettingsAppNoticeFragment_ViewBinding<T extends SettingsAppNoticeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SettingsAppNoticeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, naming the
    // field in its message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mReceiveNewMessageItemBtn = Utils.findRequiredViewAsType(source, R.id.settings_app_notice_receive_new_message_item, "field 'mReceiveNewMessageItemBtn'", FormLabelButtonView.class);
    target.mOrderPushSwitch = Utils.findRequiredViewAsType(source, R.id.order_push_switch, "field 'mOrderPushSwitch'", FormLabelSwitchView.class);
    target.mSoundSwitch = Utils.findRequiredViewAsType(source, R.id.sound_switch, "field 'mSoundSwitch'", FormLabelSwitchView.class);
    target.mVibrateSwitch = Utils.findRequiredViewAsType(source, R.id.vibrate_switch, "field 'mVibrateSwitch'", FormLabelSwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mReceiveNewMessageItemBtn = null;
    target.mOrderPushSwitch = null;
    target.mSoundSwitch = null;
    target.mVibrateSwitch = null;

    this.target = null;
  }
}
