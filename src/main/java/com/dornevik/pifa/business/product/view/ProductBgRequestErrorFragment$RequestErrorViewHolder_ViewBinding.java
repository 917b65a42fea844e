/*
 * Wires the five row views of a failed-request list item into a RequestErrorViewHolder and later
 * releases them. The constructor looks up each view by id in the inflated row and stores it in the
 * holder. unbind clears the same fields and drops the target, and it can run only once.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

public class ProductBgRequestErrorFragment$RequestErrorViewHolder_ViewBinding<T extends ProductBgRequestErrorFragment.RequestErrorViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing or the view has another type, and the quoted field
   * name appears in that error.
   */
  @UiThread
  public ProductBgRequestErrorFragment$RequestErrorViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.productImg = Utils.findRequiredViewAsType(source, R.id.error_product_request_img, "field 'productImg'", YzImgView.class);
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.error_product_request_title, "field 'productTitle'", TextView.class);
    target.errorMsg = Utils.findRequiredViewAsType(source, R.id.error_product_request_msg, "field 'errorMsg'", TextView.class);
    target.modifyBtn = Utils.findRequiredViewAsType(source, R.id.error_product_request_modify_btn, "field 'modifyBtn'", Button.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.error_product_request_delete_btn, "field 'deleteBtn'", Button.class);
  }

  /**
   * Subclasses must call super. A second call throws because target is already null.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productImg = null;
    target.productTitle = null;
    target.errorMsg = null;
    target.modifyBtn = null;
    target.deleteBtn = null;

    this.target = null;
  }
}
