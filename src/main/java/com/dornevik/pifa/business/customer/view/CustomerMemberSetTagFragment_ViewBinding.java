/*
 * Links CustomerMemberSetTagFragment to its layout by copying the toolbar and two TagGroup views
 * into the fragment's fields by id. unbind sets those fields back to null and clears target, so a
 * second unbind throws IllegalStateException.
 */
package com.dornevik.pifa.business.customer.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.tagview.TagGroup;

public class CustomerMemberSetTagFragment_ViewBinding<T extends CustomerMemberSetTagFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CustomerMemberSetTagFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is of the required kind, with a field description string for its error, so the
    // layout must contain all three ids with these view types.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCustomerEditTagGroup = Utils.findRequiredViewAsType(source, R.id.customer_edit_tg_group, "field 'mCustomerEditTagGroup'", TagGroup.class);
    target.mCustomerAllTagGroup = Utils.findRequiredViewAsType(source, R.id.customer_all_tag_group, "field 'mCustomerAllTagGroup'", TagGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mToolbar = null;
    target.mCustomerEditTagGroup = null;
    target.mCustomerAllTagGroup = null;

    this.target = null;
  }
}
