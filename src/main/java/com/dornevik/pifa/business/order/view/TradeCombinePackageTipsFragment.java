/*
 * Shows the tips page for combining packages and routes its two buttons. Once onViewReady asks the
 * presenter to load tips, the presenter fills the title, description, post fee and contact texts
 * through the setter callbacks. The start button goes to the presenter, which answers through
 * openCombinePackage to push the combine page. The phone button asks for confirmation and checks
 * the CALL_PHONE permission. Only then does it ask the presenter to dial, and the presenter
 * answers through dialPhone. A presenter must be bound before the view is ready, because the
 * lifecycle and click callbacks use it without a null check.
 */
package com.dornevik.pifa.business.order.view;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.contract.TradeCombinePackageTipsContract;
import com.dornevik.pifa.business.order.presenter.TradeCombinePackageTipsPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.IntentUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.PermissionUtils;

import java.util.List;

public class TradeCombinePackageTipsFragment extends DialogSupportFragment implements TradeCombinePackageTipsContract.TipsView,
        PermissionCallbacks {
    private static final int REQUEST_CALL_PHONE_PERMISSION = 4;

    /**
     * Set only through setPresenter or bindPresenter; onViewReady, initData, onViewDestroyed and
     * both click paths all dereference it.
     */
    private TradeCombinePackageTipsContract.TipsPresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.trade_combine_package_tips_btn)
    Button mStartCombineBtn;

    @BindView(R.id.trade_combine_package_tips_title_tv)
    TextView mTitleTv;

    @BindView(R.id.trade_combine_package_tips_des_tv)
    TextView mDescriptionTv;

    @BindView(R.id.trade_combine_package_tips_post_fee_tv)
    TextView mPostFeeTv;

    @BindView(R.id.trade_combine_package_tips_contact_tv)
    TextView mContactTv;


    /**
     * An empty arguments bundle is attached; this page takes no parameters.
     */
    public static TradeCombinePackageTipsFragment newInstance() {
        Bundle args = new Bundle();

        TradeCombinePackageTipsFragment fragment = new TradeCombinePackageTipsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void openCombinePackage() {
        // Pushes the combine-package page onto this fragment's stack when the presenter decides
        // the flow may start.
        start(TradeCombinePackageFragment.newInstance());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_trade_combine_package_tips;
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        // The title is set before setupToolbar so the toolbar is configured with its text in
        // place, and loadTips runs last so the setter callbacks find the views bound.
        mToolbar.setTitle(R.string.pf_receive_combine_packages);
        setupToolbar(mToolbar);
        presenter.loadTips();

    }

    public void bindPresenter(TradeCombinePackageTipsContract.TipsPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void setTitleText(String title) {
        mTitleTv.setText(title);
    }

    @Override
    public void setDescriptionText(String description) {
        mDescriptionTv.setText(description);
    }

    @Override
    public void setPostFeeText(String fee) {
        mPostFeeTv.setText(fee);
    }

    @Override
    public void setContactText(String contact) {
        mContactTv.setText(contact);
    }

    @OnClick(R.id.trade_combine_package_tips_btn)
    void onStartCombinePackagesBtnClick() {
        presenter.startCombinePackage();
    }

    /**
     * No negative listener is set, so only the positive choice leads on to callPhone.
     */
    @OnClick(R.id.trade_combine_package_make_phone_calls_btn)
    void onMakePhoneCallsBtnClick() {
        YZDialog.confirm(getContext())
                .message(R.string.pf_combine_packages_phone_call_confirm)
                .positiveText(R.string.pf_ok_text)
                .negativeText(R.string.pf_combine_packages_phone_call_wait)
                .positiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive2() {
                        callPhone();
                    }
                }).show();
    }

    /**
     * Starts the presenter; onViewDestroyed stops it, so the two must stay paired.
     */
    @Override
    protected void initData() {
        presenter.onStart();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

    @Override
    public void setPresenter(Object presenter) {
        // Any presenter that is not a TradeCombinePackageTipsContract.TipsPresenter fails here with a
        // ClassCastException.
        bindPresenter((TradeCombinePackageTipsContract.TipsPresenter) presenter);
    }

    /**
     * The presenter is built with this view, but its reference is not kept here. The field is
     * filled only when setPresenter or bindPresenter is called, and that must happen before
     * onViewReady.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new TradeCombinePackageTipsPresenter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionUtils with this fragment as the callback target, which
        // leads to onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Requests CALL_PHONE when it is missing; when the permission is already held it goes straight
     * to presenter.dialContact.
     */
    @AfterPermissionGranted(REQUEST_CALL_PHONE_PERMISSION)
    public void callPhone() {
        String[] phonePermissions = new String[]{Manifest.permission.CALL_PHONE};
        if (!PermissionUtils.hasPermissions(mActivity, phonePermissions)) {
            PermissionUtils.requestPermissions(this, null, REQUEST_CALL_PHONE_PERMISSION, phonePermissions);
        } else {
            presenter.dialContact();
        }
    }

    /**
     * Only the phone request has a denial message; other request codes are ignored.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CALL_PHONE_PERMISSION) {
            YZDialog.singleButton(mActivity)
                    .message(R.string.phone_permission_denied)
                    .show();
        }
    }

    /**
     * Called back by the presenter with the number to dial.
     */
    @Override
    public void dialPhone(String mobile) {
        IntentUtils.dialPhone(mActivity, mobile);
    }
}
