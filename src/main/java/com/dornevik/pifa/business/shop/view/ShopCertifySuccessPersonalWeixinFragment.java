/*
 * Shows the result of a personal WeChat-based certification: identity name and number, plus the
 * shop's name and category. Each value is filled in by a WeixinCertifySuccessContract presenter
 * through the View callbacks. onCreate builds a WeixinCertifySuccessPresenter from this view and
 * the ShopInfo held in the arguments. The presenter field is assigned only through setPresenter
 * and bindPresenter. After that, initData registers presenter events, onViewReady titles the
 * toolbar and asks the presenter to load, and onViewDestroyed unregisters the events.
 */
package com.dornevik.pifa.business.shop.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.WeixinCertifySuccessContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.presenter.WeixinCertifySuccessPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * Read-only screen filled by its presenter through the WeixinCertifySuccessContract.View
 * callbacks. The presenter must be set through setPresenter before initData runs.
 */
public class ShopCertifySuccessPersonalWeixinFragment extends DialogSupportFragment implements WeixinCertifySuccessContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private WeixinCertifySuccessContract.Presenter presenter;

    /**
     * The arguments key "shop_info" must match the key read in onCreate. Create the fragment only
     * through this method so that getArguments() is not null there.
     */
    public static ShopCertifySuccessPersonalWeixinFragment newInstance(ShopInfo shopInfo) {
        ShopCertifySuccessPersonalWeixinFragment fragment = new ShopCertifySuccessPersonalWeixinFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("shop_info", shopInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void close() {
        closePage();
    }

    /**
     * Reached through the ViewBinding's debounced listener. It needs the presenter to be set
     * already.
     */
    @OnClick(R.id.shop_certify_success_update_cert_data_btn)
    void onUpdateCertDataButtonClick() {
        this.presenter.openCertifyEdit();
    }

    @Override
    public void showToastMessage(String message) {
        super.showToastMessage(message);
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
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
    public void showShopName(String shopName) {
        mShopName.setText(shopName);
    }

    @Override
    public void showShopCategory(String category) {
        mShopCategory.setText(category);
    }

    @Override
    public void showIdentityName(String identityName) {
        mIdentityNameTv.setText(identityName);
    }

    @Override
    public void showIdentityNumber(String identityNumber) {
        mIdentityNumberTv.setText(identityNumber);
    }

    @BindView(R.id.shop_certify_success_personal_weixin_identity_name_tv)
    TextView mIdentityNameTv;
    @BindView(R.id.shop_certify_success_personal_weixin_identity_number_tv)
    TextView mIdentityNumberTv;
    @BindView(R.id.shop_certify_success_shop_info_shop_name)
    TextView mShopName;
    @BindView(R.id.shop_certify_success_shop_info_shop_category)
    TextView mShopCategory;
    @BindView(R.id.shop_certify_success_update_cert_data_btn)
    Button mShopCertifySuccessUpdateCertDataBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_certify_success_personal_weixin;
    }

    /**
     * Registers the presenter's events, which onViewDestroyed unregisters later.
     */
    @Override
    protected void initData() {
        this.presenter.registerEvents();
    }

    /**
     * The toolbar title and setup are done before the presenter is asked for data.
     */
    @Override
    protected void onViewReady(View view, @Nullable Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_shop_certify_type_personal_weixin);
        setupToolbar(mToolbar);
        this.presenter.load();
        this.presenter.loadCertifyResult();
    }

    @Override
    protected void onViewDestroyed() {
        this.presenter.unregisterEvents();
    }

    /**
     * The only writer of the presenter field.
     */
    public void bindPresenter(WeixinCertifySuccessContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    /**
     * Pushes the certification edit screen for the given shop on top of this page.
     */
    @Override
    public void openCertifyEdit(ShopInfo shopInfo) {
        startFragment(ShopCertifyEditFragment.newInstance(shopInfo));
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Yields null when "shop_info" is absent, and the presenter then receives null.
        ShopInfo shopInfo = getArguments().getParcelable("shop_info");
        // The reference is not kept here. The field is set only if setPresenter is called.
        new WeixinCertifySuccessPresenter(this, shopInfo);
    }

    @Override
    public void setPresenter(WeixinCertifySuccessContract.Presenter presenter) {
        bindPresenter(presenter);
    }
}
