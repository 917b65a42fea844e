/*
 * Binds the toolbar and edit box of an ImAddQuickReplyFragment by id on construction, and nulls
 * them in unbind. A missing or mistyped view makes construction throw, and a second unbind throws
 * IllegalStateException.
 */
package com.dornevik.pifa.business.im.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ImAddQuickReplyFragment_ViewBinding<T extends ImAddQuickReplyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ImAddQuickReplyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mReplyEdit = Utils.findRequiredViewAsType(source, R.id.quick_reply_edit, "field 'mReplyEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImAddQuickReplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mReplyEdit = null;

    // Clearing target last is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
