/*
 * Shows the page seen after company certification succeeds, with a title and a tip line whose link
 * text is colored. A ShopAgreementPresenter is created in onCreate, and once bound it drives
 * showSuccessTitle and showSuccessTips after load. The tip text is built by presenter.buildTip
 * from the hint, the link text and the link color. Tapping the tip calls presenter.openBbs, which
 * can lead to openWebPage. The layout is the same one the waiting page uses.
 */
package com.dornevik.pifa.business.shop.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopTipContract;
import com.dornevik.pifa.business.shop.presenter.ShopAgreementPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.youzan.mobile.core.utils.Preconditions;

public class ShopLicenseCertifySuccessFragment extends DialogSupportFragment implements ShopTipContract.ShopTipView {
    @BindView(R.id.shop_license_certify_result_tips_tv)
    TextView mShopLicenseCertifyResultTipsTv;
    @BindView(R.id.shop_license_certify_result_title_tv)
    TextView mShopLicenseCertifyResultTitleTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Set only by setPresenter or bindPresenter. onViewReady, initData and onViewDestroyed
     * dereference it without a check.
     */
    private ShopTipContract.ShopTipPresenter presenter;

    public static ShopLicenseCertifySuccessFragment newInstance() {
        return new ShopLicenseCertifySuccessFragment();
    }

    @Override
    public void setPresenter(ShopTipContract.ShopTipPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; this fragment receives it only if setPresenter is
        // called.
        new ShopAgreementPresenter(this);
    }

    @Override
    public void showToastRes(int id) {
        showToast(id);
    }

    /**
     * The title is set before setupToolbar, and the toolbar is ready before load can trigger the
     * show* callbacks.
     */
    @Override
    protected void onViewReady(View contentView, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.shop_identity_auth);
        setupToolbar(mToolbar);

        presenter.load();
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
     public void hideProgress() {
        hideLoading();
    }

    public void bindPresenter(ShopTipContract.ShopTipPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    /**
     * The link color comes from R.color.font_link. The presenter combines the hint and link texts
     * with that color into the text shown in the tip view.
     */
    @Override
    public void showSuccessTips() {
        String redirectText = activity.getString(R.string.text_bbs);
        String hintText = activity.getString(R.string.hint_certify_success);
        int color = activity.getResources().getColor(R.color.font_link);
        mShopLicenseCertifyResultTipsTv.setText(presenter.buildTip(hintText, redirectText, color));
    }

    @Override
    public void openWebPage(String url) {
        CustomWebViewActivity.startWithUrl(activity, url);
    }

    @Override
    public void showSuccessTitle() {
        mShopLicenseCertifyResultTitleTv.setText(R.string.title_certify_success);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_license_certify_wait_or_success;
    }

    /**
     * presenter.onResume here is paired with presenter.onDestroy in onViewDestroyed.
     */
    @Override
    protected void initData() {
        presenter.onResume();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onDestroy();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showToastMessage(errorMessage);
    }

    /**
     * The whole tip TextView is clickable, not only the link text inside it, and every tap goes to
     * presenter.openBbs.
     */
    @OnClick(R.id.shop_license_certify_result_tips_tv)
    void onBBSLinkTextClick() {
        presenter.openBbs();
    }
}
