/*
 * Shows the rules step for a banner: the merchant number and an example banner loaded from a URL,
 * with no buttons of its own. Only shopInfo travels in the arguments. onCreate reads it back and
 * builds a StoreBannerRolesPresenter, which has to reach setPresenter before load or start is
 * called on the field.
 */
package com.dornevik.pifa.business.shop.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.StoreBannerRolesContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.presenter.StoreBannerRolesPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.yzimg.YzImgView;

/**
 * Screen that shows the banner rules for a shop. It implements StoreBannerRolesContract.View and
 * hands start and stop to the StoreBannerRolesContract.Presenter it holds.
 */
public class StoreCertifyBannerRolesFragment extends DialogSupportFragment implements StoreBannerRolesContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.store_certify_banner_roles_youzan_number_tv)
    TextView mYouzanNumberTv;
    @BindView(R.id.store_certify_banner_roles_image_tips_tv)
    TextView mImageTipsTv;
    @BindView(R.id.store_certify_banner_roles_example_banner_image_view)
    YzImgView mExampleBannerImageView;

    /**
     * Set only in bindPresenter; the presenter built in onCreate is not stored here directly.
     */
    private StoreBannerRolesContract.Presenter presenter;

    public static StoreCertifyBannerRolesFragment newInstance(ShopInfo shopInfo) {
        final Bundle arguments = new Bundle();
        // The key "shop_info" must match the one read in onCreate.
        arguments.putParcelable("shop_info", shopInfo);
        final StoreCertifyBannerRolesFragment fragment = new StoreCertifyBannerRolesFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.physical_shop_auth);
        setupToolbar(mToolbar);
        // load() follows toolbar setup so that the show methods it may trigger find
        // mExampleBannerImageView and mYouzanNumberTv already bound.
        presenter.load();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_store_certify_banner_roles;
    }

    @Override
    protected void initData() {
        presenter.start();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.stop();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created through newInstance; without arguments getArguments()
        // returns null and the read below throws.
        final Bundle arguments = getArguments();
        ShopInfo shopInfo = arguments.getParcelable("shop_info");
        new StoreBannerRolesPresenter(this, shopInfo);
    }

    @Override
    public void showExampleBanner(String url) {
        mExampleBannerImageView.loadUrl(url);
    }

    @Override
    public void showMerchantNumber(String merchantNumber) {
        // Sets only the number text; this screen builds no tip string from it.
        mYouzanNumberTv.setText(merchantNumber);
    }

    @Override
    public void setPresenter(StoreBannerRolesContract.Presenter p) {
        bindPresenter(p);
    }

    @SuppressWarnings("WeakerAccess")
    public void bindPresenter(StoreBannerRolesContract.Presenter presenter) {
        // Every assignment of presenter goes through here.
        this.presenter = Preconditions.requireNonNull(presenter);
    }
}
