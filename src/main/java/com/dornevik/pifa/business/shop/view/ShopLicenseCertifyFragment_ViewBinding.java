/*
 * Wires ShopLicenseCertifyFragment's annotated fields to views found by ID under a given root
 * view. Four of those views also get click listeners that call the fragment's handlers. The
 * constructor fills every field, and unbind clears them again and detaches the listeners. A second
 * unbind is rejected.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.DeleteEditText;
import com.dornevik.pifa.medium.view.SmsCertifyCodeView;
import com.youzan.yzimg.YzImgView;

public class ShopLicenseCertifyFragment_ViewBinding<T extends ShopLicenseCertifyFragment> implements Unbinder {
  /**
   * Holds the fragment between construction and unbind. unbind sets it to null, and that null is
   * how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from this view. idCardFrontView,
   * idCardBackView and submitView serve the same purpose for their views.
   */
  private View licenseView;

  private View idCardFrontView;

  private View idCardBackView;

  private View submitView;

  /**
   * Each lookup fails with an exception when the ID is absent from the layout or the view has
   * another type. The description string names the field or method that expected it.
   */
  @UiThread
  public ShopLicenseCertifyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View viewId = Utils.findRequiredView(source, R.id.certify_type_company_license_img, "field 'licenseImgView' and method 'onLicenseImageClick'");
    target.licenseImgView = Utils.castView(viewId, R.id.certify_type_company_license_img, "field 'licenseImgView'", YzImgView.class);
    licenseView = viewId;
    // The debouncing listener lets a quick double tap reach onLicenseImageClick only once. The
    // same kind of listener guards the other three clickable views.
    viewId.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLicenseImageClick();
      }
    });
    viewId = Utils.findRequiredView(source, R.id.certify_type_company_idcard_front_img, "field 'idCardFrontImg' and method 'onIdCardFrontImageClick'");
    target.idCardFrontImg = Utils.castView(viewId, R.id.certify_type_company_idcard_front_img, "field 'idCardFrontImg'", YzImgView.class);
    idCardFrontView = viewId;
    viewId.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIdCardFrontImageClick();
      }
    });
    viewId = Utils.findRequiredView(source, R.id.certify_type_company_idcard_back_img, "field 'idCardBackImg' and method 'onIdCardBackImageClick'");
    target.idCardBackImg = Utils.castView(viewId, R.id.certify_type_company_idcard_back_img, "field 'idCardBackImg'", YzImgView.class);
    idCardBackView = viewId;
    viewId.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIdCardBackImageClick();
      }
    });
    // The submit button's handler runs the whole validation chain. Debouncing keeps a double tap
    // from showing two dialogs or confirming twice.
    viewId = Utils.findRequiredView(source, R.id.certify_company_info_submit_button, "field 'companyInfoSubmitButton' and method 'onSubmitCertifyBtnClick'");
    target.companyInfoSubmitButton = Utils.castView(viewId, R.id.certify_company_info_submit_button, "field 'companyInfoSubmitButton'", Button.class);
    submitView = viewId;
    viewId.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitCertifyBtnClick();
      }
    });
    // Views without click handlers are looked up and cast in a single call.
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", EditText.class);
    target.smsCodeItem = Utils.findRequiredViewAsType(source, R.id.certify_company_sms_code_item, "field 'smsCodeItem'", SmsCertifyCodeView.class);
    target.mSmsSendTipTv = Utils.findRequiredViewAsType(source, R.id.certify_company_sms_code_tip_tv, "field 'mSmsSendTipTv'", TextView.class);
    target.mHintUploadIdcardPic = Utils.findRequiredViewAsType(source, R.id.hint_upload_pic_idcard, "field 'mHintUploadIdcardPic'", TextView.class);
    target.mHintUploadIdcardBackPic = Utils.findRequiredViewAsType(source, R.id.hint_upload_pic_idcard_back, "field 'mHintUploadIdcardBackPic'", TextView.class);
    target.mHintUploadCompanyLisense = Utils.findRequiredViewAsType(source, R.id.hint_upload_company_license, "field 'mHintUploadCompanyLisense'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLicenseNumberEdt = Utils.findRequiredViewAsType(source, R.id.shop_license_certify_license_number_edt, "field 'mLicenseNumberEdt'", DeleteEditText.class);
    target.mLegalPersonNameEdt = Utils.findRequiredViewAsType(source, R.id.shop_license_certify_legal_person_name_edt, "field 'mLegalPersonNameEdt'", DeleteEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.licenseImgView = null;
    target.idCardFrontImg = null;
    target.idCardBackImg = null;
    target.companyInfoSubmitButton = null;
    target.companyName = null;
    target.smsCodeItem = null;
    target.mSmsSendTipTv = null;
    target.mHintUploadIdcardPic = null;
    target.mHintUploadIdcardBackPic = null;
    target.mHintUploadCompanyLisense = null;
    target.mToolbar = null;
    target.mLicenseNumberEdt = null;
    target.mLegalPersonNameEdt = null;

    // Removing the listeners drops the anonymous objects that hold target, so these views no
    // longer reference the fragment.
    licenseView.setOnClickListener(null);
    licenseView = null;
    idCardFrontView.setOnClickListener(null);
    idCardFrontView = null;
    idCardBackView.setOnClickListener(null);
    idCardBackView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
