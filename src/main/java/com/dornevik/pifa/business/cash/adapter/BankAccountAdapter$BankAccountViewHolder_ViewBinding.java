/*
 * Wires a BankAccountViewHolder's six view fields to the views in its row layout, and clears them
 * again. The constructor finds each field by id under the given source view and casts it to the
 * declared type. unbind later nulls every field and drops the target, so the two must run in that
 * order and unbind only once.
 */
package com.dornevik.pifa.business.cash.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class BankAccountAdapter$BankAccountViewHolder_ViewBinding<T extends BankAccountAdapter.BankAccountViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BankAccountAdapter$BankAccountViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // quoted text names the field in that error.
    target.mItemBank = Utils.findRequiredViewAsType(source, R.id.item_bank_account, "field 'mItemBank'", RelativeLayout.class);
    target.mItemBankName = Utils.findRequiredViewAsType(source, R.id.item_bank_account_bank_name, "field 'mItemBankName'", TextView.class);
    target.mItemDefaultIcon = Utils.findRequiredViewAsType(source, R.id.item_bank_account_default_icon, "field 'mItemDefaultIcon'", ImageView.class);
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_bank_account_name, "field 'mItemName'", TextView.class);
    target.mItemType = Utils.findRequiredViewAsType(source, R.id.item_bank_account_type, "field 'mItemType'", TextView.class);
    target.mItemDetails = Utils.findRequiredViewAsType(source, R.id.item_bank_account_details, "field 'mItemDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemBank = null;
    target.mItemBankName = null;
    target.mItemDefaultIcon = null;
    target.mItemName = null;
    target.mItemType = null;
    target.mItemDetails = null;

    this.target = null;
  }
}
