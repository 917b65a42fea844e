/*
 * Shows the intro screen for shop ads. onCreate builds a ShopAdsOpenPresenter from the ShopInfo in
 * the arguments, and that presenter is stored only when setPresenter or bindPresenter is called.
 * The button forwards to the presenter. The presenter talks back through the
 * ShopAdsOpenContract.View methods for loading, messages and opening the management screen.
 * initData subscribes the presenter and onViewDestroyed unsubscribes it, so it must be set before
 * the first of those runs.
 */
package com.dornevik.pifa.business.shop.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopAdsOpenContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.presenter.ShopAdsOpenPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * Intro screen for shop ads. The button has the presenter open the shop's ads (presenter.openAds());
 * once they are open, openAdsManagement() opens the management screen.
 */
public class ShopAdsTipsAndOpenFragment extends DialogSupportFragment implements ShopAdsOpenContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.shop_ads_tips_and_open_btn)
    Button mShopAdsOpenSettingsBtn;
    /**
     * Stays null until setPresenter is called; initData, onViewDestroyed and the button handler
     * all need it.
     */
    private ShopAdsOpenContract.Presenter presenter;

    public static ShopAdsTipsAndOpenFragment newInstance(ShopInfo shopInfo) {
        Bundle bundle = new Bundle();
        // ShopInfo is stored as a Parcelable in the arguments so it comes back when the system
        // recreates the fragment.
        bundle.putParcelable("shop_info", shopInfo);
        ShopAdsTipsAndOpenFragment fragment = new ShopAdsTipsAndOpenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void openAdsManagement() {
        // Pushes the fragment returned by ShopAdsManagementFragment.newInstance() on top of
        // this one.
        start(ShopAdsManagementFragment.newInstance());
    }

    @Override
    public void showMessage(int message) {
        showToast(message);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.shop_ad);
        setupToolbar(mToolbar);
    }

    public void bindPresenter(ShopAdsOpenContract.Presenter presenter) {
        // requireNonNull makes a null presenter fail here and not at its first use.
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_ads_tips_and_open;
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    protected void initData() {
        // Pairs with unsubscribe in onViewDestroyed.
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

    @OnClick(R.id.shop_ads_tips_and_open_btn)
    void onOpenAdsSettingsBtnClick() {
        presenter.openAds();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments this line throws. If the shop_info key is missing, getParcelable
        // returns null and that null is passed to the presenter.
        ShopInfo info = getArguments().getParcelable("shop_info");
        // The new instance is not assigned here; the field is filled only through setPresenter.
        new ShopAdsOpenPresenter(this, info);
    }

    @Override
    public void setPresenter(ShopAdsOpenContract.Presenter presenter) {
        bindPresenter(presenter);
    }
}
