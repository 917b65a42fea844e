/*
 * Runs the screen for uploading an order: the user attaches photos, fills in amount, phone and
 * shop details, and submits. The fragment is the passive view of a contract with a presenter that
 * it creates in onCreate. It passes each click, picker result and back press on to that presenter,
 * and exposes show and set methods that the presenter calls to change the layout. Results come in
 * by two routes, onActivityResult for the gallery selector and onFragmentResult for the shop
 * editor, and each is matched on the integer request code used when it was started. The
 * hasUnsavedChanges flag decides whether back leaves the screen at once or goes to the presenter.
 */
package com.dornevik.pifa.business.purchase.order.view;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.components.AddPicDynamicGridFragment;
import com.dornevik.pifa.business.purchase.order.contract.PurchaseUploadOrderContract;
import com.dornevik.pifa.business.purchase.order.presenter.PurchaseUploadOrderPresenter;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.BaseBackFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.ZanPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:上传订单界面
 */

public class PurchaseUploadOrderFragment extends BaseBackFragment implements PurchaseUploadOrderContract.View2, PermissionCallbacks {
    @BindView(R.id.pf_purchase_upload_order_contact_tip_tv)
    TextView mContactTipsTv;

    @BindView(R.id.pf_purchase_upload_order_display_score_rules_line)
    View mScoreRolesLine;

    @BindView(R.id.pf_purchase_upload_order_display_score_rules_layout)
    LinearLayout mScoreRolesLayout;

    @BindView(R.id.pf_purchase_upload_order_money_input_edt)
    FormLabelTextView mMoneyInputEditItem;

    @BindView(R.id.pf_purchase_upload_order_mobile_input_edt)
    FormLabelTextView mMobileInputEditItem;

    @BindView(R.id.pf_purchase_upload_order_shop_name_input_edt)
    FormLabelTextView mShopNameInputEditItem;

    @BindView(R.id.pf_purchase_upload_order_shop_address_input_edt)
    FormLabelTextView mShopAddressInputEditItem;

    @BindView(R.id.pf_purchase_upload_order_submit_btn)
    Button mPfPurchaseUploadOrderSubmitBtn;

    @BindView(R.id.pf_purchase_upload_order_help_layout)
    LinearLayout mNeedHelpLayout;

    @BindView(R.id.pf_purchase_upload_order_help_tv)
    TextView mUploadOrderNeedHelpTv;

    @BindView(R.id.purchase_upload_order_message_tv)
    TextView mMessageTv;

    @BindView(R.id.pf_purchase_upload_order_take_photo_img_layout)
    LinearLayout mTakePhotoImgLayout;

    @BindView(R.id.pf_purchase_upload_order_scan_qrcode_btn)
    TextView mScanQrcodeBtn;

    @BindView(R.id.pf_purchase_upload_order_scan_qrcode_question_btn)
    ImageView mScanQrcodeQuestionBtn;

    @BindView(R.id.pf_purchase_upload_order_input_shop_info_tv)
    TextView mInputShopInfoTv;

    @BindView(R.id.pf_purchase_upload_order_scan_shop_qrcode_tv)
    TextView mScanShopQrcodeTv;

    @BindView(R.id.toolbar_purchase)
    Toolbar mToolbar;

    @BindView(R.id.pf_purchase_upload_order_scan_qrcode_item_layout)
    RelativeLayout mScanQrcodeItemLayout;

    @BindView(R.id.pf_purchase_upload_order_scan_qrcode_success_layout)
    RelativeLayout mScanQrcodeSuccessLayout;

    @BindView(R.id.pf_purchase_upload_order_input_shop_into_layout)
    LinearLayout mInputShopInfoLayout;

    /**
     * Read by initView and by every click handler, so it has to be in place before the view is
     * built; onCreate runs before initView, which gives that order.
     */
    private PurchaseUploadOrderContract.Presenter presenter;
    /**
     * Created in initPicGrid and written by showPhotos, so initPicGrid must run before any
     * non-empty photo list is shown.
     */
    private AddPicDynamicGridFragment picGridFragment;
    /**
     * Set once a photo or the shop is filled in, cleared when the order is sent.
     */
    private boolean hasUnsavedChanges;

