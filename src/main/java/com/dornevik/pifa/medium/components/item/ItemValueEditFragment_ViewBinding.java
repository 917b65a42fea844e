/*
 * Connects the views of an inflated ItemValueEditFragment layout to the fragment's annotated
 * fields, and disconnects them again. The constructor looks up each view by id and assigns it.
 * unbind clears the same fields and may be called only once.
 */
package com.dornevik.pifa.medium.components.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ItemValueEditFragment_ViewBinding<T extends ItemValueEditFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ItemValueEditFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so the layout must hold all five views.
    target.valueInputEdt = Utils.findRequiredViewAsType(source, R.id.frag_value_input_edittext, "field 'valueInputEdt'", EditText.class);
    target.valueInputTextArea = Utils.findRequiredViewAsType(source, R.id.frag_value_input_textarea, "field 'valueInputTextArea'", EditText.class);
    target.valueInputTipText = Utils.findRequiredViewAsType(source, R.id.frag_value_input_tip, "field 'valueInputTipText'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.frag_value_input_save, "field 'btnSave'", Button.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.valueInputEdt = null;
    target.valueInputTextArea = null;
    target.valueInputTipText = null;
    target.btnSave = null;
    target.mToolbar = null;

    this.target = null;
  }
}
