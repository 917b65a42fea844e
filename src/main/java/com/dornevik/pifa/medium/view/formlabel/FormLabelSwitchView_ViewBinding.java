/*
 * Binds FormLabelSwitchView's title text, SwitchCompat and left icon from source by id. Each
 * required lookup fails if its view is missing or has another type. unbind nulls the three fields
 * and target, and throws if called again.
 */
package com.dornevik.pifa.medium.view.formlabel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class FormLabelSwitchView_ViewBinding<T extends FormLabelSwitchView> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeat call is detected.
   */
  protected T target;

  @UiThread
  public FormLabelSwitchView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when a lookup fails.
    target.switchTitle = Utils.findRequiredViewAsType(source, R.id.component_item_switch_view_title, "field 'switchTitle'", TextView.class);
    target.itemSwitch = Utils.findRequiredViewAsType(source, R.id.component_item_switch_view_switch, "field 'itemSwitch'", SwitchCompat.class);
    target.itemLeftIcon = Utils.findRequiredViewAsType(source, R.id.component_item_switch_left_icon, "field 'itemLeftIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switchTitle = null;
    target.itemSwitch = null;
    target.itemLeftIcon = null;
    this.target = null;
  }
}
