/*
 * Binds the fragment's @BindView fields. The constructor looks up each id in the inflated view,
 * checks the view's type and assigns it to the target. unbind sets every bound field to null so
 * the fragment no longer holds those views.
 */
package com.dornevik.pifa.medium.components.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.hulkeditor.HulkRichEditor;

public class RichEditorFragment_ViewBinding<T extends RichEditorFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RichEditorFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.richEditor = Utils.findRequiredViewAsType(source, R.id.hulk_editor, "field 'richEditor'", HulkRichEditor.class);
    target.textBoldBtn = Utils.findRequiredViewAsType(source, R.id.rich_editor_text_size, "field 'textBoldBtn'", ImageButton.class);
    target.textColorBtn = Utils.findRequiredViewAsType(source, R.id.rich_editor_text_color, "field 'textColorBtn'", ImageButton.class);
    target.addImageBtn = Utils.findRequiredViewAsType(source, R.id.rich_editor_text_image, "field 'addImageBtn'", ImageButton.class);
    target.immManagerBtn = Utils.findRequiredViewAsType(source, R.id.rich_editor_hide_imm, "field 'immManagerBtn'", ImageButton.class);
    target.bottomTipsTv = Utils.findRequiredViewAsType(source, R.id.hulk_editor_bottom_tips, "field 'bottomTipsTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.richEditor = null;
    target.textBoldBtn = null;
    target.textColorBtn = null;
    target.addImageBtn = null;
    target.immManagerBtn = null;
    target.bottomTipsTv = null;
    target.mToolbar = null;

    this.target = null;
  }
}
