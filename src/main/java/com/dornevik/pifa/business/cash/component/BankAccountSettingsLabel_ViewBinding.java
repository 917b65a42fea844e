/*
 * Binds and releases the five child view fields of BankAccountSettingsLabel. The constructor looks
 * each one up by id under the source view and casts it, throwing if one is missing or of another
 * type. unbind nulls those fields and the target, and a second unbind throws because target is
 * then null.
 */
package com.dornevik.pifa.business.cash.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class BankAccountSettingsLabel_ViewBinding<T extends BankAccountSettingsLabel> implements Unbinder {
  protected T target;

  @UiThread
  public BankAccountSettingsLabel_ViewBinding(T target, View source) {
    this.target = target;

    // source is the label itself, since the label binds against its own view after inflating into
    // it.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.view_bank_settings_label, "field 'mRootView'", RelativeLayout.class);
    target.mTitleLabel = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'mTitleLabel'", TextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.content_text_view, "field 'mContentTextView'", TextView.class);
    target.mContentEditView = Utils.findRequiredViewAsType(source, R.id.content_edit_view, "field 'mContentEditView'", EditText.class);
    target.mNextIconView = Utils.findRequiredViewAsType(source, R.id.next_icon, "field 'mNextIconView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootView = null;
    target.mTitleLabel = null;
    target.mContentTextView = null;
    target.mContentEditView = null;
    target.mNextIconView = null;

    this.target = null;
  }
}