    /**
     * The keys "market_id" and "is_purchase" must match the ones onCreate reads back; a mismatch
     * does not fail but silently yields 0 and false there.
     */
    public static PurchaseUploadOrderFragment newInstance(long marketId, boolean isPurchase) {
        Bundle args = new Bundle();
        args.putLong("market_id", marketId);
        args.putBoolean("is_purchase", isPurchase);
        PurchaseUploadOrderFragment fragment = new PurchaseUploadOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the given text on the clipboard as plain text under the label "helperWechat". It is
     * called with the helper's wechat id.
     */
    private void copyToClipboard(String wechat) {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context
                .CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("helperWechat", wechat);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Shown right after the wechat id has been copied, as a plain alert with a single OK button.
     */
    private void showAskHelperWechatDialog() {
        YZDialog.alert(getContext())
                .message(R.string.pf_purchase_upload_order_ask_helper_wechat_msg)
                .buttonText(R.string.pf_ok_text).show();
    }

    @Override
    public boolean handleBackPressed() {
        // With unsaved input the press is consumed and the presenter decides what follows, so the
        // base class never closes the page. Otherwise the base class handles it as usual. Once
        // showSubmitSuccess clears the flag, back behaves normally again.
        boolean handled;
        if (hasUnsavedChanges) {
            presenter.onBackPressed();
            handled = true;
        } else {
            handled = super.handleBackPressed();
        }
        return handled;
    }

    @Override
    public void showShopInfo(String shopName, String shopAddress) {
        // Replaces the scan-QR row with the filled shop block, and the shop-entry text with the
        // scan-shop text, then fills both fields; this counts as an unsaved edit.
        mScanQrcodeItemLayout.setVisibility(View.GONE);
        mInputShopInfoLayout.setVisibility(View.VISIBLE);

        mInputShopInfoTv.setVisibility(View.GONE);
        mScanShopQrcodeTv.setVisibility(View.VISIBLE);

        mShopNameInputEditItem.setText(shopName);
        mShopAddressInputEditItem.setText(shopAddress);
        hasUnsavedChanges = true;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only successful results with code 163 are handled, the code openEditShopInfo starts the
        // editor with. The bundle must carry "shop_name" and "shop_address"; these go to the
        // presenter rather than straight into the fields.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 163) {
                String shopName = data.getString("shop_name");
                String shopAddress = data.getString("shop_address");
                presenter.onShopInfoEdited(shopName, shopAddress);
            }
        }
    }

