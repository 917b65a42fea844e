/*
 * Shows an uploaded order that is still under review: its image, a preview on tap, and a way to
 * reach a helper either by copying the helper's wechat value or by phoning. The order comes in
 * through the arguments and the presenter is built in onCreate. The presenter reports back through
 * the View2 methods, while the fragment forwards lifecycle events and clicks to it. Phoning is
 * gated by the CALL_PHONE permission under request code 4. The image preview is started on the
 * host activity with request code 1, so its result reaches the activity first.
 */
package com.dornevik.pifa.business.purchase.order.view;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.purchase.order.contract.UploadOrderCheckingContract;
import com.dornevik.pifa.business.purchase.order.presenter.UploadOrderCheckingPresenter;
import com.dornevik.pifa.business.purchase.order.entity.PurchaseUploadOrderEntity;
import com.dornevik.pifa.medium.base.fragmentation.BaseBackFragment;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.ToastUtils;
import com.youzan.mobile.gallery.ImageGallery;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.ZanPermissions;
import com.youzan.yzimg.YzImgView;

import java.util.List;

public class PurchaseUploadOrderCheckingFragment extends BaseBackFragment implements UploadOrderCheckingContract.View2, PermissionCallbacks {

    /**
     * Both views are assigned by PurchaseUploadOrderCheckingFragment_ViewBinding, which also wires
     * the image and contact-helper clicks.
     */
    @BindView(R.id.pf_purchase_upload_order_checking_image)
    YzImgView mCheckingImage;

    @BindView(R.id.toolbar_purchase)
    Toolbar mToolbar;

    /**
     * Only setPresenter assigns this field, so it stays null until the presenter created in
     * onCreate calls back. initView, the lifecycle hooks and the click handlers all assume it is
     * set.
     */
    private UploadOrderCheckingContract.Presenter mPresenter;

    public static PurchaseUploadOrderCheckingFragment newInstance(PurchaseUploadOrderEntity orderEntity, boolean showToolbar) {
        Bundle args = new Bundle();
        // Stored under "upload_order", the key onCreate reads back.
        args.putParcelable("upload_order", orderEntity);

        PurchaseUploadOrderCheckingFragment fragment = new PurchaseUploadOrderCheckingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_purchase_upload_order_checking;
    }

    @Override
    protected void initView(View savedView, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_purchase_upload_order_check_title);
        setupToolbar(mToolbar);
        // Starting the presenter last means the bound views and toolbar already exist when it
        // calls showOrderImage or other view methods.
        mPresenter.start();
    }

    @Override
    protected void onFragmentPause() {
        mPresenter.pause();
    }

    @Override
    protected void onFragmentResume() {
        mPresenter.resume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entity must have been put under "upload_order" by newInstance. The new presenter is
        // not kept here, so it has to register itself through setPresenter.
        PurchaseUploadOrderEntity orderEntity = getArguments().getParcelable("upload_order");
        new UploadOrderCheckingPresenter(this, orderEntity);

    }

    @OnClick(R.id.pf_purchase_upload_order_checking_contact_helper_tv)
    void onContactHelperTvClick() {
        mPresenter.contactHelper();
    }

    @OnClick(R.id.pf_purchase_upload_order_checking_image)
    void onOrderImageClick() {
        mPresenter.previewOrderImage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ZanPermissions is given this fragment as PermissionCallbacks, through which grants and
        // denials reach onPermissionsGranted and onPermissionsDenied.
        ZanPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {

    }

    /**
     * The annotation uses request code 4, the same code passed to requestPermissions and tested in
     * onPermissionsDenied. If the permission is already held, the presenter calls right away;
     * otherwise the permission is requested.
     */
    @AfterPermissionGranted(value = 4)
    public void callPhone() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (ZanPermissions.hasPermissions(activity, perms)) {
            mPresenter.callHelper();
        } else {
            ZanPermissions.requestPermissions(this, null, 4, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        // Only denials for request code 4, the phone permission, raise the alert; other codes are
        // ignored.
        if (i == 4) {
            YZDialog.alert(activity)
                    .message(R.string.phone_permission_denied)
                    .show();
        }
    }


    @Override
    public void showOrderImage(String imageUrl) {
        mCheckingImage.load(imageUrl);
    }

    @Override
    public void showContactOptions(final String wechat, final String mobile) {

        // Item positions follow the order of addItemsRes: 0 is the wechat entry and 1 is the phone
        // entry. wechat and mobile are final so the listener can use them after this method
        // returns.
        YZDialog.list(getContext()).addItemsRes(R.string.pf_purchase_upload_order_ask_helper_wechat, R.string.pf_purchase_upload_order_ask_helper_mobile)
                .cancelable(true)
                .build()
                .listCallback(new YZDialog.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int position, String label) {
                        if (position == 0) {
                            // The value is copied before the dialog opens, so the message appears
                            // with it already on the clipboard.
                            copyToClipboard(wechat);
                            showHelperWechatDialog();
                        } else if (position == 1) {
                            callPhone();
                        }
                    }
                })
                .show();
    }

    private void showHelperWechatDialog() {
        YZDialog.alert(getContext())
                .message(R.string.pf_purchase_upload_order_ask_helper_wechat_msg)
                .positiveText(R.string.pf_ok_text)
                .show();
    }

    private void copyToClipboard(String wechat) {

        ClipboardManager clipboard = (ClipboardManager)
                getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("helperWechat", wechat);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void showImagePicker(List<String> images) {
        // The preview is read-only and is started on the host activity with request code 1. Under
        // PurchaseOrderActivity, any result lands in its onActivityResult, which hands it to the
        // top visible page.
        ImageGallery.builder()
                .images(images)
                .preview()
                .editable(false)
                .start(activity, 1);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(activity, msg);
    }

    public void attachPresenter(UploadOrderCheckingContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException if the object is not an
        // UploadOrderCheckingContract.Presenter.
        attachPresenter((UploadOrderCheckingContract.Presenter) presenter);
    }
}
