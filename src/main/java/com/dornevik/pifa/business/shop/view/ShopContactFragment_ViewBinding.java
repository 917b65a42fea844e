/*
 * Attaches the three contact items and the toolbar of the shop contact layout to a
 * ShopContactFragment. Each item's click is wired to its own handler: name, phone, or WeChat
 * account. Every item is looked up once, cast to FormLabelButtonView, stored on the fragment, and
 * kept here as well. unbind can run only once; it clears the fragment's fields and then removes
 * all three listeners.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;

public class ShopContactFragment_ViewBinding<T extends ShopContactFragment> implements Unbinder {
  protected T target;

  /**
   * These three views are kept apart from the fragment's fields so that unbind can still reach
   * them after those fields are nulled.
   */
  private View contactNameItemView;

  private View contactPhoneItemView;

  private View weChatAccountItemView;

  @UiThread
  public ShopContactFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One findRequiredView call serves both the field and the click binding. It throws
    // IllegalStateException when the id is absent under source.
    view = Utils.findRequiredView(source, R.id.shop_contact_item_btn, "field 'shopContactItemBtn' and method 'onContactNameItemClick'");
    // castView throws IllegalStateException if the view is not a FormLabelButtonView.
    target.shopContactItemBtn = Utils.castView(view, R.id.shop_contact_item_btn, "field 'shopContactItemBtn'", FormLabelButtonView.class);
    contactNameItemView = view;
    // Debounced, so a rapid double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactNameItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_contact_phone_item_btn, "field 'shopContactPhoneItemBtn' and method 'onContactMobileItemClick'");
    target.shopContactPhoneItemBtn = Utils.castView(view, R.id.shop_contact_phone_item_btn, "field 'shopContactPhoneItemBtn'", FormLabelButtonView.class);
    contactPhoneItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactMobileItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_we_chat_account_item_btn, "field 'shopWechatAccountItemBtn' and method 'onContactWeixinItemClick'");
    target.shopWechatAccountItemBtn = Utils.castView(view, R.id.shop_we_chat_account_item_btn, "field 'shopWechatAccountItemBtn'", FormLabelButtonView.class);
    weChatAccountItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactWeixinItemClick();
      }
    });
    // The toolbar is bound only as a field. Lookup order has no effect, because each id is
    // resolved on its own.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopContactItemBtn = null;
    target.shopContactPhoneItemBtn = null;
    target.shopWechatAccountItemBtn = null;
    target.mToolbar = null;

    // Each listener captures target. Removing them stops the detached views from keeping the
    // fragment alive.
    contactNameItemView.setOnClickListener(null);
    contactNameItemView = null;
    contactPhoneItemView.setOnClickListener(null);
    contactPhoneItemView = null;
    weChatAccountItemView.setOnClickListener(null);
    weChatAccountItemView = null;

    this.target = null;
  }
}
