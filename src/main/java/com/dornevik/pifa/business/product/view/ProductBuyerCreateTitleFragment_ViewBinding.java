/*
 * Binds ProductBuyerCreateTitleFragment's toolbar and tag container fields to views found by id,
 * and wires the submit button to onCompleteBtnClick through a debouncing listener. unbind undoes
 * both, and throws if it is called twice.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ProductBuyerCreateTitleFragment_ViewBinding<T extends ProductBuyerCreateTitleFragment> implements Unbinder {
  protected T target;

  /**
   * The submit button has no field on the fragment, so this reference is the only way unbind can
   * detach its listener.
   */
  private View completeBtnView;

  @UiThread
  public ProductBuyerCreateTitleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTagsContainer = Utils.findRequiredViewAsType(source, R.id.product_buyer_create_title_tags_container, "field 'mTagsContainer'", LinearLayout.class);
    // The description mentions only the method, because no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.product_buyer_create_title_tags_submit_btn, "method 'onCompleteBtnClick'");
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteBtnClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTagsContainer = null;

    completeBtnView.setOnClickListener(null);
    completeBtnView = null;

    this.target = null;
  }
}
