/*
 * Screen where a coupon code is typed and verified. newInstance stores an optional code in the
 * arguments; onCreate reads it and builds a VerifyCouponPresenter, which registers itself through
 * setPresenter. onViewReady sets up the toolbar and its records menu, then asks the presenter to
 * fill in the stored code. Button presses send the input text to the presenter. It answers through
 * the view methods here: a tip for empty input, a web page for a found coupon, or an error toast.
 */
package com.dornevik.pifa.business.verification.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.verification.contract.VerifyCouponContract;
import com.dornevik.pifa.business.verification.presenter.VerifyCouponPresenter;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;

public class VerifyCouponFragment extends DialogSupportFragment implements VerifyCouponContract.VerifyView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.coupon_code_input)
    EditText mCouponCodeInput;

    private VerifyCouponContract.VerifyPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_verify_coupon;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.verify_coupon_title);
        mToolbar.inflateMenu(R.menu.menu_verification);
        // Only the verify_record item is handled; returning false for other items leaves them
        // unconsumed for other handlers.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.verify_record) {
                    presenter.openVerifyRecords();
                    return true;
                }
                return false;
            }
        });
        setupToolbar(mToolbar);
        // Filled after the toolbar setup, once mCouponCodeInput is bound.
        presenter.fillCouponCode();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    public void setPresenter(VerifyCouponContract.VerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null code from newInstance(null) is kept as null; fillCouponCode then leaves the input
        // empty.
        String couponCode = getArguments().getString("coupon_code");
        new VerifyCouponPresenter(this , couponCode);
    }

    public static VerifyCouponFragment newInstance(String couponCode) {
        VerifyCouponFragment fragment = new VerifyCouponFragment();
        Bundle args = new Bundle();
        args.putString("coupon_code" , couponCode);
        fragment.setArguments(args);
        return fragment;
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
    public void showMessage(int resId) {
        showToast(resId);
    }

    @OnClick(R.id.button_verify)
    public void onVerifyAction() {
        // The text is sent as typed, without trimming; the presenter decides whether it is empty.
        String code = mCouponCodeInput.getEditableText().toString();
        presenter.verifyCode(code);
    }

    @Override
    public void showCodeEmptyTip() {
        showMessage(R.string.verify_coupon_code_empty_tip);
    }

    @Override
    public void openCouponInfo(String url) {
        // Opens the coupon page in the app's web view activity, using the URL the presenter has
        // already checked.
        CustomWebViewActivity.startWithUrl(mActivity , url);
    }

    @Override
    public void showVerifyRecords() {
        start(VerifyRecordFragment.newInstance());
    }

    @Override
    public void showCoupon(String coupon) {
        mCouponCodeInput.setText(coupon);
    }

    /** The server's message of a failed request (LoadingSubscriber's error path) shows as a toast. */
    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showToast(String prompt) {
        showToastMessage(prompt);
    }

    @Override
    public void showVerifyErrorTip() {
        showToast(R.string.verify_coupon_error_tip);
    }
}
