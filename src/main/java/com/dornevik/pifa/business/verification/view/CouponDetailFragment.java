/*
 * Shows one verified coupon read-only. newInstance puts the coupon in the arguments as a
 * Parcelable, and onCreate reads it back and builds a CouponDetailPresenter, whose constructor
 * registers itself through setPresenter. onViewReady sets up the toolbar and asks the presenter to
 * fill the bound TextViews through the setters here.
 */
package com.dornevik.pifa.business.verification.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.verification.contract.CouponDetailContract;
import com.dornevik.pifa.business.verification.entity.CouponEntity;
import com.dornevik.pifa.business.verification.presenter.CouponDetailPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;

public class CouponDetailFragment extends DialogSupportFragment implements CouponDetailContract.DetailView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.coupon_name)
    TextView mCouponName;
    @BindView(R.id.coupon_value)
    TextView mCouponValue;
    @BindView(R.id.coupon_limit)
    TextView mCouponLimit;
    @BindView(R.id.coupon_description)
    TextView mCouponDescription;
    @BindView(R.id.coupon_status)
    TextView mCouponStatus;
    @BindView(R.id.coupon_trade_number)
    TextView mCouponTradeNumber;
    @BindView(R.id.coupon_trade_time)
    TextView mCouponTradeTime;
    @BindView(R.id.coupon_verify_operator)
    TextView mCouponVerifyOperator;

    private CouponDetailContract.DetailPresenter presenter;

    public static CouponDetailFragment newInstance(CouponEntity coupon) {
        CouponDetailFragment fragment = new CouponDetailFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreate reads. Storing the coupon in the arguments keeps it
        // across the fragment being recreated.
        args.putParcelable("coupon_detail" , coupon);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setCouponStatus(int status) {
        // Status 1 shows the success text; any other value shows the failure text.
        mCouponStatus.setText(status == 0x1 ? R.string.verify_success : R.string.verify_failed);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_coupon_detail;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.coupon_detail);
        setupToolbar(mToolbar);
        // Uses the presenter set in onCreate to write the coupon into the TextViews bound by now.
        presenter.showCoupon();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    public void setPresenter(CouponDetailContract.DetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to come from newInstance, which supplies these arguments.
        CouponEntity coupon = getArguments().getParcelable("coupon_detail");
        // The presenter is not kept here; its constructor passes itself to setPresenter, which
        // stores it.
        new CouponDetailPresenter(this , coupon);
    }

    @Override
    public void setCouponName(String name) {
        mCouponName.setText(name);
    }

    @Override
    public void setCouponValue(String value) {
        mCouponValue.setText(value);
    }

    @Override
    public void setCouponLimit(String limit) {
        mCouponLimit.setText(limit);
    }

    @Override
    public void setCouponDescription(String description) {
        mCouponDescription.setText(description);
    }

    @Override
    public void setTradeNumber(String tradeNumber) {
        mCouponTradeNumber.setText(tradeNumber);
    }

    @Override
    public void setTradeTime(String tradeTime) {
        mCouponTradeTime.setText(tradeTime);
    }

    @Override
    public void setVerifyOperator(String operator) {
        mCouponVerifyOperator.setText(operator);
    }

}
