/*
 * Shows the screen for an uploaded purchase order that passed its check. It displays the image, a
 * result message with a colored, clickable tail, and the shop's logo, name and address, and offers
 * calling or visiting the shop. newInstance stores the entity and a flag in the arguments, and
 * onCreate passes both to a new PurchaseUploadOrderVerifyOkPresenter. That presenter reaches this
 * fragment's presenter field only through setPresenter, and initView and the event hooks depend on
 * it. Button clicks go to the presenter, which calls back the View methods here; the shop call
 * needs the phone-call permission, requested through the permissions library under code 4.
 */
package com.dornevik.pifa.business.purchase.order.view;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.purchase.order.contract.PurchaseUploadOrderVerifyOkContract;
import com.dornevik.pifa.business.purchase.order.entity.PurchaseUploadOrderEntity;
import com.dornevik.pifa.business.purchase.order.presenter.PurchaseUploadOrderVerifyOkPresenter;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.BaseBackFragment;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.core.utils.ToastUtils;
import com.youzan.mobile.gallery.GalleryLauncher;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.ZanPermissions;
import com.youzan.yzimg.YzImgView;

import java.util.List;

/**
 * desc: 凭证验证成功页面
 */

public class PurchaseUploadOrderVerifyOkFragment extends BaseBackFragment
        implements PurchaseUploadOrderVerifyOkContract.View, PermissionCallbacks {

    @BindView(R.id.pf_purchase_upload_order_verify_ok_shop_logo_image)
    YzImgView mLogoImage;
    @BindView(R.id.pf_purchase_upload_order_verify_ok_shop_address_tv)
    TextView mShopAddressTv;
    @BindView(R.id.pf_purchase_upload_order_verify_ok_shop_info_layout)
    LinearLayout mShopInfoLayout;
    @BindView(R.id.pf_purchase_upload_order_verify_ok_shop_name_tv)
    TextView mShopNameTv;
    @BindView(R.id.pf_purchase_upload_order_verify_ok_image)
    YzImgView mVerifyImage;
    @BindView(R.id.pf_purchase_upload_order_verify_ok_shop_info_title)
    TextView mShopInfoTitle;
    @BindView(R.id.toolbar_purchase)
    Toolbar mToolbar;
    @BindView(R.id.pf_purchase_upload_order_verify_ok_msg_tv)
    TextView mVerifyOkMsgTv;
    private PurchaseUploadOrderVerifyOkContract.Presenter presenter;

    /**
     * The flag is stored under "is_shop_order" next to the entity, and onCreate reads both keys
     * back.
     */
    public static PurchaseUploadOrderVerifyOkFragment newInstance(
            PurchaseUploadOrderEntity purchaseOrderEntity, boolean isVerifyCodeOrder) {

        Bundle args = new Bundle();
        args.putParcelable("purchase_order", purchaseOrderEntity);
        args.putBoolean("is_shop_order", isVerifyCodeOrder);
        PurchaseUploadOrderVerifyOkFragment fragment = new PurchaseUploadOrderVerifyOkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the positive button starts the call-permission path; no negative listener is set, so
     * the other button just closes the dialog.
     */
    @Override
    public void showContactShopDialog() {
        YZDialog.confirm(getContext())
                .message(R.string.pf_purchase_contact_shop_boss)
                .positiveText(R.string.pf_ok_text)
                .negativeText(R.string.pf_combine_packages_phone_call_wait)
                .onPositive(new YZDialog.OnPositiveListener() {
                    @Override
                    public void onClick() {
                         requestCallPermission();
                    }
                })
                .show();
    }

    /**
     * Left empty because the method marked with code 4 is run again on grant and makes the call
     * itself.
     */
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
    public void setPresenter(PurchaseUploadOrderVerifyOkContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showVerifyImage(String imgUrl) {
        mVerifyImage.load(imgUrl);
    }

    @Override
    public void pickImages(List<String> images) {
        // Read-only preview under code 161; this fragment does not override onActivityResult, so
        // nothing here reads that result.
        GalleryLauncher.preview()
                .urls(images)
                .previewMode()
                .showDelete(false)
                .startForResult(mActivity, 161);
    }

    /**
     * The layout and its title are shown or hidden together; GONE also removes their space from
     * the layout.
     */
    @Override
    public void setShopInfoVisible(boolean visible) {
        mShopInfoLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        mShopInfoTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * With the permission held, it goes straight to presenter.callShop. Otherwise it asks for the
     * permission under code 4, and the library can call this method again once the user grants it.
     */
    @AfterPermissionGranted(4)
    public void requestCallPermission() {
        String[] p = new String[] {
                Manifest.permission.CALL_PHONE
        };
        if (ZanPermissions.hasPermissions(mActivity, p)) {
            presenter.callShop();
        } else {
            ZanPermissions.requestPermissions(this, null, 4, p);
        }
    }

    /**
     * Only a denial under code 4 shows an alert; other codes are ignored.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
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

    /**
     * With a non-empty message, the message is inserted into the format string and the text's tail
     * is colored and made clickable. With an empty or null message, a fixed text is shown and
     * clicking is turned off.
     */
    @Override
    public void showVerifyOkMessage(String message) {
        if (!StringUtils.isEmpty(message)) {
            final String messageFormat =
                    String.format(
                            getContext().getResources().getString(
                                    R.string.pf_purchase_upload_ok_text_score_format),
                                    message);
            // Needs at least one fullwidth comma (U+FF0C) in the formatted text, and takes the
            // segment after the first one. For example, "Passed，score 80" gives "score 80".
            final String string = messageFormat.split("\uff0c")[1];
            SpannableString spannableString = new SpannableString(messageFormat);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    ContextCompat.getColor(mActivity, R.color.cert_font_yellow));
            // The span runs from length minus the segment's length to the end. For "Passed，score
            // 80" (15 chars, segment 8) it covers indexes 7 to 15, that is "score 80".
            int length = messageFormat.length();
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the span uncolored.
            spannableString.setSpan(colorSpan, length - string.length(), length, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            mVerifyOkMsgTv.setText(spannableString);
            mVerifyOkMsgTv.setClickable(true);
            // Each non-empty call replaces the earlier listener. The click is first reported to
            // the analytics agent, then passed to presenter.onScoreTextClick.
            mVerifyOkMsgTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    presenter.onScoreTextClick();
                }
            });
        } else {
            mVerifyOkMsgTv.setText(R.string.pf_purchase_upload_ok_text);
            // Turning off clickability stops clicks from reaching any listener set by an earlier
            // non-empty call.
            mVerifyOkMsgTv.setClickable(false);
        }
    }

    @Override
    public void showLogo(String shopLogoUrl) {
        mLogoImage.load(shopLogoUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_purchase_upload_order_verify_ok;
    }

    @Override
    public void showShopName(String shopName) {
        mShopNameTv.setText(shopName);
    }

    @Override
    public void showShopAddress(String shopAddress) {
        mShopAddressTv.setText(shopAddress);
    }

    /**
     * Opens the same web activity as openWebPage; the two differ only in which presenter path
     * calls them.
     */
    @Override
    public void openShopPage(String shopUrl) {
        CustomWebViewActivity.start(getContext(), shopUrl);
    }

    @Override
    protected void onFragmentResume() {
        presenter.onViewResume();
    }

    @Override
    public void openWebPage(String url) {
        CustomWebViewActivity.start(getContext(), url);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(mActivity, message);
    }

    @Override
    protected void onFragmentPause() {
        presenter.onViewPause();
    }

    @OnClick(R.id.pf_purchase_upload_order_verify_ok_contact_shop_btn)
    void onContactShopButtonClick() {
        presenter.contactShop();
    }

    /**
     * Runs before the view is created, so the presenter exists when initView calls start. A
     * missing "is_shop_order" key reads as false.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        PurchaseUploadOrderEntity entity =
                args.getParcelable("purchase_order");
        boolean isShopOrderArg = args.getBoolean("is_shop_order");
        new PurchaseUploadOrderVerifyOkPresenter(this, entity, isShopOrderArg);
    }

    /**
     * Passes the result to the permissions library, which calls onPermissionsGranted or
     * onPermissionsDenied and reruns the method marked for code 4 on grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZanPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @OnClick(R.id.pf_purchase_upload_order_verify_ok_image)
    void onVerifyImageClick() {
        presenter.onVerifyImageClick();
    }

    @OnClick(R.id.pf_purchase_upload_order_verify_ok_visit_shop_btn)
    void onVisitShopButtonClick() {
        presenter.visitShop();
    }
}
