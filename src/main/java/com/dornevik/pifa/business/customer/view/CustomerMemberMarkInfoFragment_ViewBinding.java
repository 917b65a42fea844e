/*
 * Binds the toolbar, remark field and tag line of the mark-info fragment by id, and routes
 * debounced clicks on the tag line to gotoSetTagPage. It implements Unbinder directly rather than
 * extending a base binding, so unbind clears every field itself and then drops its target.
 */
package com.dornevik.pifa.business.customer.view;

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

public class CustomerMemberMarkInfoFragment_ViewBinding<T extends CustomerMemberMarkInfoFragment> implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the tag line's click listener.
   */
  private View tagsView;

  @UiThread
  public CustomerMemberMarkInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRemarkEdit = Utils.findRequiredViewAsType(source, R.id.customer_mark_name_input, "field 'mRemarkEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.customer_tags_text, "field 'mTagsTextView' and method 'gotoSetTagPage'");
    target.mTagsTextView = Utils.castView(view, R.id.customer_tags_text, "field 'mTagsTextView'", TextView.class);
    tagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSetTagPage();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRemarkEdit = null;
    target.mTagsTextView = null;

    tagsView.setOnClickListener(null);
    tagsView = null;

    this.target = null;
  }
}
