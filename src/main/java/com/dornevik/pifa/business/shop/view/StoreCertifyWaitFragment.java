/*
 * Shows the waiting-for-certification screen: a toolbar, a title, tips and a bottom text with a
 * highlighted link. onCreate builds a ShopHighlightPresenter with this view, onViewReady asks it
 * to load, and the presenter then drives the screen through the contract methods such as
 * showBbsLink and openWebPage. Tapping the bottom text is forwarded to presenter.openBbs.
 */
package com.dornevik.pifa.business.shop.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.StoreCertifyWaitContract;
import com.dornevik.pifa.business.shop.presenter.ShopHighlightPresenter;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.utils.Preconditions;

public class StoreCertifyWaitFragment extends DialogSupportFragment implements
        StoreCertifyWaitContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.store_certify_wait_result_title_tv)
    TextView mTitleTv;

    @BindView(R.id.store_certify_wait_result_tips_tv)
    TextView mTipsTv;

    @BindView(R.id.store_certify_wait_result_bottom_bbs_link_tv)
    TextView mBottomBBSLinkTv;

    /**
     * Assigned only through setPresenter and used by every lifecycle hook and click handler below.
     */
    private StoreCertifyWaitContract.Presenter presenter;

    /**
     * Takes no arguments; what the screen shows comes from string resources or from the presenter.
     */
    public static StoreCertifyWaitFragment newInstance() {

        return new StoreCertifyWaitFragment();
    }

    @Override
    public void showBbsLink() {

        // The full tip text and the part to highlight both come from string resources;
        // presenter.highlight receives them with the link color and returns the text that is
        // displayed.
        String linkedText = mContext.getString(R.string.text_bbs);
        String text = mContext.getString(R.string.shop_certify_goto_bbs_tips);

        int color = mContext.getResources().getColor(R.color.font_link);

        mBottomBBSLinkTv.setText(presenter.highlight(text, linkedText, color));
    }

    @Override
    public void showMessage(@StringRes int message) {
        showToast(message);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.physical_shop_auth);
        setupToolbar(mToolbar);

        presenter.load();
    }

    @Override
    public void setPresenter(final StoreCertifyWaitContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showTitle(String title) {
        mTitleTv.setText(R.string.title_certify_waiting);
    }

    @Override
    public void showTips(String tips) {
        mTipsTv.setText(R.string.shop_offline_auth_wait_result_msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_store_certify_wait;
    }

    @Override
    public void openWebPage(String url) {

        // Opens the page in CustomWebViewActivity rather than inside this fragment.
        CustomWebViewActivity.startWithUrl(mContext, url);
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
    protected void initData() {
        // Subscribes here and unsubscribes in onViewDestroyed, so the presenter's work is tied to
        // the view's lifetime.
        presenter.subscribe();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public void showToast(String message) {
        showToastMessage(message);
    }

    @OnClick(R.id.store_certify_wait_result_bottom_bbs_link_tv)
    void onBottomBBSLinksClick() {

        presenter.openBbs();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new ShopHighlightPresenter(this);
    }
}
