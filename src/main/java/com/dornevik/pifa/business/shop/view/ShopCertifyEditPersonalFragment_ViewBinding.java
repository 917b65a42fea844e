/*
 * Connects each view in the personal certification edit layout to its field on the fragment, and
 * sends clicks on five of those views to handler methods on the fragment. The constructor does
 * every lookup against source, so it must run before the fragment reads any of these fields.
 * unbind undoes this: it nulls every field, detaches the five listeners and finally clears target.
 * The five clickable views are also kept in this object's own fields, because unbind still needs
 * them after the fragment's references are nulled. A second call to unbind throws.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.SmsCertifyCodeView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;
import com.youzan.yzimg.YzImgView;

public class ShopCertifyEditPersonalFragment_ViewBinding<T extends ShopCertifyEditPersonalFragment> implements Unbinder {
  /**
   * Also reached by unbind; it becomes null once unbind finishes, and the guard at the top of
   * unbind checks for exactly that.
   */
  protected T target;

  /**
   * Only views that carry a click listener are kept here, so that unbind can detach them later;
   * views bound only to a field are not stored.
   */
  private View viewWeixinSubmitBtn;

  private View viewManualLicenseSubmitBtn;

  private View viewManualCardFrontLayout;

  private View viewManualCardTypeItemBtn;

  private View viewManualCardHoldLayout;

  /**
   * source is the root view that holds every id looked up below, and the constructor must be
   * called on the main thread.
   */
  @UiThread
  public ShopCertifyEditPersonalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each view that gets both a field and a listener, or only a
    // listener.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has the wrong
    // class, and the quoted description names the field in that error.
    target.mWeixinTypeRabtn = Utils.findRequiredViewAsType(source, R.id.shop_personal_certify_edit_weixin_type_rabtn, "field 'mWeixinTypeRabtn'", RadioButton.class);
    target.mManualTypeRabtn = Utils.findRequiredViewAsType(source, R.id.shop_personal_certify_edit_manual_type_rabtn, "field 'mManualTypeRabtn'", RadioButton.class);
    target.mCertifyTypeRagroup = Utils.findRequiredViewAsType(source, R.id.shop_personal_certify_edit_certify_type_ragroup, "field 'mCertifyTypeRagroup'", RadioGroup.class);
    target.mCertifyTypeTitleTv = Utils.findRequiredViewAsType(source, R.id.shop_personal_certify_edit_certify_type_title_tv, "field 'mCertifyTypeTitleTv'", TextView.class);
    target.mCertifyTypeTopLine = Utils.findRequiredView(source, R.id.shop_personal_certify_edit_certify_type_line, "field 'mCertifyTypeTopLine'");
    target.mWeixinNameEdtItem = Utils.findRequiredViewAsType(source, R.id.shop_personal_certify_weixin_type_name_edt_item, "field 'mWeixinNameEdtItem'", FormLabelTextView.class);
    target.mWeixinIdNumEdtItem = Utils.findRequiredViewAsType(source, R.id.shop_personal_certify_weixin_type_id_num_edt_item, "field 'mWeixinIdNumEdtItem'", FormLabelTextView.class);
    target.mWeixinSmsCodeItem = Utils.findRequiredViewAsType(source, R.id.shop_personal_certify_weixin_type_sms_code_item, "field 'mWeixinSmsCodeItem'", SmsCertifyCodeView.class);
    // Looked up untyped first, so that the same View instance can fill the typed field and also
    // take the click listener; the description names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.shop_personal_certify_weixin_type_submit_btn, "field 'mWeixinSubmitBtn' and method 'onWeiXinCertSubmitButtonClick'");
    target.mWeixinSubmitBtn = Utils.castView(view, R.id.shop_personal_certify_weixin_type_submit_btn, "field 'mWeixinSubmitBtn'", Button.class);
    viewWeixinSubmitBtn = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap calls the
    // submit handler only once; target is the final constructor parameter captured by the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeiXinCertSubmitButtonClick();
      }
    });
    target.mWeixinTypeContainerLayout = Utils.findRequiredViewAsType(source, R.id.shop_personal_certify_edit_weixin_type_container_layout, "field 'mWeixinTypeContainerLayout'", LinearLayout.class);
    target.mManualIdNameEdtItem = Utils.findRequiredViewAsType(source, R.id.shop_personal_certify_manual_type_id_name_edt_item, "field 'mManualIdNameEdtItem'", FormLabelTextView.class);
    target.mManualIdNumEdtItem = Utils.findRequiredViewAsType(source, R.id.shop_personal_certify_manual_type_id_num_edt_item, "field 'mManualIdNumEdtItem'", FormLabelTextView.class);
    // Same field-plus-listener pattern as the WeChat submit button above; a click here calls
    // onSubmitButtonClick.
    view = Utils.findRequiredView(source, R.id.shop_personal_certify_manual_type_license_submit_btn, "field 'mManualLicenseSubmitBtn' and method 'onSubmitButtonClick'");
    target.mManualLicenseSubmitBtn = Utils.castView(view, R.id.shop_personal_certify_manual_type_license_submit_btn, "field 'mManualLicenseSubmitBtn'", Button.class);
    viewManualLicenseSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitButtonClick();
      }
    });
    target.mManualContainerLayout = Utils.findRequiredViewAsType(source, R.id.shop_personal_certify_edit_manual_type_container_layout, "field 'mManualContainerLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pf_shop_personal_manual_certify_card_type_item_btn, "field 'mManualCardTypeItemBtn' and method 'onIdentityTypeItemBtnClick'");
    target.mManualCardTypeItemBtn = Utils.castView(view, R.id.pf_shop_personal_manual_certify_card_type_item_btn, "field 'mManualCardTypeItemBtn'", FormLabelButtonView.class);
    viewManualCardTypeItemBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdentityTypeItemBtnClick();
      }
    });
    target.mManualCardHoldTipTv = Utils.findRequiredViewAsType(source, R.id.pf_shop_personal_manual_certify_card_hold_tip_tv, "field 'mManualCardHoldTipTv'", TextView.class);
    target.mManualCardHoldImg = Utils.findRequiredViewAsType(source, R.id.pf_shop_personal_manual_certify_card_hold_img, "field 'mManualCardHoldImg'", YzImgView.class);
    target.mManualCardFrontTipTv = Utils.findRequiredViewAsType(source, R.id.pf_shop_personal_manual_certify_card_front_tip_tv, "field 'mManualCardFrontTipTv'", TextView.class);
    target.mManualCardFrontImg = Utils.findRequiredViewAsType(source, R.id.pf_shop_personal_manual_certify_card_front_img, "field 'mManualCardFrontImg'", YzImgView.class);
    target.mManualSmsCodeItem = Utils.findRequiredViewAsType(source, R.id.pf_shop_personal_manual_certify_sms_code_item, "field 'mManualSmsCodeItem'", SmsCertifyCodeView.class);
    target.mManualIdFrontItemTitle = Utils.findRequiredViewAsType(source, R.id.pf_shop_personal_manual_certify_card_front_item_title, "field 'mManualIdFrontItemTitle'", TextView.class);
    target.mSmsCodeTipTv = Utils.findRequiredViewAsType(source, R.id.pf_shop_personal_manual_certify_sms_code_tip_tv, "field 'mSmsCodeTipTv'", TextView.class);
    // This layout has a method binding but no field, so nothing is assigned on target; the view is
    // kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.pf_shop_personal_manual_certify_card_hold_layout, "method 'onIdHoldPhotoLayoutClick'");
    viewManualCardHoldLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdHoldPhotoLayoutClick();
      }
    });
    // Same listener-only binding as the card-hold layout, here for the front-photo layout.
    view = Utils.findRequiredView(source, R.id.pf_shop_personal_manual_certify_card_front_layout, "method 'onIdFrontPhotoLayoutClick'");
    viewManualCardFrontLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdFrontPhotoLayoutClick();
      }
    });
  }

  /**
   * Order matters: fields are nulled, listeners are detached, and target is cleared last, so a
   * repeated call reaches the guard and throws instead of running on null views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after a failed clear, stops here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWeixinTypeRabtn = null;
    target.mManualTypeRabtn = null;
    target.mCertifyTypeRagroup = null;
    target.mCertifyTypeTitleTv = null;
    target.mCertifyTypeTopLine = null;
    target.mWeixinNameEdtItem = null;
    target.mWeixinIdNumEdtItem = null;
    target.mWeixinSmsCodeItem = null;
    target.mWeixinSubmitBtn = null;
    target.mWeixinTypeContainerLayout = null;
    target.mManualIdNameEdtItem = null;
    target.mManualIdNumEdtItem = null;
    target.mManualLicenseSubmitBtn = null;
    target.mManualContainerLayout = null;
    target.mManualCardTypeItemBtn = null;
    target.mManualCardHoldTipTv = null;
    target.mManualCardHoldImg = null;
    target.mManualCardFrontTipTv = null;
    target.mManualCardFrontImg = null;
    target.mManualSmsCodeItem = null;
    target.mManualIdFrontItemTitle = null;
    target.mSmsCodeTipTv = null;

    // Removing the listener drops the anonymous class that holds target, so a view that outlives
    // the fragment no longer keeps the fragment reachable.
    viewWeixinSubmitBtn.setOnClickListener(null);
    viewWeixinSubmitBtn = null;
    viewManualLicenseSubmitBtn.setOnClickListener(null);
    viewManualLicenseSubmitBtn = null;
    viewManualCardTypeItemBtn.setOnClickListener(null);
    viewManualCardTypeItemBtn = null;
    viewManualCardHoldLayout.setOnClickListener(null);
    viewManualCardHoldLayout = null;
    viewManualCardFrontLayout.setOnClickListener(null);
    viewManualCardFrontLayout = null;

    // Cleared last; this null is what the guard at the top of the method tests.
    this.target = null;
  }
}
