/*
 * Binds the four tab and container views of PurchaseMsgCenterFragment to its fields by resource
 * id, and clears them on unbind, which may run only once.
 */
package com.dornevik.pifa.business.purchase.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class PurchaseMsgCenterFragment_ViewBinding<T extends PurchaseMsgCenterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PurchaseMsgCenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the fragment layout or the view has another
    // type.
    target.mRadioBtnMessageChat = Utils.findRequiredViewAsType(source, R.id.radio_btn_message_chat, "field 'mRadioBtnMessageChat'", RadioButton.class);
    target.mRadioBtnMessageMember = Utils.findRequiredViewAsType(source, R.id.radio_btn_message_member, "field 'mRadioBtnMessageMember'", RadioButton.class);
    target.mActionBarGroup = Utils.findRequiredViewAsType(source, R.id.action_bar_group, "field 'mActionBarGroup'", RadioGroup.class);
    target.mPurchaseMessageCenter = Utils.findRequiredViewAsType(source, R.id.purchase_message_center, "field 'mPurchaseMessageCenter'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRadioBtnMessageChat = null;
    target.mRadioBtnMessageMember = null;
    target.mActionBarGroup = null;
    target.mPurchaseMessageCenter = null;

    // Dropping the fragment reference arms the guard above and stops this binding from holding on
    // to it.
    this.target = null;
  }
}
