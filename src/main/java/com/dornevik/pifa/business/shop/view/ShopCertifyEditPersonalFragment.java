/*
 * Runs the personal identity certification edit screen for a shop as the view side of a presenter
 * contract. It shows one of two forms: a manual form with ID type, hand-held and front ID photos,
 * name, number and SMS code, or a WeChat form with name, number and SMS code. User clicks, picked
 * photos and picker results are passed to the presenter, which calls back the show, check and pick
 * methods to update widgets and open dialogs. The resource arrays loaded in onViewReady are shared
 * by showIdType and the photo pickers through one common type index. WeChat payment is started
 * through the WeChat SDK, and its outcome arrives as a local broadcast that is registered in
 * initData and unregistered in onViewDestroyed.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.PersonalCertifyEditContract;
import com.dornevik.pifa.business.shop.presenter.PersonalCertifyEditPresenter;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.WechatPayParams;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.utils.AddPicDialog;
import com.dornevik.pifa.medium.view.SmsCertifyCodeView;
import com.dornevik.pifa.medium.view.RoundProgressDialog;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.fragmentation.SupportFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.yzimg.YzImgView;

import java.util.ArrayList;

public class ShopCertifyEditPersonalFragment extends DialogSupportFragment implements PersonalCertifyEditContract.View {

    @BindView(R.id.pf_shop_personal_manual_certify_card_type_item_btn)
    FormLabelButtonView mManualCardTypeItemBtn;
    @BindView(R.id.pf_shop_personal_manual_certify_card_hold_img)
    YzImgView mManualCardHoldImg;
    @BindView(R.id.pf_shop_personal_manual_certify_card_hold_tip_tv)
    TextView mManualCardHoldTipTv;
    @BindView(R.id.pf_shop_personal_manual_certify_card_front_img)
    YzImgView mManualCardFrontImg;
    @BindView(R.id.pf_shop_personal_manual_certify_card_front_item_title)
    TextView mManualIdFrontItemTitle;
    @BindView(R.id.pf_shop_personal_manual_certify_card_front_tip_tv)
    TextView mManualCardFrontTipTv;
    @BindView(R.id.shop_personal_certify_manual_type_id_name_edt_item)
    FormLabelTextView mManualIdNameEdtItem;
    @BindView(R.id.shop_personal_certify_manual_type_id_num_edt_item)
    FormLabelTextView mManualIdNumEdtItem;
    @BindView(R.id.shop_personal_certify_manual_type_license_submit_btn)
    Button mManualLicenseSubmitBtn;
    @BindView(R.id.pf_shop_personal_manual_certify_sms_code_item)
    SmsCertifyCodeView mManualSmsCodeItem;
    @BindView(R.id.pf_shop_personal_manual_certify_sms_code_tip_tv)
    TextView mSmsCodeTipTv;
    @BindView(R.id.shop_personal_certify_edit_certify_type_title_tv)
    TextView mCertifyTypeTitleTv;
    @BindView(R.id.shop_personal_certify_edit_certify_type_ragroup)
    RadioGroup mCertifyTypeRagroup;
    @BindView(R.id.shop_personal_certify_edit_certify_type_line)
    View mCertifyTypeTopLine;
    @BindView(R.id.shop_personal_certify_edit_manual_type_rabtn)
    RadioButton mManualTypeRabtn;
    @BindView(R.id.shop_personal_certify_edit_weixin_type_rabtn)
    RadioButton mWeixinTypeRabtn;
    @BindView(R.id.shop_personal_certify_edit_weixin_type_container_layout)
    LinearLayout mWeixinTypeContainerLayout;
    @BindView(R.id.shop_personal_certify_edit_manual_type_container_layout)
    LinearLayout mManualContainerLayout;
    @BindView(R.id.shop_personal_certify_weixin_type_name_edt_item)
    FormLabelTextView mWeixinNameEdtItem;
    @BindView(R.id.shop_personal_certify_weixin_type_id_num_edt_item)
    FormLabelTextView mWeixinIdNumEdtItem;
    @BindView(R.id.shop_personal_certify_weixin_type_sms_code_item)
    SmsCertifyCodeView mWeixinSmsCodeItem;
    @BindView(R.id.shop_personal_certify_weixin_type_submit_btn)
    Button mWeixinSubmitBtn;

    /**
     * Display labels for the ID types, read at typeIndex (position minus one) in showIdType.
     */
    private String[] certifyIdcardTypes;
    /**
     * Loaded from the same array as idcardHoldSampleTitles, so the tip text and the picker sample
     * title for a type are the same string.
     */
    private String[] idcardHoldTipTitles;
    /**
     * Drawable ids copied out of certify_idcard_image_sample; an entry that is not a resource
     * reference is stored as 0.
     */
    private int[] holdSampleResIds;
    private String[] idcardHoldSampleTitles;
    private int[] frontSampleResIds;
    private String[] frontSampleTitles;
    /**
     * Loaded from the same array as frontSampleTitles.
     */
    private String[] idcardFrontUploadTitles;
    /**
     * Only the first three entries are read, chosen by a group of positions in showIdType rather
     * than by typeIndex.
     */
    private String[] idcardFrontTitles;
    private String[] idcardNameHints;
    private String[] idcardNumberHints;
    // Set while a radio button is checked from code, so the change listener ignores it
    private boolean suppressCheckEvents = false;

    /**
     * Kept so showUploadProgress can reuse a visible dialog and finishUploadProgress can reach the
     * one it opened.
     */
    private RoundProgressDialog progressDialog;
    private IWXAPI wxApi;
    /**
     * Held in a field so that onViewDestroyed unregisters the same instance that initData
     * registered.
     */
    private BroadcastReceiver payResultReceiver;
    private PersonalCertifyEditContract.Presenter presenter;

    /**
     * The shop info travels in the arguments under "shop_info" so it survives fragment recreation;
     * onCreate reads it back with the same key.
     */
    public static ShopCertifyEditPersonalFragment newInstance(ShopInfo shopInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("shop_info", shopInfo);
        ShopCertifyEditPersonalFragment fragment = new ShopCertifyEditPersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each array is indexed by the same type index in showIdType, so they must stay
     * aligned with certify_idcard_type.
     */
    private void loadIdcardStringArrays() {
        certifyIdcardTypes = context.getResources().getStringArray(R.array.certify_idcard_type);
        idcardNumberHints = context.getResources().getStringArray(R.array.certify_idcard_type_number_hint);
        idcardNameHints = context.getResources().getStringArray(R.array.certify_idcard_type_name_hint);
        idcardHoldTipTitles = context.getResources().getStringArray(R.array.certify_idcard_upload_title);
        idcardFrontUploadTitles = context.getResources().getStringArray(R.array.certify_idcard_upload_front_title);
        idcardFrontTitles = context.getResources().getStringArray(R.array.certify_idcard_front_title);
    }

    private void loadHoldSampleImages() {
        // Resource ids are copied into a plain int array and the TypedArray is recycled straight
        // away, as TypedArray requires. The copied ids stay usable after the recycle.
        TypedArray idcardImgTypeArray = context.getResources().obtainTypedArray(R.array.certify_idcard_image_sample);
        int length = idcardImgTypeArray.length();
        holdSampleResIds = new int[length];
        for (int i = 0; i < length; i++) {
            holdSampleResIds[i] = idcardImgTypeArray.getResourceId(i, 0);
        }
        idcardImgTypeArray.recycle();
        idcardHoldSampleTitles = context.getResources().getStringArray(R.array.certify_idcard_upload_title);
    }

    private void loadFrontSampleImages() {
        // Same copy-then-recycle pattern as loadHoldSampleImages, using the front-side sample
        // images.
        TypedArray array = context.getResources().obtainTypedArray(R.array.certify_idcard_image_front_sample);
        int length = array.length();
        frontSampleResIds = new int[length];
        for (int i = 0; i < length; i++) {
            frontSampleResIds[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        frontSampleTitles = context.getResources().getStringArray(R.array.certify_idcard_upload_front_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_personal_certify_edit;
    }

    public void bindPresenter(PersonalCertifyEditContract.Presenter presenter) {
        // The presenter must not be null. It is checked before being stored, so a null presenter
        // fails here rather than at the first click.
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void finishUploadProgress(DialogInterface.OnDismissListener listener) {
        // Does nothing unless a progress dialog is showing. A null listener keeps whatever dismiss
        // listener the dialog already has.
        if(progressDialog != null && progressDialog.isShowing()) {
            if(listener != null)
                progressDialog.setOnDismissListener(listener);
            progressDialog.finishProgress();
        }
    }

    /**
     * The arrays are loaded first because showIdType and the picture dialogs index into
     * them. The application context keeps the WeChat API from holding the activity.
     */
    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        loadIdcardStringArrays();
        loadHoldSampleImages();
        loadFrontSampleImages();
        presenter.load();
        wxApi = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Shows the manual form and hides the WeChat form; showWeixinForm does the reverse.
     */
    @Override
    public void showManualForm() {
        mManualContainerLayout.setVisibility(View.VISIBLE);
        mWeixinTypeContainerLayout.setVisibility(View.GONE);
    }

    @Override
    public void checkWeixinType() {
        // The flag is raised only around the programmatic check, so the group listener installed
        // in setCertifyTypeListener skips this change and does not call back into the presenter.
        // It must be cleared straight after, or user taps would be ignored too.
        suppressCheckEvents = true;
        mWeixinTypeRabtn.setChecked(true);
        suppressCheckEvents = false;
    }

    @Override
    public void checkManualType() {
        // Same guard as checkWeixinType, for switching the selection to manual from code.
        suppressCheckEvents = true;
        mManualTypeRabtn.setChecked(true);
        suppressCheckEvents = false;
    }

    @Override
    public void showWeixinForm() {
        mManualContainerLayout.setVisibility(View.GONE);
        mWeixinTypeContainerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showManualTypeOnly(boolean manualOnly) {
        // When manualOnly is true, the type selector, its title and its divider are hidden and
        // only the manual form is shown. Otherwise the selector is shown and the WeChat form is
        // displayed first. The radio buttons themselves are not re-checked here.
        mCertifyTypeRagroup.setVisibility(manualOnly ? View.GONE : View.VISIBLE);
        mCertifyTypeTitleTv.setVisibility(manualOnly ? View.GONE : View.VISIBLE);
        mCertifyTypeTopLine.setVisibility(!manualOnly ? View.VISIBLE : View.GONE);
        if (manualOnly) {
            showManualForm();
        } else {
            showWeixinForm();
        }
    }

    @Override
    public void showFrontImage(String url) {
        mManualCardFrontImg.loadUrl(url);
    }

    @Override
    public void confirmPayFinished() {
        // Both buttons call checkPayResult and the dialog cannot be cancelled. The only way to
        // leave this dialog is a pay result check, whichever button is pressed.
        YZDialog.confirm(context)
                .setTitle(R.string.pf_shop_certify_wx_confirm_pay_msg)
                .setPositiveText(R.string.pf_shop_certify_wx_finish_pay)
                .setNegativeText(R.string.cancel)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        presenter.checkPayResult();
                    }
                })
                .setNegativeListener(new YZDialog.NegativeListener() {
                    @Override
                    public void onNegative() {
                        presenter.checkPayResult();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showMessage(@StringRes int stringRes) {
        YZDialog.singleButton(context)
                .setMessage(stringRes)
                .show();
    }

    @Override
    public void pickHoldPhoto(int position) {
        // The position is the 1-based ID type, so position 1 reads sample index 0. Request code
        // 161 lets onActivityResult tell the hand-held photo apart from the front photo.
        AddPicDialog.showAddPicDialog(activity, 161, holdSampleResIds[position-1],
                idcardHoldSampleTitles[position-1]);
    }

    @Override
    public void pickFrontPhoto(int position) {
        // Same 1-based indexing as pickHoldPhoto. Request code 162 is matched in
        // onActivityResult as the front photo.
        AddPicDialog.showAddPicDialog(activity, 162, frontSampleResIds[position-1],
                frontSampleTitles[position-1]);
    }

    @Override
    public void showWeixinCertifyComplete() {
        // Confirming calls closeAfterSubmit on the presenter.
        YZDialog.confirm(context)
                .setPositiveText(R.string.btn_ok)
                .setMessage(R.string.pf_shop_certify_wx_complete_certify)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        presenter.closeAfterSubmit();
                    }
                })
                .show();
    }

    @Override
    public void showSubmitSuccess() {
        // The single button hands control back to the presenter through closeAfterSubmit.
        YZDialog.singleButton(context)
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

    /**
     * A new dialog is created only when none is showing, so repeated calls do not stack dialogs.
     * The bar runs on a 0..1000 scale and stays open until finishUploadProgress finishes it.
     */
    @Override
    public void showUploadProgress() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new RoundProgressDialog(context);
            progressDialog.show();
            progressDialog.getProgressBar().setMax(1000);
            progressDialog.setKeepOpen(true);
            progressDialog.startProgress();
        }
    }

    @Override
    public void close() {
        closePage();
    }

    @Override
    public void showIdType(int position) {
        // Positions are 1-based. For example, position 5 gives typeIndex 4 for the label, hints
        // and tip texts, and selects idcardFrontTitles[1] for the front item title. A position of
        // 0 or less falls back to index 0. In that case, and for any position above 7, the switch
        // leaves the front title unchanged.
        int typeIndex = 0;
        if(position > 0) {
            typeIndex = position - 1;
        }
        mManualCardTypeItemBtn.setText(certifyIdcardTypes[typeIndex]);
        // The hold tip is the press_image_title string followed by the type-specific upload title.
        mManualCardHoldTipTv.setText(context.getString(R.string.press_image_title)
                + idcardHoldTipTitles[typeIndex]);
        mManualIdNameEdtItem.setItemTextHint(idcardNameHints[typeIndex]);
        mManualIdNumEdtItem.setItemTextHint(idcardNumberHints[typeIndex]);
        mManualCardFrontTipTv.setText(idcardFrontUploadTitles[typeIndex]);
        switch (position) {
            case 1:
            case 2:
            case 3:
            case 4:
                mManualIdFrontItemTitle.setText(idcardFrontTitles[0]);
                break;
            case 5:
                mManualIdFrontItemTitle.setText(idcardFrontTitles[1]);
                break;
            case 6:
            case 7:
                mManualIdFrontItemTitle.setText(idcardFrontTitles[2]);
                break;
            default:
                break;
        }
    }

    @Override
    public void openIdentityTypePicker(int selectedPosition) {
        // The picker is started from the parent fragment, which must be a SupportFragment or the
        // cast throws. Request code 163 is the one that onFragmentResult checks for.
        SupportFragment parentfragment = (SupportFragment)getParentFragment();
        parentfragment.startForResult(ShopCertifyIdentityTypeFragment
                .newInstance(selectedPosition), 163);
    }

    @Override
    public void showWeixinName(String name) {
        mWeixinNameEdtItem.setText(name);
    }

    @Override
    public void showWeixinIdNumber(String idNumber) {
        mWeixinIdNumEdtItem.setText(idNumber);
    }

    @Override
    public void setupManualSmsVerify(String code, String phone) {
        // The phone and code are passed in the same swapped order as in setupWeixinSmsVerify, and
        // the confirmation text is formatted with phone only.
        mManualSmsCodeItem.setPhoneAndCode(phone, code);
        String confirmMsg = String.format(context
                .getResources().getString(R.string.pf_shop_certify_send_sms_verify_code_confirm_format), phone);
        mManualSmsCodeItem.setConfirmMsg(confirmMsg);
    }

    @Override
    public void showSmsTip(String phone) {
        // Fills the format string's single argument with the phone number.
        String smsSendTips = String.format(context
                .getResources().getString(R.string.shop_sms_code_send_number_format_tips), phone);
        mSmsCodeTipTv.setText(smsSendTips);
    }

    /**
     * The arguments are passed as phone in the phone slot and code in the code slot, and the
     * confirmation text is formatted with phone.
     */
    @Override
    public void setupWeixinSmsVerify(String code, String phone) {
        mWeixinSmsCodeItem.setPhoneAndCode(phone, code);
        String confirmMsg = String.format(context
                .getResources().getString(R.string.pf_shop_certify_send_sms_verify_code_confirm_format), phone);
        mWeixinSmsCodeItem.setConfirmMsg(confirmMsg);
    }

    @Override
    public void showManualIdName(String name) {
        mManualIdNameEdtItem.setText(name);
    }

    @Override
    public void showManualIdNumber(String idNumber) {
        mManualIdNumEdtItem.setText(idNumber);
    }

    @Override
    public void showWeixinPayFailed(String name) {
        // The name fills the failure message template. The positive button retries the payment
        // through requestWeixinPay, and the dialog cannot be dismissed by cancelling.
        String wxPayFailInfoDesc = String.format(context
                .getResources().getString(R.string.pf_shop_certify_wx_cert_pay_failed_msg_format), name);
        YZDialog.confirm(context)
                .setTitle(R.string.pf_shop_certify_wx_cert_pay_failed)
                .setMessage(wxPayFailInfoDesc)
                .setPositiveText(R.string.pf_shop_certify_wx_continue_weixin_pay_certify)
                .setNegativeText(R.string.pf_shop_certify_wx_update_cert_info)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        ShopCertifyEditPersonalFragment.this.presenter.requestWeixinPay();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void confirmWeixinPay(String name) {
        // Payment starts only when the user taps the positive button. Cancel does nothing beyond
        // closing the dialog.
        String wxCertifyDesc = String.format(getString(R.string.pf_shop_personal_weixin_pay_content_format),
                        name);
        YZDialog.confirm(context)
                .setTitle(R.string.pf_precautions)
                .setMessage(wxCertifyDesc)
                .setPositiveText(R.string.pf_shop_certify_goto_weixin_pay)
                .setNegativeText(R.string.cancel)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        ShopCertifyEditPersonalFragment.this.presenter.requestWeixinPay();
                    }
                })
                .show();
    }

    @Override
    public void startWeixinPay(WechatPayParams wxPayParams) {
        // Copies the server-supplied pay parameters into the SDK request field by field. The sign
        // is computed over these values, so they are sent exactly as received.
        PayReq payReq = new PayReq();
        payReq.appId = wxPayParams.appid;
        payReq.partnerId = wxPayParams.partnerid;
        payReq.prepayId = wxPayParams.prepayid;
        payReq.timeStamp = wxPayParams.timestamp;
        payReq.nonceStr = wxPayParams.noncestr;
        // Fixed package value used by the WeChat app payment API.
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = wxPayParams.sign;
        // The payment outcome is not returned from this call. The screen learns of it through the
        // local broadcast registered in initData.
        wxApi.sendReq(payReq);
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
    public void showHoldImage(String url) {
        mManualCardHoldImg.loadUrl(url);
    }

    @OnClick(R.id.pf_shop_personal_manual_certify_card_type_item_btn)
    void onIdentityTypeItemBtnClick() {
        presenter.openIdentityTypePicker();
    }

    @OnClick(R.id.pf_shop_personal_manual_certify_card_hold_img)
    void onIdHoldPhotoLayoutClick() {
        presenter.pickHoldPhoto();
    }

    @OnClick(R.id.pf_shop_personal_manual_certify_card_front_img)
    void onIdFrontPhotoLayoutClick() {
        presenter.pickFrontPhoto();
    }

    @OnClick(R.id.shop_personal_certify_manual_type_license_submit_btn)
    void onSubmitButtonClick() {
        // Each field is only trimmed, with no checks here. Empty strings are passed to
        // submitManualInfo as they are.
        String accountName = mManualIdNameEdtItem.getText().trim();
        String idCardCode = mManualIdNumEdtItem.getText().trim();
        String captchaCode = mManualSmsCodeItem.getText().trim();
        presenter.submitManualInfo(accountName, idCardCode, captchaCode);
    }

    @OnClick(R.id.shop_personal_certify_weixin_type_submit_btn)
    void onWeiXinCertSubmitButtonClick() {
        // Same trimming for the WeChat form, passed to submitWeixinInfo.
        String accountName = mWeixinNameEdtItem.getText().trim();
        String idCardCode = mWeixinIdNumEdtItem.getText().trim();
        String captchaCode = mWeixinSmsCodeItem.getText().trim();
        presenter.submitWeixinInfo(accountName, idCardCode, captchaCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored. For 161 and 162, only the first path in the
        // "select_result" list is used.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Hand-held photo picked through pickHoldPhoto.
                case 161:
                    ArrayList<String> path = data.getStringArrayListExtra("select_result");
                    presenter.setHoldImage(path.get(0));
                    break;
                // Front photo picked through pickFrontPhoto.
                case 162:
                    ArrayList<String> frontPath = data.getStringArrayListExtra("select_result");
                    presenter.setFrontImage(frontPath.get(0));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showToastMessage(final String message) {
        super.showToastMessage(message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the shop info stored by newInstance. The presenter is built with this view
        // and that info; the fragment keeps no reference from the constructor, and its presenter
        // field is filled only through setPresenter or bindPresenter.
        Bundle bundle = getArguments();
        ShopInfo info  = bundle.getParcelable("shop_info");
        new PersonalCertifyEditPresenter(this, info);
    }

    @Override
    public void showMessageRes(int resId) {
        showToast(resId);
    }

    @Override
    protected void initData() {
        // Any broadcast with this action triggers confirmPayFinished, whatever extras it carries.
        // Because LocalBroadcastManager is used, only senders in the same process can reach it.
        payResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                presenter.confirmPayFinished();
            }
        };
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(payResultReceiver, new IntentFilter("com.dornevik.pifa.wxapi.WXPayEntryActivity.PayResult"));
        // The receiver is registered before the presenter starts, so a payment result broadcast
        // cannot arrive unheard after start.
        presenter.start();
    }

    /**
     * 163 is the request code used in openIdentityTypePicker. A result without "id_type" is treated
     * as position 1, the first type.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        if (requestCode == 163) {
            if (resultCode == Activity.RESULT_OK) {
                // Example: picking the fifth entry returns 5, which showIdType then maps to
                // typeIndex 4.
                int selectedPosition = bundle.getInt("id_type", 1);
                presenter.selectIdType(selectedPosition);
            }
        }
    }

    @Override
    public void setCertifyTypeListener() {
        // Only the two known radio ids are forwarded to the presenter. Any other checked id, such
        // as -1 when the group is cleared, is ignored.
        mCertifyTypeRagroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (suppressCheckEvents) {
                    return;
                }
                if (checkedId == R.id.shop_personal_certify_edit_weixin_type_rabtn) {
                    presenter.selectWeixinType();
                } else if (checkedId == R.id.shop_personal_certify_edit_manual_type_rabtn) {
                    presenter.selectManualType();
                }
            }
        });
    }

    @Override
    public void setPresenter(PersonalCertifyEditContract.Presenter presenter) {
        // The contract's setter goes through bindPresenter, so the null check applies here too.
        bindPresenter(presenter);
    }

    @Override
    protected void onViewDestroyed() {
        // Unregisters the receiver added in initData and then stops the presenter.
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(payResultReceiver);
        presenter.stop();
    }
}
