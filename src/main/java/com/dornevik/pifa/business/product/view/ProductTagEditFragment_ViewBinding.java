/*
 * Looks up the eight views of the tag edit screen in the inflated layout and assigns them to the
 * fragment's fields. unbind nulls all of them again. Each lookup fails with the quoted field name
 * if the view is absent or, for the typed lookups, of the wrong class.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.tagview.SelectTagGroup;

public class ProductTagEditFragment_ViewBinding<T extends ProductTagEditFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProductTagEditFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSelectedTagsGroup = Utils.findRequiredViewAsType(source, R.id.product_tags_edit_selected_tags_group, "field 'mSelectedTagsGroup'", SelectTagGroup.class);
    target.mUsuallyUesTagsGroup = Utils.findRequiredViewAsType(source, R.id.product_tags_edit_usually_ues_tags_group, "field 'mUsuallyUesTagsGroup'", SelectTagGroup.class);
    target.mSuggestTagsGroup = Utils.findRequiredViewAsType(source, R.id.product_tags_edit_suggest_tags_group, "field 'mSuggestTagsGroup'", SelectTagGroup.class);
    target.mUsuallyUesTagsTitle = Utils.findRequiredViewAsType(source, R.id.product_tags_edit_usually_ues_tags_title, "field 'mUsuallyUesTagsTitle'", TextView.class);
    // The line views are used only as plain View, so no type check is made for them.
    target.mUsuallyUesTagsLine = Utils.findRequiredView(source, R.id.product_tags_edit_usually_ues_tags_line, "field 'mUsuallyUesTagsLine'");
    target.mSuggestTagsTitle = Utils.findRequiredViewAsType(source, R.id.product_tags_edit_suggest_tags_title, "field 'mSuggestTagsTitle'", TextView.class);
    target.mSuggestTagsLine = Utils.findRequiredView(source, R.id.product_tags_edit_suggest_tags_line, "field 'mSuggestTagsLine'");
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once per binding. The second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mSelectedTagsGroup = null;
    target.mUsuallyUesTagsGroup = null;
    target.mSuggestTagsGroup = null;
    target.mUsuallyUesTagsTitle = null;
    target.mUsuallyUesTagsLine = null;
    target.mSuggestTagsTitle = null;
    target.mSuggestTagsLine = null;

    // Nulling target last marks the binding as spent, which the check above relies on.
    this.target = null;
  }
}
