/*
 * Binds seven views from source into FormLabelButtonView's fields by resource id, and clears them
 * again in unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails when the id
 * is absent or the view has another type; the quoted field name identifies the failing field.
 * unbind nulls every field and then target, so a second call throws IllegalStateException.
 */
package com.dornevik.pifa.medium.view.formlabel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.TypefacedTextView;
import com.youzan.yzimg.YzImgView;

public class FormLabelButtonView_ViewBinding<T extends FormLabelButtonView> implements Unbinder {
  /**
   * Non-null while bound; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public FormLabelButtonView_ViewBinding(T target, View source) {
    this.target = target;

    // These ids use the "fromlabel" spelling and must match the layout exactly, or the lookup
    // fails.
    target.itemButton = Utils.findRequiredViewAsType(source, R.id.fromlabel_item_button, "field 'itemButton'", LinearLayout.class);
    target.itemButtonTitle = Utils.findRequiredViewAsType(source, R.id.fromlabel_item_button_view_title, "field 'itemButtonTitle'", TextView.class);
    target.itemButtonText = Utils.findRequiredViewAsType(source, R.id.fromlabel_item_button_view_text, "field 'itemButtonText'", TextView.class);
    target.numberTextView = Utils.findRequiredViewAsType(source, R.id.fromlabel_item_button_view_number_text, "field 'numberTextView'", TypefacedTextView.class);
    target.itemRightArrow = Utils.findRequiredViewAsType(source, R.id.fromlabel_item_button_view_arrow_icon, "field 'itemRightArrow'", ImageView.class);
    target.itemLeftIcon = Utils.findRequiredViewAsType(source, R.id.fromlabel_item_button_left_icon, "field 'itemLeftIcon'", YzImgView.class);
    target.newSign = Utils.findRequiredViewAsType(source, R.id.new_sign, "field 'newSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemButton = null;
    target.itemButtonTitle = null;
    target.itemButtonText = null;
    target.numberTextView = null;
    target.itemRightArrow = null;
    target.itemLeftIcon = null;
    target.newSign = null;
    // target is cleared last, so the null check at the top of unbind rejects any repeat call.
    this.target = null;
  }
}
