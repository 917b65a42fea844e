/*
 * Binds the views of an inflated ValueEditFragment layout to its fields and routes clicks on the
 * save view to onInputValueSaveBtnClick. The save view is kept so that unbind can detach its
 * listener. unbind also clears the fields and allows only one call.
 */
package com.dornevik.pifa.medium.components.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ValueEditFragment_ViewBinding<T extends ValueEditFragment> implements Unbinder {
  protected T target;

  private View saveView;

  @UiThread
  public ValueEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.valueInputEdt = Utils.findRequiredViewAsType(source, R.id.frag_value_input_edittext, "field 'valueInputEdt'", EditText.class);
    target.valueInputTextArea = Utils.findRequiredViewAsType(source, R.id.frag_value_input_textarea, "field 'valueInputTextArea'", EditText.class);
    target.valueInputTipText = Utils.findRequiredViewAsType(source, R.id.frag_value_input_tip, "field 'valueInputTipText'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Looked up without a type check because only a click listener is attached; a missing id still
    // throws.
    view = Utils.findRequiredView(source, R.id.frag_value_input_save, "method 'onInputValueSaveBtnClick'");
    saveView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so they do not each call save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputValueSaveBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.valueInputEdt = null;
    target.valueInputTextArea = null;
    target.valueInputTipText = null;
    target.mToolbar = null;

    // Detaching the listener stops a late click from reaching a fragment whose view fields are
    // already null.
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
