/*
 * Shows the page seen while company certification awaits review. Its layout, toolbar title and
 * link tip match the success page, but the text is waiting text. A ShopNoticePresenter is created
 * in onCreate, and after load it calls showWaitingTitle and showWaitingTips. The tip text comes
 * from presenter.formatText, given the hint, the link text and the link color. Tapping the tip
 * calls presenter.openBbs, which can lead to openWebPage.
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
import com.dornevik.pifa.business.shop.contract.ShopTextFormatContract;
import com.dornevik.pifa.business.shop.presenter.ShopNoticePresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.youzan.mobile.core.utils.Preconditions;

public class ShopLicenseCertifyWaitFragment extends DialogSupportFragment implements ShopTextFormatContract.View {
    @BindView(R.id.shop_license_certify_result_tips_tv)
    TextView mShopLicenseCertifyResultTipsTv;
    @BindView(R.id.shop_license_certify_result_title_tv)
    TextView mShopLicenseCertifyResultTitleTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Set only through setPresenter or bindPresenter. The lifecycle methods below use it without a
     * null check.
     */
    private ShopTextFormatContract.Presenter presenter;

    public static ShopLicenseCertifyWaitFragment newInstance() {
        return new ShopLicenseCertifyWaitFragment();
    }

    @Override
    public void setPresenter(ShopTextFormatContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructed presenter is not kept here; the field above is filled only if
        // setPresenter is called.
        new ShopNoticePresenter(this);
    }

    @Override
    public void showToastRes(int id) {
        showToast(id);
    }

    /**
     * Sets the title and toolbar before load, so the show* callbacks have a ready page to fill.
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

    public void bindPresenter(ShopTextFormatContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    /**
     * Same order as the success page: hint text, link text and a font_link color go to formatText,
     * and the result fills the tip view.
     */
    @Override
    public void showWaitingTips() {
        String hintText = activity.getString(R.string.hint_certify_waiting);
        String redirectText = activity.getString(R.string.text_bbs);
        int color = activity.getResources().getColor(R.color.font_link);
        mShopLicenseCertifyResultTipsTv.setText(presenter.formatText(hintText, redirectText, color));
    }

    @Override
    public void openWebPage(String url) {
        CustomWebViewActivity.startWithUrl(activity, url);
    }

    @Override
    public void showWaitingTitle() {
        mShopLicenseCertifyResultTitleTv.setText(R.string.title_certify_waiting);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_license_certify_wait_or_success;
    }

    /**
     * presenter.onResume here is matched by presenter.onDestroy when the view is destroyed.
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
     * Any tap on the tip TextView goes to presenter.openBbs, not only a tap on the link text.
     */
    @OnClick(R.id.shop_license_certify_result_tips_tv)
    void onBBSLinkPage() {
        presenter.openBbs();
    }
}
