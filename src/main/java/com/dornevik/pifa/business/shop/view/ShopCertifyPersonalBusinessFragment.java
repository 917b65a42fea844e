/*
 * Shows and collects a shop's individual-business certification form (license number, shop name,
 * address, owner name, ID card front and back photos, license photo, SMS verification) as the view
 * side of a presenter contract. onCreate builds the presenter from the parcelled ShopInfo and the
 * edit flag, and the presenter reaches this fragment only through setPresenter. Every user action
 * is forwarded to the presenter, which drives the screen back through the show*, setup*, pick* and
 * progress methods. A picture is picked in three steps: a pick* call opens the picker dialog with
 * a request code, onActivityResult reads the chosen path, and the matching presenter setter
 * receives it. Submitting passes through a confirmation dialog, then a success dialog, before the
 * screen closes.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.PersonalBusinessCertifyContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.presenter.PersonalBusinessCertifyPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.utils.AddPicDialog;
import com.dornevik.pifa.medium.view.DeleteEditText;
import com.dornevik.pifa.medium.view.RoundProgressDialog;
import com.dornevik.pifa.medium.view.SmsCertifyCodeView;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.yzimg.YzImgView;

/**
 * The view fields are filled by the binding class and set back to null on unbind, so they can only
 * be used between those two points.
 */
public class ShopCertifyPersonalBusinessFragment extends DialogSupportFragment implements PersonalBusinessCertifyContract.View {

