/*
 * Shows why a store's identity certification failed and lets the user retry. The ShopInfo given to
 * newInstance is read back in onCreate and passed to a LicenseCertifyFailedPresenter. Once the
 * view is ready, that presenter loads the result and fills the screen with the reason text and any
 * detail rows. The retry button goes to the presenter, which can move on to the certification edit
 * screen through openCertifyEdit.
 */
package com.dornevik.pifa.business.shop.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.LicenseCertifyFailedContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.presenter.LicenseCertifyFailedPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * 开店-身份认证-认证失败页
 */

public class ShopLicenseCertifyFailedFragment
        extends DialogSupportFragment
        implements LicenseCertifyFailedContract.View {

    /**
     * Argument key written in newInstance and read back in onCreate.
     */
    private static final String BUNDLE_KEY_SHOP = "shop_info";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.frag_shop_license_certify_failed_reason_tv)
    TextView mShopLicenseCertifyFailedReasonTv;

    @BindView(R.id.frag_shop_license_certify_failed_reason_detail_container)
    LinearLayout mShopLicenseCertifyFailedReasonDetailContainer;

    @BindView(R.id.frag_shop_license_certify_failed_reason_detail_layout)
    LinearLayout mShopLicenseCertifyFailedReasonDetailLayout;


    /**
     * Set only through bindPresenter; the lifecycle hooks and the retry click use it without a
     * null check.
     */
    private LicenseCertifyFailedContract.Presenter presenter;

    public static ShopLicenseCertifyFailedFragment newInstance(ShopInfo shopInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_SHOP, shopInfo);

        ShopLicenseCertifyFailedFragment fragment = new ShopLicenseCertifyFailedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    protected void onViewReady(View view, Bundle savedState) {
        mToolbar.setTitle(R.string.shop_identity_auth);
        setupToolbar(mToolbar);

        // Starts the presenter once the views exist. Its results arrive through showFailReason,
        // showReasonDetails and addReasonDetail.
        presenter.loadCertifyResult();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_license_certify_failed;
    }

    public void bindPresenter(LicenseCertifyFailedContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void openCertifyEdit(ShopInfo shopInfo) {
        // Opens the edit screen with whatever ShopInfo the presenter passes in.
        startFragment(ShopCertifyEditFragment.newInstance(shopInfo));
    }

    @Override
    public void showFailReason(String errorInfo) {
        mShopLicenseCertifyFailedReasonTv.setText(errorInfo);
    }

    @Override
    public void showReasonDetails(boolean reasonExist) {
        // The detail section takes no space at all when reasonExist is false, because GONE is used
        // rather than INVISIBLE.
        mShopLicenseCertifyFailedReasonDetailLayout.setVisibility(reasonExist ? View.VISIBLE : View.GONE);
    }

    @Override
    public void addReasonDetail(String detailTitle) {
        // Rows accumulate: each call appends one new TextView and nothing here removes earlier
        // ones, so the same title passed twice shows twice.
        TextView textView = new TextView(activity);
        textView.setTextColor(getResources().getColor(R.color.pf_text_normal));
        // Padding comes from dimension resources already in pixels, while the text size is fixed
        // at 14sp so it follows the user's font scale.
        int horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.layout_horizontal_padding);
        int verticalPadding = getResources().getDimensionPixelOffset(R.dimen.item_inner_spacing);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(detailTitle);
        mShopLicenseCertifyFailedReasonDetailContainer.addView(textView);
    }

    @OnClick(R.id.frag_shop_license_certify_failed_bottom_retry_btn)
    void onRetryCertifyBtnClick() {
        // The retry button goes to retryCertify().
        presenter.retryCertify();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ShopInfo may be null if the fragment was not made through newInstance; it is passed
        // on unchecked.
        ShopInfo shopInfo = getArguments().getParcelable(BUNDLE_KEY_SHOP);

        // The presenter reference is not kept here; the presenter field is filled only through
        // setPresenter.
        new LicenseCertifyFailedPresenter(this, shopInfo);
    }

    @Override
    protected void initData() {
        // Presenter start hook, paired with the onStop call in onViewDestroyed.
        presenter.onStart();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

    @Override
    public void showError(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void setPresenter(LicenseCertifyFailedContract.Presenter presenter) {
        // Delegates so the contract path also gets the null check in bindPresenter.
        bindPresenter(presenter);
    }
}
