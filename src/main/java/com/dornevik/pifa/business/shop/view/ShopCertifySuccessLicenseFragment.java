/*
 * Shows a shop's saved business-license certification and lets the user start editing it.
 * newInstance stores the ShopInfo under "shop_info", and onCreate reads it back and builds a
 * CertifyInfoPresenter; the presenter field is filled only through setPresenter. onViewReady sets
 * the toolbar and asks the presenter for load and then loadCertifyResult, after which the show
 * methods put strings into text views or pass image URLs to YzImgView.loadUrl. initData and
 * onViewDestroyed frame the presenter's life with onStart and onStop.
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
import com.dornevik.pifa.business.shop.contract.LicenseCertifySuccessContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.presenter.CertifyInfoPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.yzimg.YzImgView;

/**
 * Read-only view of a certified business license. Presenter callbacks fill its text and images,
 * and the update button calls updateCertifyData.
 */
public class ShopCertifySuccessLicenseFragment extends DialogSupportFragment implements LicenseCertifySuccessContract.View {
    /**
     * Each bound view is set by the matching ViewBinding class and is null again after unbind.
     */
    @BindView(R.id.shop_certify_success_license_identity_hold_img)
    YzImgView mIdentityHoldImg;
    @BindView(R.id.shop_certify_success_shop_info_shop_name)
    TextView mShopName;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.shop_certify_success_license_shop_name_tv)
    TextView mLicenseNameTv;
    @BindView(R.id.shop_certify_success_license_license_number_tv)
    TextView mLicenseNumberTv;
    @BindView(R.id.shop_certify_success_license_license_img)
    YzImgView mLicenseImg;
    @BindView(R.id.shop_certify_success_license_legal_name_tv)
    TextView mLegalNameTv;
    @BindView(R.id.shop_certify_success_license_idcard_front_img)
    YzImgView mIdentityFrontImg;

    @BindView(R.id.shop_certify_success_shop_info_shop_category)
    TextView mShopCategory;

    /**
     * Filled only by attachPresenter; every click handler and lifecycle call dereferences it.
     */
    private LicenseCertifySuccessContract.Presenter presenter;

    public ShopCertifySuccessLicenseFragment() {
    }

    /**
     * 创建{@link ShopCertifySuccessLicenseFragment}.
     *
     * @param shopInfo 店铺信息
     * @return 新实例
     */
    public static ShopCertifySuccessLicenseFragment newInstance(ShopInfo shopInfo) {
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate.
        args.putParcelable("shop_info", shopInfo);
        ShopCertifySuccessLicenseFragment fragment = new ShopCertifySuccessLicenseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.shop_certify_success_update_cert_data_btn)
    void onUpadteCertDataButtonClick() {
        // No shop data is passed here; the View callback openCertifyEdit(ShopInfo) below is what
        // opens the edit form.
        presenter.updateCertifyData();
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_shop_certify_type_license);
        setupToolbar(mToolbar);
        // Both requests go out after setupToolbar, once every bound view exists for the show
        // callbacks.
        presenter.load();
        presenter.loadCertifyResult();
    }

    @Override
    public void showLicenseName(String name) {
        mLicenseNameTv.setText(name);
    }

    @Override
    public void showLicenseNumber(String number) {
        mLicenseNumberTv.setText(number);
    }

    @Override
    public void showIdentityHoldImage(String url) {
        // Each image method hands its URL straight to YzImgView.loadUrl, with no check made here.
        mIdentityHoldImg.loadUrl(url);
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
    public void showLicenseImage(String url) {
        mLicenseImg.loadUrl(url);
    }

    @Override
    public void showLegalName(String name) {
        mLegalNameTv.setText(name);
    }

    @Override
    public void showIdCardFront(String url) {
        mIdentityFrontImg.loadUrl(url);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void openCertifyEdit(ShopInfo shopInfo) {
        // Opens the editor with the ShopInfo given by the caller.
        startFragment(ShopCertifyEditFragment.newInstance(shopInfo));
    }

    @Override
    public void showToast(int textId) {
        toast(textId);
    }

    @Override
    public void close() {
        popBack();
    }

    @Override
    protected void initData() {
        // Paired with presenter.onStop in onViewDestroyed.
        presenter.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_certify_success_license;
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void setPresenter(LicenseCertifySuccessContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was created without arguments; the presenter built below is not
        // stored by this method.
        ShopInfo partnerId = getArguments().getParcelable("shop_info");
        new CertifyInfoPresenter(this, partnerId);
    }

    public void attachPresenter(LicenseCertifySuccessContract.Presenter presenter) {
        // checkNotNull rejects a null presenter before it is stored.
        this.presenter = Preconditions.checkNotNull(presenter);
    }
}
