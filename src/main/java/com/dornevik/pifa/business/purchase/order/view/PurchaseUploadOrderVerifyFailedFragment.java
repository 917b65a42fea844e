/*
 * Shows the screen for an uploaded purchase order whose check failed: it displays the failure
 * reason and image, and lets the user view or replace the image, submit again, or contact a
 * helper. onCreate builds a PurchaseUploadOrderVerifyFailedPresenter from the order entity in the
 * arguments. This class does not keep the constructed object, so the presenter field is filled
 * only through setPresenter, which initView, the click handlers and the resume and pause hooks all
 * rely on. Clicks go to the presenter, and the presenter calls back into the View methods here to
 * update the screen. Two side paths run through request codes: the gallery picker comes back
 * through onActivityResult with code 161, and the phone-call permission goes through the
 * permissions library with code 4.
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
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.purchase.order.contract.PurchaseUploadOrderVerifyFailedContract;
import com.dornevik.pifa.business.purchase.order.entity.PurchaseUploadOrderEntity;
import com.dornevik.pifa.business.purchase.order.presenter.PurchaseUploadOrderVerifyFailedPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseBackFragment;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.ToastUtils;
import com.youzan.mobile.gallery.GalleryLauncher;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.ZanPermissions;
import com.youzan.yzimg.YzImgView;

import java.util.List;

/**
 * desc: 验证返回失败页面
 */