    /**
     * Creates the fragment for a new certification. It differs from newEditInstance only by
     * storing is_edit_mode as false; both keys must match the ones read in onCreate.
     */
    public static ShopCertifyPersonalBusinessFragment newInstance(ShopInfo shopInfo){
        Bundle bundle = new Bundle();
        bundle.putParcelable("shop_info", shopInfo);
        bundle.putBoolean("is_edit_mode", false);
        ShopCertifyPersonalBusinessFragment fragment = new ShopCertifyPersonalBusinessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same arguments as newInstance but with is_edit_mode true, the flag that onCreate hands to
     * the presenter.
     */
    public static ShopCertifyPersonalBusinessFragment newEditInstance(ShopInfo shopInfo){
        Bundle bundle = new Bundle();
        bundle.putParcelable("shop_info", shopInfo);
        bundle.putBoolean("is_edit_mode", true);
        ShopCertifyPersonalBusinessFragment fragment = new ShopCertifyPersonalBusinessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.shop_certify_personal_business_register_number_edt)
    DeleteEditText mLicenseNumberEdt;

    @BindView(R.id.shop_certify_personal_business_shop_name_edt)
    DeleteEditText mShopNameEdt;

    @BindView(R.id.shop_certify_personal_business_shop_address_edt)
    DeleteEditText mShopAddressEdt;

    @BindView(R.id.shop_certify_personal_business_owner_name_edt)
    DeleteEditText mOwnerNameEdt;

    @BindView(R.id.shop_certify_personal_business_owner_identity_front_img)
    YzImgView mIdentityFrontImg;

    @BindView(R.id.shop_certify_personal_business_owner_identity_back_img)
    YzImgView mIdentityBackImg;

    @BindView(R.id.shop_certify_personal_business_license_img)
    YzImgView mLicenseImg;

    @BindView(R.id.shop_certify_personal_business_sms_verify_item)
    SmsCertifyCodeView mSmsVerifyItem;

    @BindView(R.id.shop_certify_personal_business_sms_verify_tip_tv)
    TextView msSmsVerifyTipTv;

    @BindView(R.id.shop_certify_personal_business_submit_button)
    Button mSubmitButton;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Assigned only in bindPresenter. It is null until setPresenter runs, and every forward to it
     * below throws NullPointerException before then.
     */
    private PersonalBusinessCertifyContract.Presenter presenter;

    /**
     * Kept so showUploadProgress can avoid opening a second dialog while one is showing, and so
     * finishUploadProgress can end the one that is shown.
     */
    private RoundProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_certify_personal_business;
    }


    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // The load starts only once the view hierarchy exists, so the bound fields that the show*
        // methods write to are already set.
        presenter.load();
    }


    @Override
    protected void initData() {
        // The subscription opened here is balanced by unsubscribeAll in onViewDestroyed.
        presenter.subscribeCertifyUpdates();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribeAll();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must exist, which means the fragment must be created through newInstance or
        // newEditInstance; otherwise args.getParcelable throws NullPointerException.
        Bundle args = getArguments();
        ShopInfo shopInfo = args.getParcelable("shop_info");
        boolean mIsEditMode = args.getBoolean("is_edit_mode");
        // The presenter instance is not kept here; the field is set only when setPresenter is
        // called with it.
        new PersonalBusinessCertifyPresenter(this, shopInfo, mIsEditMode);
    }

    @OnClick(R.id.shop_certify_personal_business_owner_identity_front_img)
    void onIdFrontImageSelectImgClick(){
        presenter.pickIdCardFront();
    }


    @OnClick(R.id.shop_certify_personal_business_owner_identity_back_img)
    void onIdBackImageSelectImgClick(){
        presenter.pickIdCardBack();
    }

    @OnClick(R.id.shop_certify_personal_business_license_img)
    void onLicenseImageSelectImgClick(){
        presenter.pickLicense();
    }

    @OnClick(R.id.shop_certify_personal_business_submit_button)
    void onPersonalBusinessSubmitButtonClick(){
        // Each field is read exactly as typed, with no trimming or empty checks, and validation is
        // left to presenter.confirmSubmit.
        String licenseNumber = mLicenseNumberEdt.getText().toString();
        String shopName = mShopNameEdt.getText().toString();
        String shopAddress = mShopAddressEdt.getText().toString();
        String ownerName = mOwnerNameEdt.getText().toString();

        // The SMS item's text is what gets passed as the phone argument.
        String phone = mSmsVerifyItem.getText().toString();

        presenter.confirmSubmit(licenseNumber, shopName, shopAddress, ownerName, phone);
    }

    @Override
    public void showOwnerName(String name) {
        mOwnerNameEdt.setText(name);
    }

    @Override
    public void showIdFrontImage(String url) {
        mIdentityFrontImg.loadUrl(url);
    }

    @Override
    public void showIdBackImage(String url) {
        mIdentityBackImg.loadUrl(url);
    }

    @Override
    public void showLicenseImage(String url) {
        mLicenseImg.loadUrl(url);
    }

    @Override
    public void setupSmsVerify(String first, String second) {
        // The order is crossed: second is passed as the first argument of setPhoneAndCode, and
        // first is passed as the second.
        mSmsVerifyItem.setPhoneAndCode(second, first);
        // The resource format string receives second as its only argument, so the confirmation tip
        // shows the same value that was passed first to setPhoneAndCode.
        String resultTip = String.format(mActivity.getResources().getString(R.string.shop_sms_code_send_number_format_tips), second);
        mSmsVerifyItem.setConfirmMsg(resultTip);
    }

    @Override
    public void showShopAddress(String address) {
        mShopAddressEdt.setText(address);
    }

    @Override
    public void showSubmitSuccess() {
        // Only the dialog's single button calls closeAfterSubmit, so the screen stays open until
        // the user acknowledges the success.
        YZDialog.singleButton(mActivity)
                .setMessage(R.string.pf_shop_certify_submit_success)
                .setButtonText(R.string.pf_ok_text)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        presenter.closeAfterSubmit();
                    }
                })
                .show();
    }

    @Override
    public void showShopName(String name) {
        mShopNameEdt.setText(name);
    }

    @Override
    public void showLicenseNumber(String number) {
        mLicenseNumberEdt.setText(number);
    }

    @Override
    public void confirmSubmit() {
        // This is the second step of submission. The submit button only sends the field values to
        // presenter.confirmSubmit, and presenter.submit runs only if the positive button here is
        // tapped; cancelling does nothing.
        YZDialog.confirm(mActivity)
                .setMessage(R.string.shop_auth_confirm_submit)
                .setPositiveText(R.string.pf_confirm)
                .setNegativeText(R.string.pf_cancel)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        presenter.submit();
                    }
                })
                .show();
    }

    @Override
    public void pickIdCardFront() {
        // Request code 161 marks the ID front picker; onActivityResult routes its result to
        // setIdFrontImage.
        AddPicDialog.showAddPicDialog(mActivity, 161, R.mipmap.cert_identity_mailand_front,
                mActivity.getResources().getString(R.string.certify_dialog_upload_photo_title_idcard_front));
    }

    @Override
    public void pickLicense() {
        // Request code 163 marks the license picker; onActivityResult routes its result to
        // setLicenseImage.
        AddPicDialog.showAddPicDialog(mActivity, 163, R.mipmap.certify_license,
                mActivity.getResources().getString(R.string.certify_dialog_upload_photo_title_license));
    }

    @Override
    public void pickIdCardBack() {
        // Request code 162 marks the ID back picker; onActivityResult routes its result to
        // setIdBackImage.
        AddPicDialog.showAddPicDialog(mActivity, 162, R.mipmap.cert_identity_back,
                mActivity.getResources().getString(R.string.certify_dialog_upload_photo_title_idcard_back));
    }

    @Override
    public void showUploadProgress() {
        // A new dialog is created only if none exists or the previous one is no longer showing, so
        // repeated calls during one upload keep a single dialog.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new RoundProgressDialog(mActivity);
            progressDialog.show();
            // The progress bar works on a 0 to 1000 scale.
            progressDialog.getProgressBar().setMax(1000);
            progressDialog.setKeepOpen(true);
            progressDialog.startProgress();
        }
    }

    @Override
    public void finishUploadProgress(DialogInterface.OnDismissListener onDismissListener) {
        // If no dialog is showing, this does nothing, and a passed listener is never called.
        if (progressDialog != null && progressDialog.isShowing()) {
            // A null listener leaves any listener already set on the dialog in place.
            if (onDismissListener != null) {
                progressDialog.setOnDismissListener(onDismissListener);
            }
            progressDialog.finishProgress();
        }
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        // In edit mode the toolbar is hidden; otherwise it is shown with the personal-business
        // title and handed to setupToolbar.
        if (isEditMode) {
            mToolbar.setVisibility(View.GONE);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            mToolbar.setTitle(R.string.pf_shop_certify_type_personal_business);
            setupToolbar(mToolbar);
        }
    }

    /**
     * There are three message paths: this method and showMessageRes show toasts, while the int
     * overload of showMessage shows a single-button dialog instead.
     */
    @Override
    public void showMessage(String errorMsg) {
        showToastMessage(errorMsg);
    }

    @Override
    public void showMessageRes(int errorMsg) {
        showToast(errorMsg);
    }

    /**
     * An int argument picks this dialog version, not the toast used by showMessageRes.
     */
    @Override
    public void showMessage(@StringRes int messageRes) {
        YZDialog.singleButton(mActivity)
                .setMessage(messageRes)
                .show();
    }

    @Override
    public void close() {
        pop();
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the presenter keeps its previous image.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // only the first selected picture is used
                case 161:
                    // This needs a non-null Intent carrying a non-empty "select_result" list; a
                    // null Intent, a missing extra or an empty list throws here.
                    String idFrontimageResult = data
                            .getStringArrayListExtra("select_result").get(0);
                    presenter.setIdFrontImage(idFrontimageResult);
                    break;
                case 162:
                    String idBackimageResult = data
                            .getStringArrayListExtra("select_result").get(0);
                    presenter.setIdBackImage(idBackimageResult);
                    break;
                case 163:
                    String liceseImageResult = data
                            .getStringArrayListExtra("select_result").get(0);
                    presenter.setLicenseImage(liceseImageResult);
                // Case 163 falls through into default, which only breaks, so the outcome is the
                // same as an explicit break.
                default:
                    break;

            }
        }
    }

    @Override
    public void setPresenter(PersonalBusinessCertifyContract.Presenter presenter) {
        // The contract's setter routes to bindPresenter, so both paths share the same null check.
        bindPresenter(presenter);
    }


    /**
     * Preconditions.requireNonNull makes a null presenter fail here rather than at the first
     * forwarded call.
     */
    public void bindPresenter(PersonalBusinessCertifyContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }
}