    @Override
    public void setMessageVisible(boolean visiable) {
        mMessageTv.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoImageWarning() {
        YZDialog.alert(getContext()).message(R.string.pr_purchase_upload_order_no_image_warning).show();
    }

    @Override
    public void showImagePicker(int limit, List<String> selectedImages) {
        // Opens the gallery selector with at most limit picks, the current selection preselected,
        // multi-select and a camera entry; the chosen paths return to onActivityResult under code
        // 161.
        com.youzan.mobile.gallery.GalleryLauncher.selector().maxCount(limit).selected(selectedImages).multiSelect().showCamera().startForResult(activity, 161);
    }

    @Override
    public void initPicGrid(final int number) {
        // Replaces whatever is in the images container with a new grid built from number. The
        // three listeners turn a tap on an image, on add, or on delete into presenter calls,
        // passing the grid position where there is one.
        picGridFragment = AddPicDynamicGridFragment.newInstance(true, number, 4);
        getChildFragmentManager().beginTransaction().replace(R.id.pf_purchase_upload_order_images_container_layout, picGridFragment).commit();
        picGridFragment.setOnAddedPicClickListener(new AddPicDynamicGridFragment.OnAddedPicClickListener() {
            @Override
            public void onClick(int position) {
                presenter.previewImage(position);
            }
        });
        picGridFragment.setOnAddPicButtonClickListener(new AddPicDynamicGridFragment.OnAddPicButtonClickListener() {
            @Override
            public void onClick() {
                presenter.pickImages();
            }
        });
        picGridFragment.setOnItemDeleteClickListener(new AddPicDynamicGridFragment.OnItemDeleteClickListener() {
            @Override
            public void onClick(int position) {
                presenter.deleteImage(position);
            }
        });
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Code 4 matches the CALL_PHONE request made in callHelperPhone, and code 7 gets the
        // storage message. Any other code, including the camera request code 1, is denied without
        // a dialog.
        if (requestCode == 7) {
            YZDialog.alert(getContext())
                    .message(R.string.storage_permission_denied).show();
        } else if (requestCode == 4) {
            YZDialog.alert(activity).message(R.string.phone_permission_denied).show();
        }
    }

    @Override
    public void openWebPage(String url) {
        CustomWebViewActivity.start(getContext(), url);
    }

    @Override
    public void setScoreRulesVisible(boolean visible) {
        // The divider and the rules layout are toggled together, so neither is shown without the
        // other.
        mScoreRolesLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        mScoreRolesLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_purchaser_upload_order;
    }

    @Override
    public void showToast(String msg) {
        com.youzan.mobile.core.utils.ToastUtils.showToast(activity, msg);
    }

    @Override
    public void setContactTip(boolean isPurchase) {
        mContactTipsTv.setText(isPurchase ? R.string.pf_purchase_upload_order_mobile_tip_purchase :
                R.string.pf_purchase_upload_order_mobile_tip_shop);
    }

    @Override
    public void setMobile(String mobile) {
        mMobileInputEditItem.setText(mobile);
    }

    @Override
    public void showHelperContactOptions(final String wechat, final String mobile) {
        // Item order matters: the listener maps index 0 to the first resource (copy the wechat id,
        // then the alert) and index 1 to the second (call, after the phone permission check).
        // Reordering addItemsRes means changing the indexes below.
        YZDialog.list(getContext())
                .addItemsRes(R.string.pf_purchase_upload_order_ask_helper_wechat, R.string
                        .pf_purchase_upload_order_ask_helper_mobile)
                .cancelable(true).build()
                .listCallback(new YZDialog.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int index, String value) {
                        if (index == 0) {//复制微信号
                            copyToClipboard(wechat);
                            showAskHelperWechatDialog();
                        } else if (index == 1) {//拨打电话
                            callHelperPhone();
                        }
                    }
                })
                .show();
    }

    @Override
    public void startPagerFragment(long shopId) {
        startFragment(PurchaseUploadOrderPagerFragment.newInstance(shopId));
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void setPresenter(PurchaseUploadOrderContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_purchase_upload_order);
        initToolbar(mToolbar);

        // Starts the presenter only after the toolbar is set up, so anything the presenter shows
        // on start finds the bound views in place.
        presenter.start();
    }

    @Override
    protected void onFragmentPause() {
        // Pause and resume are forwarded in step with the fragment's own visibility callbacks.
        presenter.pause();
    }

    @Override
    protected void onFragmentResume() {
        presenter.resume();
    }

    @OnClick(R.id.pf_purchase_upload_order_display_score_rules_tv)
    void onDisplayScoreRulesTvClick() {
        presenter.showScoreRules();
    }

    @Override
    public void showScanResult(String result) {
        showTip(result);
    }

    @Override
    public void previewImages(List<String> imagePaths, int pos) {
        com.youzan.mobile.gallery.GalleryLauncher.preview().urls(imagePaths).position(pos).build().startForResult(activity, 164);
    }

    @OnClick(R.id.pf_purchase_upload_order_contact_helper_tv)
    void onContactHelperTvClick() {
        presenter.contactHelper();
    }

    @OnClick(R.id.pf_purchase_upload_order_take_photo_img_layout)
    void onTackPhotoButtonClick() {
        // Hides the keyboard first, then goes on to the picker only if the camera permission is
        // already held or once it is requested.
        hideSoftInput();
        requestCameraPermission();
    }

    @OnClick(R.id.pf_purchase_upload_order_scan_qrcode_question_btn)
    void onScanQrcodeQuestionBtnClick() {
        hideSoftInput();
        YZDialog.alert(getContext()).message(R.string.pf_purchase_upload_order_scan_qrcode_tips).show();
    }

    @OnClick(R.id.pf_purchase_upload_order_input_shop_info_tv)
    void onInputShopInfoTvClick() {
        hideSoftInput();
        presenter.editShopInfo();
    }

    @OnClick(R.id.pf_purchase_upload_order_submit_btn)
    void onSubmitBtnClick() {
        hideSoftInput();
        // Reads the fields as money, phone, name, address but passes them as phone, money, name,
        // address; keep this order in line with the presenter's submit parameters.
        String orderMoney = mMoneyInputEditItem.getText();
        String phone = mMobileInputEditItem.getText();
        String shopName = mShopNameInputEditItem.getText();
        String shopAddress = mShopAddressInputEditItem.getText();
        presenter.submit(phone, orderMoney, shopName, shopAddress);
    }

    @OnClick(R.id.pf_purchase_upload_order_help_tv)
    void onNeedHelpTvClick() {
        // One-way swap: the link hides itself and reveals the help block, and nothing in this
        // class hides the block again.
        mUploadOrderNeedHelpTv.setVisibility(View.GONE);
        mNeedHelpLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.purchase_upload_order_message_tv)
    void onTopTipsTvClick() {
        presenter.onTopTipsClick();
    }

    @AfterPermissionGranted(1)
    void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        // With the permission held, it goes straight to the presenter's image pick; otherwise it
        // only asks, using code 1. The annotation carries that same code, so keep both values
        // equal.
        if (ZanPermissions.hasPermissions(activity, perms)) {
            presenter.pickImages();
        } else {
            ZanPermissions.requestPermissions(this, null, 1, perms);
        }
    }

    @AfterPermissionGranted(4)
    public void callHelperPhone() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        // Same pattern with code 4, which onPermissionsDenied also checks to show its phone
        // message.
        if (ZanPermissions.hasPermissions(activity, perms)) {
            presenter.callHelper();
        } else {
            ZanPermissions.requestPermissions(this, null, 4, perms);
        }
    }

    @Override
    public void showMyUploadOrderMenu(boolean visible) {
        // Inflates only when visible is true; passing false does nothing, so it does not remove a
        // menu added earlier.
        if (visible) {
            mToolbar.inflateMenu(R.menu.common_menu);
            mToolbar.getMenu().findItem(R.id.common_menu).setTitle(R.string.pf_purchase_my_upload_order);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Returns true only for the common_menu item, leaving any other item to
                    // default handling.
                    if (item.getItemId() == R.id.common_menu) {
                        presenter.openMyUploadOrders();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void openEditShopInfo() {
        // Code 163 must match the check in onFragmentResult, or the edited shop data is dropped.
        startFragmentForResult(PurchaseUploadOrderEditShopInfoFragment.newInstance(), 163);
    }

    @Override
    public void showPhotos(List<String> paths) {
        // Null or empty shows the take-photo prompt but leaves the grid and the flag unchanged. A
        // non-empty list hides the prompt, replaces the grid contents and marks unsaved changes.
        if (paths == null || paths.isEmpty()) {
            mTakePhotoImgLayout.setVisibility(View.VISIBLE);
        } else {
            mTakePhotoImgLayout.setVisibility(View.GONE);
            picGridFragment.setPicList(paths);
            hasUnsavedChanges = true;
        }
    }

    @Override
    public void showScanQrcodeSuccess() {
        // Hides the scan row, the shop-entry text and the scan-shop text, leaving only the success
        // block visible.
        mScanQrcodeItemLayout.setVisibility(View.GONE);
        mInputShopInfoTv.setVisibility(View.GONE);
        mScanQrcodeItemLayout.setVisibility(View.GONE);
        mScanShopQrcodeTv.setVisibility(View.GONE);
        mScanQrcodeSuccessLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(int messageRes) {
        showToastRes(messageRes);
    }

    @Override
    public void openHelpWebPage(String url) {
        CustomWebViewActivity.start(getContext(), url);
    }

    @Override
    public void showSubmitSuccess(boolean isPurchase) {
        // The flag is cleared before the dialog, so if the user presses back instead of OK,
        // handleBackPressed falls through to the base class instead of calling the presenter.
        hasUnsavedChanges = false;
        YZDialog.alert(getContext())
                .message(isPurchase ? R.string.pr_purchase_upload_order_submit_success :
                        R.string.pr_purchase_upload_order_submit_success_shop)
                .onPositive(new YZDialog.OnPositiveListener() {
                    @Override
                    public void onClick() {
                        popFragment();
                    }
                }).show();
    }

    @Override
    public void showGiveUpDialog() {
        // Only the positive button pops the fragment; dismissing the dialog keeps the page and its
        // input.
        YZDialog.confirm(getContext()).message(R.string.pf_combine_packages_confirm_give_up_submit)
                .positiveText(R.string.btn_ok).onPositive(new YZDialog.OnPositiveListener() {
            @Override
            public void onClick() {
                popFragment();
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this as the callbacks object, so ZanPermissions reports its outcome to
        // onPermissionsGranted and onPermissionsDenied here.
        ZanPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments set by newInstance; with none, getArguments returns null and the
        // next line throws. Absent keys fall back to 0 and false.
        Bundle args = getArguments();
        long marketId = args.getLong("market_id");
        boolean isFromPurchase = args.getBoolean("is_purchase", false);
        // the presenter registers itself with this view
        new PurchaseUploadOrderPresenter(this, marketId, isFromPurchase);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Code 161 comes from showImagePicker and carries the
        // chosen paths under "select_result". Code 162 carries a "scan_result" string, which is
        // passed to the presenter as a shop id.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 161) {
                ArrayList<String> photoList = data.getStringArrayListExtra("select_result");
                presenter.onImagesSelected(photoList);
            } else if (requestCode == 162) {
                String shopId = data.getStringExtra("scan_result");
                presenter.onScanResult(shopId);
            }
        }
    }
}
