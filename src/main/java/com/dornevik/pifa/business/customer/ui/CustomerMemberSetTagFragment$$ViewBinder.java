/*
 * Links the tag fragment's two TagGroup fields to their views in the inflated layout.
 */
package com.dornevik.pifa.business.customer.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.tagview.TagGroup;

public class CustomerMemberSetTagFragment$$ViewBinder<T extends CustomerMemberSetTagFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and the field name in the message identifies
    // which binding failed.
    view = finder.findRequiredView(source, R.id.customer_edit_tg_group, "field 'mCustomerEditTagGroup'");
    target.mCustomerEditTagGroup = (TagGroup) finder.castView(view, R.id.customer_edit_tg_group, "field 'mCustomerEditTagGroup'");
    view = finder.findRequiredView(source, R.id.customer_all_tag_group, "field 'mCustomerAllTagGroup'");
    target.mCustomerAllTagGroup = (TagGroup) finder.castView(view, R.id.customer_all_tag_group, "field 'mCustomerAllTagGroup'");
  }

  /**
   * Nulls both fields so the fragment no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mCustomerEditTagGroup = null;
    target.mCustomerAllTagGroup = null;
  }
}
