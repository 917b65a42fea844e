/*
 * ButterKnife binding for ShopPurchaseNumDialog: it looks up the number input and tips text by id
 * and assigns them to the dialog's fields. On unbind it clears both fields and drops the target. A
 * second unbind throws.
 */
package com.dornevik.pifa.business.shop.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ShopPurchaseNumDialog_ViewBinding<T extends ShopPurchaseNumDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ShopPurchaseNumDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given type; the quoted field name is
    // used in that error message.
    target.mNumEdt = Utils.findRequiredViewAsType(source, R.id.dlg_shop_purchase_num_edt, "field 'mNumEdt'", EditText.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.dlg_shop_purchase_tips, "field 'mTipsTv'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNumEdt = null;
    target.mTipsTv = null;

    this.target = null;
  }
}
