/*
 * Connects the upload-order fragment to its inflated layout. The constructor looks up each
 * required view by id, casts it into the matching fragment field, and sets debounced click
 * listeners that call the fragment's handler methods. Every clickable view is also kept in a
 * private field, because unbind needs it to remove the listener after the fragment's own
 * references are cleared. Construction has to come after the layout exists. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.dornevik.pifa.business.purchase.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;

public class PurchaseUploadOrderFragment_ViewBinding<T extends PurchaseUploadOrderFragment>
  implements Unbinder {

  /**
   * The fragment being bound; it is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these holds a view that has a click listener, kept only so unbind can detach it; two
   * of them, scoreRulesView and contactHelperView, have no matching fragment field.
   */
  private View messageTvView;

  private View takePhotoView;

  private View scanQrcodeQuestionView;

  private View inputShopInfoView;

  private View submitView;

  private View needHelpView;

  private View scoreRulesView;

  private View contactHelperView;

  @UiThread
  public PurchaseUploadOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target, so one lookup serves both the
    // cast and the listener.
    View view;
    // A required lookup throws when the id is absent from source; the quoted text names the field
    // or method in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_purchase, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.purchase_upload_order_message_tv, "field 'mMessageTv' and method 'onTopTipsTvClick'");
    // castView checks the view against the declared widget class, so a layout change to a
    // different class fails here, at bind time.
    target.mMessageTv = Utils.castView(view, R.id.purchase_upload_order_message_tv, "field 'mMessageTv'", TextView.class);
    messageTvView = view;
    // The debouncing listener drops a repeat click that arrives while an earlier one is still
    // pending, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopTipsTvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pf_purchase_upload_order_take_photo_img_layout, "field 'mTakePhotoImgLayout' and method 'onTackPhotoButtonClick'");
    target.mTakePhotoImgLayout = Utils.castView(view, R.id.pf_purchase_upload_order_take_photo_img_layout, "field 'mTakePhotoImgLayout'", LinearLayout.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTackPhotoButtonClick();
      }
    });
    target.mScanQrcodeBtn = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_scan_qrcode_btn, "field 'mScanQrcodeBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pf_purchase_upload_order_scan_qrcode_question_btn, "field 'mScanQrcodeQuestionBtn' and method 'onScanQrcodeQuestionBtnClick'");
    target.mScanQrcodeQuestionBtn = Utils.castView(view, R.id.pf_purchase_upload_order_scan_qrcode_question_btn, "field 'mScanQrcodeQuestionBtn'", ImageView.class);
    scanQrcodeQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanQrcodeQuestionBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pf_purchase_upload_order_input_shop_info_tv, "field 'mInputShopInfoTv' and method 'onInputShopInfoTvClick'");
    target.mInputShopInfoTv = Utils.castView(view, R.id.pf_purchase_upload_order_input_shop_info_tv, "field 'mInputShopInfoTv'", TextView.class);
    inputShopInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputShopInfoTvClick();
      }
    });
    target.mScanShopQrcodeTv = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_scan_shop_qrcode_tv, "field 'mScanShopQrcodeTv'", TextView.class);
    target.mScanQrcodeItemLayout = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_scan_qrcode_item_layout, "field 'mScanQrcodeItemLayout'", RelativeLayout.class);
    target.mScanQrcodeSuccessLayout = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_scan_qrcode_success_layout, "field 'mScanQrcodeSuccessLayout'", RelativeLayout.class);
    target.mInputShopInfoLayout = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_input_shop_into_layout, "field 'mInputShopInfoLayout'", LinearLayout.class);
    target.mContactTipsTv = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_contact_tip_tv, "field 'mContactTipsTv'", TextView.class);
    // The fragment field is declared as a plain View, so the lookup needs no cast.
    target.mScoreRolesLine = Utils.findRequiredView(source, R.id.pf_purchase_upload_order_display_score_rules_line, "field 'mScoreRolesLine'");
    target.mScoreRolesLayout = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_display_score_rules_layout, "field 'mScoreRolesLayout'", LinearLayout.class);
    target.mMoneyInputEditItem = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_money_input_edt, "field 'mMoneyInputEditItem'", FormLabelTextView.class);
    target.mMobileInputEditItem = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_mobile_input_edt, "field 'mMobileInputEditItem'", FormLabelTextView.class);
    target.mShopNameInputEditItem = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_shop_name_input_edt, "field 'mShopNameInputEditItem'", FormLabelTextView.class);
    target.mShopAddressInputEditItem = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_shop_address_input_edt, "field 'mShopAddressInputEditItem'", FormLabelTextView.class);
    view = Utils.findRequiredView(source, R.id.pf_purchase_upload_order_submit_btn, "field 'mPfPurchaseUploadOrderSubmitBtn' and method 'onSubmitBtnClick'");
    target.mPfPurchaseUploadOrderSubmitBtn = Utils.castView(view, R.id.pf_purchase_upload_order_submit_btn, "field 'mPfPurchaseUploadOrderSubmitBtn'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitBtnClick();
      }
    });
    target.mNeedHelpLayout = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_help_layout, "field 'mNeedHelpLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pf_purchase_upload_order_help_tv, "field 'mUploadOrderNeedHelpTv' and method 'onNeedHelpTvClick'");
    target.mUploadOrderNeedHelpTv = Utils.castView(view, R.id.pf_purchase_upload_order_help_tv, "field 'mUploadOrderNeedHelpTv'", TextView.class);
    needHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNeedHelpTvClick();
      }
    });
    // Bound for its click only; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.pf_purchase_upload_order_display_score_rules_tv, "method 'onDisplayScoreRulesTvClick'");
    scoreRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisplayScoreRulesTvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pf_purchase_upload_order_contact_helper_tv, "method 'onContactHelperTvClick'");
    contactHelperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactHelperTvClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the same twenty fragment fields the constructor set, then detaches every listener and
    // drops the held views, so the old view tree is no longer reachable through this binding.
    T target = this.target;
    // This check makes unbind one-shot; it relies on this.target being set to null as the very
    // last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mMessageTv = null;
    target.mTakePhotoImgLayout = null;
    target.mScanQrcodeBtn = null;
    target.mScanQrcodeQuestionBtn = null;
    target.mInputShopInfoTv = null;
    target.mScanShopQrcodeTv = null;
    target.mScanQrcodeItemLayout = null;
    target.mScanQrcodeSuccessLayout = null;
    target.mInputShopInfoLayout = null;
    target.mContactTipsTv = null;
    target.mScoreRolesLine = null;
    target.mScoreRolesLayout = null;
    target.mMoneyInputEditItem = null;
    target.mMobileInputEditItem = null;
    target.mShopNameInputEditItem = null;
    target.mShopAddressInputEditItem = null;
    target.mPfPurchaseUploadOrderSubmitBtn = null;
    target.mNeedHelpLayout = null;
    target.mUploadOrderNeedHelpTv = null;

    // In each pair the listener is removed before the reference is dropped, since nulling the
    // field first would lose the view that still holds the listener.
    messageTvView.setOnClickListener(null);
    messageTvView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    scanQrcodeQuestionView.setOnClickListener(null);
    scanQrcodeQuestionView = null;
    inputShopInfoView.setOnClickListener(null);
    inputShopInfoView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    needHelpView.setOnClickListener(null);
    needHelpView = null;
    scoreRulesView.setOnClickListener(null);
    scoreRulesView = null;
    contactHelperView.setOnClickListener(null);
    contactHelperView = null;

    // Marks the binding as cleared for the check above; from here on, every bound field of the
    // fragment reads as null.
    this.target = null;
  }
}
