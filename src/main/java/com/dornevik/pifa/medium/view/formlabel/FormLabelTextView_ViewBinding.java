/*
 * Binds FormLabelTextView's title, edit field, plain text view and left icon from source by id. A
 * required lookup fails if its id is absent or its view has another type. unbind nulls all four
 * fields and target, so a second unbind throws.
 */
package com.dornevik.pifa.medium.view.formlabel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

public class FormLabelTextView_ViewBinding<T extends FormLabelTextView> implements Unbinder {
  /**
   * Null after unbind, which the guard in unbind checks.
   */
  protected T target;

  @UiThread
  public FormLabelTextView_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.formlabel_item_edittext_title, "field 'titleView'", TextView.class);
    // The edit field and the separate text view both bind here, so the layout must contain both
    // ids.
    target.editText = Utils.findRequiredViewAsType(source, R.id.formlabel_item_edittext_input, "field 'editText'", EditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.formlabel_item_textview_text, "field 'textView'", TextView.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.formlabel_item_edittext_left_icon, "field 'leftIcon'", YzImgView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.editText = null;
    target.textView = null;
    target.leftIcon = null;
    this.target = null;
  }
}
