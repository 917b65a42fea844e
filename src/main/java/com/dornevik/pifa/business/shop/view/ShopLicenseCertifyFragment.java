/*
 * Runs the company certification form, which collects a business license photo, the front and back
 * of an ID card, the company name, the license number, the legal person's name and an SMS code.
 * Taps and lifecycle events go to a LicenseCertifyContract presenter, and the presenter calls back
 * into the view methods here to show images, text, progress and dialogs. Each photo pick opens a
 * dialog under request code 161, 162 or 163, and onActivityResult turns the matching result back
 * into a presenter call. Submitting runs field checks in a fixed order before asking for
 * confirmation. After confirmation the fields go to setCertifyInfo and then the code goes to
 * verifySmsCode.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.LicenseCertifyContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.presenter.LicenseCertifyPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.utils.AddPicDialog;
import com.dornevik.pifa.medium.view.DeleteEditText;
import com.dornevik.pifa.medium.view.RoundProgressDialog;
import com.dornevik.pifa.medium.view.SmsCertifyCodeView;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.yzimg.YzImgView;

public class ShopLicenseCertifyFragment extends DialogSupportFragment implements LicenseCertifyContract.View {
    @BindView(R.id.certify_type_company_license_img)
    YzImgView licenseImgView;
    @BindView(R.id.certify_type_company_idcard_front_img)
    YzImgView idCardFrontImg;
    @BindView(R.id.certify_type_company_idcard_back_img)
    YzImgView idCardBackImg;
    @BindView(R.id.certify_company_info_submit_button)
    Button companyInfoSubmitButton;
    @BindView(R.id.company_name)
    EditText companyName;
    @BindView(R.id.certify_company_sms_code_item)
    SmsCertifyCodeView smsCodeItem;
    @BindView(R.id.certify_company_sms_code_tip_tv)
    TextView mSmsSendTipTv;
    @BindView(R.id.hint_upload_pic_idcard)
    TextView mHintUploadIdcardPic;
    @BindView(R.id.hint_upload_pic_idcard_back)
    TextView mHintUploadIdcardBackPic;
    @BindView(R.id.hint_upload_company_license)
    TextView mHintUploadCompanyLisense;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.shop_license_certify_license_number_edt)
    DeleteEditText mLicenseNumberEdt;
    @BindView(R.id.shop_license_certify_legal_person_name_edt)
    DeleteEditText mLegalPersonNameEdt;

    /**
     * Stays null until the first showUploadProgress call, which creates it. A new dialog replaces
     * it whenever the previous one is no longer showing.
     */
    private RoundProgressDialog progressDialog;
    /**
     * Assigned only through setPresenter or bindPresenter. onCreate builds a presenter but does
     * not store it here, and the lifecycle callbacks below dereference this field without a null
     * check.
     */
    private LicenseCertifyContract.Presenter presenter;

    /**
     * Differs from newCreateInstance only in storing is_edit_mode as true. onCreate reads both
     * argument keys back, so any other way of creating this fragment leaves getArguments() empty.
     */
    public static ShopLicenseCertifyFragment newEditInstance(ShopInfo shopInfo) {
        ShopLicenseCertifyFragment frag = new ShopLicenseCertifyFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("shop_info", shopInfo);
        arguments.putBoolean("is_edit_mode", true);
        frag.setArguments(arguments);
        return frag;
    }

    /**
     * Same as newEditInstance, but with is_edit_mode set to false.
     */
    public static ShopLicenseCertifyFragment newCreateInstance(ShopInfo shopInfo) {
        ShopLicenseCertifyFragment frag = new ShopLicenseCertifyFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("shop_info", shopInfo);
        arguments.putBoolean("is_edit_mode", false);
        frag.setArguments(arguments);
        return frag;
    }
    /**
     * The request code 162 must match the ID card front case in onActivityResult, or the chosen
     * photo is dropped by the default branch.
     */
    @Override
    public void pickIdCardFront() {
        // 162: request code for the ID card front photo
        AddPicDialog.showAddPicDialog(activity, 162,
                                      R.mipmap.cert_identity_mailand_front,
                                      activity.getResources().getString(R.string.certify_dialog_upload_photo_title_idcard_front));
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showToastMessage(errorMessage);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
     public void hideProgress() {
        hideLoading();
    }

    @Override
    protected void onViewReady(View contentView, Bundle savedInstanceState) {
        presenter.load();
    }

    /**
     * Overwrites any presenter bound earlier; the last call wins.
     */
    public void bindPresenter(LicenseCertifyContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    /**
     * The phone string is substituted into the resource format. For example, a pattern with one %s
     * and phone "138..." yields that pattern with the number filled in.
     */
    @Override
    public void showSmsCodeTip(String phone) {
        String smsSendNumberTips = String.format(activity.getResources().getString(R.string.shop_sms_code_send_number_format_tips), phone);
        mSmsSendTipTv.setText(smsSendNumberTips);
    }

    /**
     * Hands the phone and code to the SMS widget, then builds the same formatted tip as
     * showSmsCodeTip and uses it as the widget's confirm message.
     */
    @Override
    public void setSmsCodeScene(String code, String phone) {
        smsCodeItem.setPhoneAndCode(phone, code);
        String smsSendNumberTips =
                String.format(activity.getResources().getString(R.string.shop_sms_code_send_number_format_tips),
                              phone);
        smsCodeItem.setConfirmMsg(smsSendNumberTips);
    }

    @Override
    public void close() {
        closePage();
    }

    @Override
    public void setToolbarHidden(boolean hidden) {
        if (hidden) {
            mToolbar.setVisibility(View.GONE);
        } else {
            mToolbar.setTitle(R.string.company_auth);
            setupToolbar(mToolbar);
        }
    }

    /**
     * A null presenter is rejected by requireNonNull.
     */
    @Override
    public void setPresenter(LicenseCertifyContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showIdCardFront(String url) {
        idCardFrontImg.loadUrl(url);
        mHintUploadIdcardPic.setVisibility(View.GONE);
    }

    @Override
    public void showIdCardBack(String url) {
        idCardBackImg.loadUrl(url);
        mHintUploadIdcardBackPic.setVisibility(View.GONE);
    }

    /**
     * Calling this again while the dialog is showing does nothing, so one upload shows one dialog.
     * The bar's maximum is 1000, and setKeepOpen(true) holds the dialog up until
     * finishUploadProgress ends it.
     */
    @Override
    public void showUploadProgress() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new RoundProgressDialog(activity);
            progressDialog.show();
            progressDialog.getProgressBar().setMax(1000);
            progressDialog.setKeepOpen(true);
            progressDialog.startProgress();
        }
    }

    /**
     * Does nothing unless a progress dialog is showing, and in that case the listener never runs.
     * A non-null listener is set before finishProgress so that it is in place when the dialog
     * closes. A null listener leaves any earlier dismiss listener untouched.
     */
    @Override
    public void finishUploadProgress(DialogInterface.OnDismissListener listener) {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (listener != null) {
                progressDialog.setOnDismissListener(listener);
            }

            progressDialog.finishProgress();
        }
    }

    @Override
    public void showToastRes(int resource) {
        showToast(resource);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_license_certify;
    }

    /**
     * Hiding the upload hint once the image URL is loaded stops the hint from sitting over the
     * picture. showIdCardFront and showIdCardBack do the same for their own hints.
     */
    @Override
    public void showLicenseImage(String url) {
        licenseImgView.loadUrl(url);
        mHintUploadCompanyLisense.setVisibility(View.GONE);
    }

    @Override
    public void showCompanyName(String name) {
        companyName.setText(name);
    }

    @Override
    public void showLicense(String number, String legalPerson) {
        mLicenseNumberEdt.setText(number);
        mLegalPersonNameEdt.setText(legalPerson);
    }

    /**
     * Paired with unsubscribeCertifyUpdates in onViewDestroyed, so each subscription is released
     * when the view goes away.
     */
    @Override
    protected void initData() {
        presenter.subscribeCertifyUpdates();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribeCertifyUpdates();
    }

    /**
     * The request code 161 selects the business license case in onActivityResult.
     */
    @Override
    public void pickLicenseImage() {
        // 161: request code for the business license photo
        AddPicDialog.showAddPicDialog(activity, 161, R.mipmap.certify_license,
                                      activity.getResources().getString(R.string.certify_dialog_upload_photo_title_license));
    }

    /**
     * presenter.finishCertify runs only after the user taps OK on the success message.
     */
    @Override
    public void showSubmitSuccess() {
        YZDialog.singleButton(activity).setMessage(R.string.pf_shop_certify_submit_success).setPositiveText(R.string.pf_ok_text)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        presenter.finishCertify();
                    }
                })
                .show();
    }

    /**
     * The request code 163 selects the ID card back case in onActivityResult.
     */
    @Override
    public void pickIdCardBack() {
        // 163: request code for the ID card back photo
        AddPicDialog.showAddPicDialog(activity, 163,
                                      R.mipmap.cert_identity_back,
                                      activity.getResources().getString(R.string.certify_dialog_upload_photo_title_idcard_back));
    }

    /**
     * Only the positive button calls presenter.finish. Any other button just dismisses the dialog
     * and keeps the edits.
     */
    @Override
    public void confirmGiveUpEdit() {
        DialogUtils.showResButtonsSingle(activity, R.string.store_certify_confirm_give_up_edit, R.string.pf_confirm, R.string.pf_cancel,
                                         new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            presenter.finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Returning true consumes the back press while presenter.handleBackPressed() says so. Otherwise
     * default back handling applies.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (presenter.handleBackPressed()) {
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void confirmSubmit() {
        DialogUtils.showResButtonsSingle(activity, R.string.shop_auth_confirm_submit, R.string.pf_confirm, R.string.pf_cancel,
                                         new MaterialDialog.SingleButtonCallback() {
                  @Override
                  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                      // Fields are read when confirm is tapped, not when the dialog opened. Only
                      // the company name is trimmed. setCertifyInfo is called before verifySmsCode.
                      if (which == DialogAction.POSITIVE) {
                          final String company = companyName.getText().toString().trim();
                          final String smscode = smsCodeItem.getText();
                          final String licenseNumber = mLicenseNumberEdt.getText().toString();
                          final String legalPersonName = mLegalPersonNameEdt.getText().toString();
                          presenter.setCertifyInfo(company, licenseNumber, legalPersonName);
                          presenter.verifySmsCode(smscode);
                      } else {
                          dialog.dismiss();
                      }
                  }
              });
    }

    /**
     * Results that are not RESULT_OK, such as a cancelled pick, return before any presenter call.
     * Each known request code takes only the first path in the "select_result" list. For example,
     * a result under code 162 whose list is ["/a.jpg", "/b.jpg"] passes "/a.jpg" to
     * setIdCardFront.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case 161: // business license photo
                ArrayList<String> imagePaths =
                    data.getStringArrayListExtra("select_result");
                String imagePath = imagePaths.get(0);
                this.presenter.setLicenseImage(imagePath);
                break;
            case 162: // ID card front photo
                ArrayList<String> imagePaths1 =
                    data.getStringArrayListExtra("select_result");
                String imagePath1 = imagePaths1.get(0);
                this.presenter.setIdCardFront(imagePath1);
                break;
            case 163: // ID card back photo
                ArrayList<String> imagePaths2 =
                    data.getStringArrayListExtra("select_result");
                String imagePath2 = imagePaths2.get(0);
                this.presenter.setIdCardBack(imagePath2);
                break;
            default:
                break;
        }
    }

    /**
     * Reads back the two arguments written by the factory methods. The presenter built here is not
     * kept; the presenter field is filled only when setPresenter is called.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        ShopInfo shopInfo = bundle.getParcelable("shop_info");
        boolean isEdit = bundle.getBoolean("is_edit_mode");
        new LicenseCertifyPresenter(this, shopInfo, isEdit);
    }

    /**
     * Image taps only notify the presenter. The presenter decides whether to call back
     * pickIdCardBack, pickIdCardFront or pickLicenseImage, which open the picker.
     */
    @OnClick(R.id.certify_type_company_idcard_back_img)
    void onIdCardBackImageClick() {
        this.presenter.pickIdCardBack();
    }

    @OnClick(R.id.certify_type_company_idcard_front_img)
    void onIdCardFrontImageClick() {
        this.presenter.pickIdCardFront();
    }

    @OnClick(R.id.certify_type_company_license_img)
    void onLicenseImageClick() {
        this.presenter.pickLicenseImage();
    }

    /**
     * The checks run in the order name, license number, license image, legal person name, ID
     * front, ID back, SMS code. Only the first failure shows a dialog. For example, with an empty
     * name and no license image, only company_name_empty_tips appears. The company name is trimmed
     * before its check; the license number and the legal person's name are passed as typed.
     */
    @OnClick(R.id.certify_company_info_submit_button)
    void onSubmitCertifyBtnClick() {
        final String company = companyName.getText().toString().trim();
        final String smscode = smsCodeItem.getText();
        final String licenseNumber = mLicenseNumberEdt.getText().toString();
        final String legalPersonName = mLegalPersonNameEdt.getText().toString();
        if (!this.presenter.checkCompanyName(company)) {
            YZDialog.singleButton(activity).setMessage(R.string.company_name_empty_tips)
                    .show();
        } else if (!this.presenter.checkLicenseNumber(licenseNumber)) {
            YZDialog.singleButton(activity).setMessage(R.string.pf_shop_license_certify_license_num_empty)
                    .show();
        } else if (!this.presenter.hasLicenseImage()) {
            YZDialog.singleButton(activity).setMessage(R.string.certify_team_please_choose_license)
                    .show();
        } else if (!this.presenter.checkLegalPersonName(legalPersonName)) {
            YZDialog.singleButton(activity).setMessage(R.string.pf_shop_license_certify_legal_name_empty)
                    .show();
        } else if (!this.presenter.hasIdCardFront()) {
            YZDialog.singleButton(activity).setMessage(R.string.certify_team_please_choose_identity_front)
                    .show();
        } else if (!this.presenter.hasIdCardBack()) {
            YZDialog.singleButton(activity).setMessage(R.string.certify_team_please_choose_identity_back)
                    .show();
        } else if (!this.presenter.checkSmsCode(smscode)) {
            YZDialog.singleButton(activity).setMessage(R.string.certify_smscode_empty_msg)
                    .show();
        } else {
            this.presenter.confirmSubmit();
        }
    }
}