public class PurchaseUploadOrderVerifyFailedFragment extends BaseBackFragment
        implements PurchaseUploadOrderVerifyFailedContract.View, PermissionCallbacks {

    /**
     * Filled by the view binding class, which also routes clicks on this image to onImageClick.
     */
    @BindView(R.id.pf_purchase_upload_order_verify_failed_image)
    YzImgView mVerifyFailedImage;
    @BindView(R.id.pf_purchase_upload_order_verify_failed_reason)
    TextView mVerifyFailedReasonTv;
    @BindView(R.id.pf_purchase_upload_order_verify_failed_submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.toolbar_purchase)
    Toolbar mToolbar;
    /**
     * Non-null once setPresenter has run, because setPresenter null-checks its argument; it is
     * used from initView onward.
     */
    private PurchaseUploadOrderVerifyFailedContract.Presenter presenter;

    /**
     * Only the entity goes into the arguments, under the "purchase_order" key that onCreate reads
     * back; the boolean parameter is not put into the bundle.
     */
    public static PurchaseUploadOrderVerifyFailedFragment newInstance(
            PurchaseUploadOrderEntity purchaseOrderEntity, boolean isVerifyCodeOrder) {
        Bundle args = new Bundle();
        args.putParcelable("purchase_order", purchaseOrderEntity);
        PurchaseUploadOrderVerifyFailedFragment
                fragment = new PurchaseUploadOrderVerifyFailedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showCannotEditDialog() {
        YZDialog.alert(getContext()).message(R.string.pf_purchase_order_shop_cannot_edit_purchaser_order)
                .show();
    }

    /**
     * Replaces the system clipboard's primary clip with the text as plain text; "helperWechat" is
     * only the clip's label, not its content.
     */
    private void copyToClipboard(String text) {
        ClipboardManager clipboard =
                (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("helperWechat", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Single-button alert shown right after the copy in the contact dialog's first item.
     */
    private void showAskHelperWechatDialog() {
        YZDialog.alert(getContext())
                .message(R.string.pf_purchase_upload_order_ask_helper_wechat_msg)
                .buttonText(R.string.pf_ok_text)
                .show();
    }

    @Override
    public void openCamera() {
        // Opens the gallery in single-select mode; code 161 must match the check in
        // onActivityResult, or the chosen image is never uploaded.
        GalleryLauncher.selector().single()
                .startForResult(mActivity, 161);
    }

    @Override
    public void showMessageRes(@StringRes int res) {
        toastMessage(res);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_purchase_upload_order_detail);
        initToolbar(mToolbar);
        presenter.start();
    }

    @Override
    public void setPresenter(PurchaseUploadOrderVerifyFailedContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showVerifyFailedReason(String reason) {
        mVerifyFailedReasonTv.setText(reason);
    }

    /**
     * The item positions follow the order of the array below: position 0 copies the first argument
     * and shows the follow-up alert, and position 1 starts the call-permission path. The mobile
     * argument is not read here, because the call itself is made by presenter.callHelper.
     */
    @Override
    public void showContactHelperDialog(final String wechat, String mobile) {
        // Holds string resource ids for the two list items, not drawables; their order fixes which
        // position does what below.
        final int[] drawableRes = new int[] {
                R.string.pf_purchase_upload_order_ask_helper_wechat,
                R.string.pf_purchase_upload_order_ask_helper_mobile
        };
        YZDialog.list(getContext())
                .addItemsRes(drawableRes)
                .cancelable(true)
                .build()
                .listCallback(new YZDialog.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int position, String s) {
                        if (position == 0) {
                            copyToClipboard(wechat);
                            showAskHelperWechatDialog();
                        } else if (position == 1) {
                            requestCallPermission();
                        }
                    }
                })
                .show();
    }

    @Override
    public void pickImages(List<String> images) {
        // Read-only preview with delete hidden; onActivityResult acts only on code 161, so a
        // result under 162 is ignored here.
        GalleryLauncher.preview()
                .urls(images)
                .previewMode()
                .showDelete(false)
                .startForResult(mActivity, 162);
    }

    @Override
    public void setSubmitEnabled(boolean yes) {
        mSubmitBtn.setEnabled(yes);
    }

    @Override
    public void showSubmitSuccessDialog() {
        // Confirming the alert calls goBack, so after a successful submit the user leaves this
        // screen.
        YZDialog.alert(getContext())
                .message(R.string.pr_purchase_upload_order_submit_success)
                .buttonText(R.string.pf_known)
                .onPositive(new YZDialog.OnPositiveListener() {
                    @Override
                    public void onClick() {
                        goBack();
                    }
                })
                .show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only code 4, the call-permission request, gives feedback; denials under other codes are
        // silently dropped.
        switch (requestCode) {
            case 4:
                YZDialog.alert(mActivity)
                        .message(R.string.phone_permission_denied)
                        .show();
                break;

            default:
                break;
        }
    }

    @Override
    public void showVerifyFailedImage(String imageUrl) {
        mVerifyFailedImage.load(imageUrl);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(mActivity, message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_purchase_upload_order_verify_failed;
    }

    /**
     * Hides the progress indicator when the base class runs its lazy init, in case showLoading
     * left it visible.
     */
    @Override
    public void onLazyInit() {
        hideProgress();
    }

    @Override
    protected void onFragmentResume() {
        presenter.onViewResume();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    protected void onFragmentPause() {
        presenter.onViewPause();
    }

    /**
     * The permissions library can run this again under code 4 once the user grants the call
     * permission. With the permission already held, it goes straight to presenter.callHelper.
     */
    @AfterPermissionGranted(4)
    public void requestCallPermission() {
        String[] p = new String[] {
                Manifest.permission.CALL_PHONE
        };
        if (ZanPermissions.hasPermissions(mActivity, p)) {
            presenter.callHelper();
        } else {
            ZanPermissions.requestPermissions(this, null, 4, p);
        }
    }

    @Override
    public void showMessage(String message) {
        toastMessage(message);
    }

    /**
     * Handles only a successful result under code 161. It takes the first path from the
     * "select_result" list, which in single-select mode is the one picked image, and passes it to
     * presenter.uploadImage. For example, if the list is ["/a.jpg"], the call is
     * uploadImage("/a.jpg").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 161) {
            String selectResult = data.getStringArrayListExtra("select_result").get(0);
            presenter.uploadImage(selectResult);
        }
    }

    @OnClick(R.id.pf_purchase_upload_order_verify_failed_image)
    void onImageClick() {
        presenter.onImageClick();
    }

    @OnClick(R.id.pf_purchase_upload_order_verify_failed_contact_helper_tv)
    void onContactHelperTvClick() {
        presenter.contactHelper();
    }

    /**
     * The platform calls onCreate before it creates the view, so the presenter already exists when
     * initView calls presenter.start.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        PurchaseUploadOrderEntity entity =
                args.getParcelable("purchase_order");
        new PurchaseUploadOrderVerifyFailedPresenter(this, entity);
    }

    /**
     * Forwards the result to the permissions library, which then calls onPermissionsGranted or
     * onPermissionsDenied and the method marked for code 4.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZanPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The submit button's enabled state is set by the presenter through setSubmitEnabled.
     */
    @OnClick(R.id.pf_purchase_upload_order_verify_failed_submit_btn)
    void onUploadAgainBtnClick() {
        presenter.uploadAgain();
    }
}
