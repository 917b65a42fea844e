/*
 * Binds the single TextView of a card-type list row to typeNameTv, and clears it again in unbind.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ShopCertifyIdentityTypeFragment$CertifyCardTypeViewHolder_ViewBinding<T extends ShopCertifyIdentityTypeFragment.CertifyCardTypeViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopCertifyIdentityTypeFragment$CertifyCardTypeViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view is not a TextView.
    target.typeNameTv = Utils.findRequiredViewAsType(source, R.id.single_text_list_item_tv, "field 'typeNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeat unbind, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.typeNameTv = null;

    this.target = null;
  }
}
