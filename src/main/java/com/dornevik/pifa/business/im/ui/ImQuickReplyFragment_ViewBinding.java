/*
 * Adds the add-reply button's click binding on top of the base list fragment bindings.
 * Construction binds the base views first and then wires the button to onAddQuickReply. unbind
 * clears the base bindings before detaching the button listener.
 */
package com.dornevik.pifa.business.im.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment_ViewBinding;

public class ImQuickReplyFragment_ViewBinding<T extends ImQuickReplyFragment> extends BaseRecyclerFragment_ViewBinding<T> {
  /**
   * The fragment has no field for this button, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View addReplyView;

  @UiThread
  public ImQuickReplyFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.im_quick_reply_add, "method 'onAddQuickReply'");
    addReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddQuickReply();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();
    addReplyView.setOnClickListener(null);
    addReplyView = null;
  }
}
