/*
 * Drives an identity-certification form: the user picks a document type, enters a name and number,
 * attaches two photos and an SMS code, then submits. The fragment keeps no form state of its own.
 * Clicks are forwarded to the presenter, and the presenter calls back into the View methods to
 * render the chosen type, photos, dialogs and upload progress. Labels, hints and sample images
 * come from resource arrays loaded in onViewReady and indexed by the selected type. Photo picking
 * leaves through an activity dialog and returns via onActivityResult. The type picker is a child
 * fragment whose choice returns via onFragmentResult.
 */
package com.dornevik.pifa.business.shop.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ManualCertifyContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.presenter.ManualCertifyPresenter;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.utils.AddPicDialog;
import com.dornevik.pifa.medium.view.RoundProgressDialog;
import com.dornevik.pifa.medium.view.SmsCertifyCodeView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.yzimg.YzImgView;

import java.util.ArrayList;

/**
 * Personal manual certification screen. It implements ManualCertifyContract.View and forwards
 * user actions to a ManualCertifyContract.Presenter held in presenter. Id type positions arriving from
 * that side are 1-based, while every string and image array here is 0-based.
 */
public class ShopCertifyPersonalManualFragment extends DialogSupportFragment
        implements ManualCertifyContract.View {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pf_shop_personal_manual_certify_card_type_item_btn)
    FormLabelButtonView mCardTypeItemBtn;
    @BindView(R.id.shop_personal_certify_manual_type_id_name_edt_item)
    FormLabelTextView mIdentityNameEdtItem;
    @BindView(R.id.shop_personal_certify_manual_type_id_num_edt_item)
    FormLabelTextView mIdentityNumEdtItem;

    @BindView(R.id.pf_shop_personal_manual_certify_card_hold_tip_tv)
    TextView mCardHoldTipTv;

    @BindView(R.id.pf_shop_personal_manual_certify_card_hold_img)
    YzImgView mCardHoldTipImg;

    @BindView(R.id.pf_shop_personal_manual_certify_card_front_tip_tv)
    TextView mCardFrontTipTv;
    @BindView(R.id.pf_shop_personal_manual_certify_card_front_img)
    YzImgView mCardFrontTipImg;
    @BindView(R.id.pf_shop_personal_manual_certify_sms_code_item)
    SmsCertifyCodeView mSmsCodeItem;

    @BindView(R.id.shop_personal_certify_manual_type_license_submit_btn)
    Button mLicenseSubmitBtn;

    @BindView(R.id.pf_shop_personal_manual_certify_sms_code_tip_tv)
    TextView mSmsCodeTipTv;
    @BindView(R.id.pf_shop_personal_manual_certify_card_front_item_title)
    TextView mIdFrontItemTitle;

    /**
     * Drawable resource ids copied from a typed array, one per id type, in the same 0-based order
     * as the string arrays; an entry that is not a resource reference is stored as 0.
     */
    private int[] holdSampleResIds;

    /**
     * Each of these string arrays holds one entry per id type, with entry i matching type i+1;
     * showIdType indexes all of them with the same selectPos, so the resource arrays must be at
     * least as long as the highest type.
     */
    private String[] idNumberHints;
    private String[] idNameHints;
    private String[] idCardTypes;
    private String[] holdTitles;
    private String[] frontTipTitles;
    /**
     * Unlike the others, frontItemTitles is indexed by type group rather than by type, and needs
     * at least three entries for showIdType.
     */
    private String[] frontItemTitles;

    private String[] holdSampleTitles;
    private String[] frontSampleTitles;
    private int[] frontSampleResIds;
    /**
     * Assigned only through setPresenter or bindPresenter; every click handler and lifecycle hook
     * dereferences it, so it must be set before onViewReady runs.
     */
    private ManualCertifyContract.Presenter presenter;
    /**
     * Null until the first upload; showUploadProgress replaces it with a new dialog once the
     * previous one is no longer showing.
     */
    private RoundProgressDialog uploadDialog;

    public ShopCertifyPersonalManualFragment() {
        // Required empty public constructor
    }

    /**
     * The ShopInfo is stored under the "shop_info" key that onCreate reads back. A fragment
     * created without these arguments makes getArguments() return null, and onCreate then throws.
     */
    public static ShopCertifyPersonalManualFragment newInstance(ShopInfo shopInfo) {
        Bundle args = new Bundle();
        args.putParcelable("shop_info", shopInfo);
        ShopCertifyPersonalManualFragment fragment = new ShopCertifyPersonalManualFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShopInfo shopInfo = getArguments().getParcelable("shop_info");
        // The new presenter is not stored here; the presenter field is filled only when
        // setPresenter is called on this fragment.
        new ManualCertifyPresenter(this, shopInfo);
    }


    @Override
    public void showIdType(int idTypePos) {
        // Maps the 1-based position to an array index and clamps 0 or negative input to index 0.
        // Example: idTypePos 5 gives selectPos 4, so idCardTypes[4] and holdTitles[4] are shown.
        int selectPos = 0;
        if (idTypePos > 0) {
            selectPos = idTypePos - 1;
        }

        mCardTypeItemBtn.setText(idCardTypes[selectPos]);

        // The hold-photo tip is a shared label string followed by the per-type title.
        String tipTvString = context.getString(R.string.press_image_title) + holdTitles[selectPos];
        mCardHoldTipTv.setText(tipTvString);

        mIdentityNameEdtItem.setItemTextHint(idNameHints[selectPos]);
        mIdentityNumEdtItem.setItemTextHint(idNumberHints[selectPos]);

        mCardFrontTipTv.setText(frontTipTitles[selectPos]);

        // The front-photo title uses the raw 1-based value and groups types: 1 to 4 share
        // frontItemTitles[0], 5 uses [1], and 6 and 7 use [2]. Any other value, including 0, which
        // was clamped above, leaves the previous title in place.
        switch (idTypePos) {
            case 1:
            case 2:
            case 3:
            case 4:
                mIdFrontItemTitle.setText(frontItemTitles[0]);
                break;
            case 5:
                mIdFrontItemTitle.setText(frontItemTitles[1]);
                break;
            case 6:
            case 7:
                mIdFrontItemTitle.setText(frontItemTitles[2]);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.pf_shop_personal_manual_certify_card_type_item_btn)
    void onIdentityTypeItemBtnClick() {
        // The presenter supplies the current type by calling openIdentityTypePicker back.
        presenter.openIdentityTypePicker();
    }

    @Override
    public void openIdentityTypePicker(int idType) {
        ShopCertifyIdentityTypeFragment fragment = ShopCertifyIdentityTypeFragment.newInstance(idType);
        // Request code 163 is the value onFragmentResult checks before reading the picked type.
        startForResult(fragment, 163);
    }

    @Override
    public void showSmsTip(String phone) {
        // The phone fills the format string's placeholder, so the resource must need no more than
        // this one argument.
        String tip = String.format(context.getResources().getString(R.string.shop_sms_code_send_number_format_tips), phone);
        mSmsCodeTipTv.setText(tip);
    }

    /**
     * Request code 161 routes the picked photo back through onActivityResult to
     * presenter.setHoldImage. An idType of 0, or one above the array length, throws when indexing
     * the sample arrays.
     */
    @Override
    public void pickHoldPhoto(int idType) {
        // idType 从 1 开始
        // 数组从 0 开始

        AddPicDialog.showAddPicDialog(activity,
                161,
                holdSampleResIds[idType - 1],
                holdSampleTitles[idType - 1]);
    }

    @Override
    public void showHoldImage(String imgPath) {
        mCardHoldTipImg.loadUrl(imgPath);
    }

    @Override
    public void showFrontImage(String imgPath) {
        mCardFrontTipImg.loadUrl(imgPath);
    }

    /**
     * Follows the same 1-based rule as pickHoldPhoto, with request code 162 routed back
     * through onActivityResult. An idTypePos of 0 throws.
     */
    @Override
    public void pickFrontPhoto(int idTypePos) {
        AddPicDialog.showAddPicDialog(activity,
                162,
                frontSampleResIds[idTypePos - 1],
                frontSampleTitles[idTypePos - 1]);
    }

    @Override
    public void close() {
        pop();
    }

    @Override
    public void setSmsPhoneAndCode(String phone, String code) {
        mSmsCodeItem.setPhoneAndCode(phone, code);
    }

    @Override
    public void openRulePage(String url) {
        CustomWebViewActivity.startWithUrl(context, url);
    }

    @OnClick(R.id.pf_shop_personal_manual_certify_card_hold_layout)
    void onIdHoldPhotoLayoutClick() {
        presenter.pickHoldPhoto();
    }


    @OnClick(R.id.pf_shop_personal_manual_certify_card_front_layout)
    void onIdFrontPhotoLayoutClick() {
        presenter.pickFrontPhoto();
    }

    @OnClick(R.id.shop_personal_certify_manual_type_license_submit_btn)
    void onSubmitButtonClick() {
        // Inputs are trimmed so surrounding spaces never reach the presenter; all checks and the
        // confirmation step are left to presenter.confirmSubmit.
        String name = mIdentityNameEdtItem.getText().trim();
        String code = mIdentityNumEdtItem.getText().trim();
        String checkCode = mSmsCodeItem.getText().trim();
        presenter.confirmSubmit(name, code, checkCode);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, so a cancelled picker leaves the type unchanged. If the result
        // bundle lacks "id_type", type 1 is used.
        if (requestCode == 163 && resultCode == -1) {
            int selectedType = data.getInt("id_type", 1);
            presenter.selectIdType(selectedType);
        }
    }

    @Override
    public void showMessage(@StringRes int messageId) {
        // Resource-id messages get a single-button dialog, while plain string messages below only
        // get a toast.
        YZDialog.singleButton(context)
                .setMessage(messageId)
                .show();
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void confirmSubmit() {
        // Submission takes two steps. Only this dialog's positive button calls presenter.submit,
        // and cancelling does nothing.
        YZDialog.confirm(context)
                .setMessage(R.string.shop_auth_confirm_submit)
                .setPositiveText(R.string.pf_confirm)
                .setNegativeText(R.string.pf_cancel)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive2() {
                        presenter.submit();
                    }
                })
                .show();
    }

    @Override
    public void showSubmitSuccess() {
        // Closing after success goes back through the presenter instead of popping here, so the
        // presenter decides when the screen leaves.
        YZDialog.singleButton(context)
                .setMessage(R.string.pf_shop_certify_submit_success)
                .setButtonText(R.string.pf_ok_text)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive2() {
                        presenter.closeAfterSubmit();
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled. Both photo request codes read the first path of the
        // "select_result" list, so the picker must return at least one entry.
        if (-1 == resultCode) {
            switch (requestCode) {
                case 161:
                    ArrayList<String> holdIdentityPhotoList = data.getStringArrayListExtra("select_result");
                    String holdIdentityImagePath = holdIdentityPhotoList.get(0);
                    presenter.setHoldImage(holdIdentityImagePath);
                    break;
                case 162:
                    ArrayList<String> frontIdentityPhotoList = data.getStringArrayListExtra("select_result");
                    String frontIdentityImagePath = frontIdentityPhotoList.get(0);
                    presenter.setFrontImage(frontIdentityImagePath);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_personal_certify_manual;
    }

    @Override
    protected void initData() {
        presenter.loadData();
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // The common menu item is retitled as help and opens the rule page through the presenter;
        // the listener returns true only for that item, leaving other items unconsumed.
        mToolbar.setTitle(R.string.pf_shop_certify_type_personal);
        mToolbar.inflateMenu(R.menu.common_menu);
        mToolbar.getMenu().findItem(R.id.common_menu).setTitle(R.string.pf_shop_certify_help);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean result = false;
                if (item.getItemId() == R.id.common_menu) {
                    presenter.openRulePage();
                    result = true;
                }
                return result;
            }
        });
        setupToolbar(mToolbar);

        // These arrays must exist before any call to showIdType, pickHoldPhoto or
        // pickFrontPhoto, which index them without a null check.
        loadIdCardStrings();
        loadHoldSampleImages();
        loadFrontSampleImages();

        presenter.load();
    }

    /**
     * Because every array comes from resources, the order of entries in each XML array decides
     * which id type an entry belongs to.
     */
    private void loadIdCardStrings() {
        idCardTypes = context.getResources().getStringArray(R.array.certify_idcard_type);
        idNumberHints = context.getResources().getStringArray(R.array.certify_idcard_type_number_hint);
        idNameHints = context.getResources().getStringArray(R.array.certify_idcard_type_name_hint);
        holdTitles = context.getResources().getStringArray(R.array.certify_idcard_upload_title);
        frontTipTitles = context.getResources().getStringArray(R.array.certify_idcard_upload_front_title);
        frontItemTitles = context.getResources().getStringArray(R.array.certify_idcard_front_title);
    }

    private void loadHoldSampleImages() {
        // A typed array is needed to read resource references. It is recycled right after the ids
        // are copied and must not be used past that point.
        TypedArray holdTypedArray = context.getResources().obtainTypedArray(R.array.certify_idcard_image_sample);
        int holdNum = holdTypedArray.length();
        holdSampleResIds = new int[holdNum];
        for (int i = 0; i < holdNum; i++) {
            holdSampleResIds[i] = holdTypedArray.getResourceId(i, 0);
        }
        holdTypedArray.recycle();
        // title
        holdSampleTitles = context.getResources().getStringArray(R.array.certify_idcard_upload_title);
    }

    private void loadFrontSampleImages() {
        TypedArray frontTypedArray = context.getResources().obtainTypedArray(R.array.certify_idcard_image_front_sample);
        int frontNum = frontTypedArray.length();
        frontSampleResIds = new int[frontNum];
        for (int i = 0; i < frontNum; i++) {
            frontSampleResIds[i] = frontTypedArray.getResourceId(i, 0);
        }
        frontTypedArray.recycle();
        // title
        frontSampleTitles = context.getResources().getStringArray(R.array.certify_idcard_upload_front_title);
    }

    @Override
    public void showSubmitLoading() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    protected void onViewDestroyed() {
        // The presenter still has to be set here, because it is dereferenced when the view goes
        // away.
        presenter.release();
    }

    /**
     * setPresenter below delegates here, so both entry points store the presenter the same way.
     */
    public void bindPresenter(ManualCertifyContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void setPresenter(ManualCertifyContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showUploadProgress() {
        // A new dialog is created only when none exists or the previous one has closed, so
        // repeated calls during one upload keep a single dialog. The bar's maximum is 1000, so
        // updateUploadProgress values are on a 0 to 1000 scale; for example, 500 fills half the
        // bar.
        if (uploadDialog == null || !uploadDialog.isShowing()) {
            uploadDialog = new RoundProgressDialog(context);
            uploadDialog.show();
            uploadDialog.getProgressBar().setMax(1000);
            uploadDialog.setKeepOpen(true);
            uploadDialog.startProgress();
        }
    }

    @Override
    public void updateUploadProgress(int progress) {
        // Updates that arrive before showUploadProgress, or after the dialog has closed, are
        // ignored.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.getProgressBar().setProgress(progress);
        }
    }

    @Override
    public void finishUploadProgress(DialogInterface.OnDismissListener listener) {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            // A null listener keeps whatever dismiss listener the dialog already had. When no
            // dialog is showing, nothing happens and the given listener is never attached or
            // called.
            if (listener != null) {
                uploadDialog.setOnDismissListener(listener);
            }
            uploadDialog.finishProgress();
        }
    }
}
