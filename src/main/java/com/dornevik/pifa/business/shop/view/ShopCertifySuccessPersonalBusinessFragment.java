/*
 * Shows a shop's saved individual-business certification and offers a way to edit it. newInstance
 * stores the ShopInfo under "shop_info", and onCreate reads it and builds a
 * PersonalBusinessCertifySuccessPresenter; the presenter field is filled only through
 * setPresenter. onViewReady sets the toolbar and then asks the presenter for its data, and each
 * show method puts one value into a text view or passes a URL to YzImgView.loadUrl. Unlike the
 * license screen, the presenter's life here is framed by registerEvents in initData and
 * unregisterEvents in onViewDestroyed.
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
import com.dornevik.pifa.business.shop.contract.PersonalBusinessCertifySuccessContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.presenter.PersonalBusinessCertifySuccessPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.yzimg.YzImgView;

/**
 * Read-only summary of a certified individual business. Four text fields, three identity images
 * and the shop name and category are filled from presenter callbacks, and the update button calls
 * openCertifyEdit.
 */
public class ShopCertifySuccessPersonalBusinessFragment extends DialogSupportFragment implements PersonalBusinessCertifySuccessContract.View {

    /**
     * Bound views are valid only between binding and unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.shop_certify_success_personal_business_register_num_tv)
    TextView mRegisterNumTv;
    @BindView(R.id.shop_certify_success_personal_business_register_name_tv)
    TextView mRegisterNameTv;
    @BindView(R.id.shop_certify_success_personal_business_address_tv)
    TextView mAddressTv;
    @BindView(R.id.shop_certify_success_personal_business_owner_tv)
    TextView mOwnerTv;
    @BindView(R.id.shop_certify_success_personal_business_identity_front_img)
    YzImgView mIdentityFrontImg;
    @BindView(R.id.shop_certify_success_personal_business_identity_back_img)
    YzImgView mIdentityBackImg;
    @BindView(R.id.shop_certify_success_personal_business_identity_license_img)
    YzImgView mIdentityLicenseImg;
    @BindView(R.id.shop_certify_success_shop_info_shop_name)
    TextView mShopInfoName;
    @BindView(R.id.shop_certify_success_shop_info_shop_category)
    TextView mShopInfoCategory;

    /**
     * Assigned only by attachPresenter and dereferenced by every handler and lifecycle call.
     */
    private PersonalBusinessCertifySuccessContract.Presenter presenter;

    public ShopCertifySuccessPersonalBusinessFragment() {
    }

    /**
     * 创建{@link ShopCertifySuccessPersonalBusinessFragment}.
     *
     * @param shopInfo 店铺信息
     * @return 新实例
     */
    public static ShopCertifySuccessPersonalBusinessFragment newInstance(ShopInfo shopInfo) {
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate.
        args.putParcelable("shop_info", shopInfo);
        ShopCertifySuccessPersonalBusinessFragment fragment = new ShopCertifySuccessPersonalBusinessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.shop_certify_success_update_cert_data_btn)
    void onUpdateCertDataButtonClick() {
        // The presenter is called without arguments; the View method openCertifyEdit(ShopInfo)
        // below is what opens the edit form.
        presenter.openCertifyEdit();
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_shop_certify_type_personal_business);
        setupToolbar(mToolbar);
        // load runs before loadCertifyResult, in the same order as on the license screen.
        presenter.load();
        presenter.loadCertifyResult();
    }

    @Override
    public void showRegisterNumber(String registerNumber) {
        mRegisterNumTv.setText(registerNumber);
    }

    @Override
    public void showRegisterName(String registerName) {
        mRegisterNameTv.setText(registerName);
    }

    @Override
    public void showAddress(String address) {
        mAddressTv.setText(address);
    }

    @Override
    public void showOwner(String owner) {
        mOwnerTv.setText(owner);
    }

    @Override
    public void showIdentityFrontImage(String url) {
        // Each image method hands its URL straight to YzImgView.loadUrl.
        mIdentityFrontImg.loadUrl(url);
    }

    @Override
    public void showIdentityBackImage(String url) {
        mIdentityBackImg.loadUrl(url);
    }

    @Override
    public void showLicenseImage(String url) {
        // The license image goes into mIdentityLicenseImg, the view bound to the
        // identity_license_img id.
        mIdentityLicenseImg.loadUrl(url);
    }

    @Override
    public void showShopName(String shopName) {
        mShopInfoName.setText(shopName);
    }

    @Override
    public void showShopCategory(String category) {
        mShopInfoCategory.setText(category);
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
        // Opens the same edit form as the license screen, with the ShopInfo given by the caller.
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
        // Paired with unregisterEvents in onViewDestroyed.
        presenter.registerEvents();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_certify_success_personal_business;
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unregisterEvents();
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void setPresenter(PersonalBusinessCertifySuccessContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is null, and this line throws, if the fragment was created without
        // newInstance; the new presenter is not stored here.
        ShopInfo shopInfo = getArguments().getParcelable("shop_info");
        new PersonalBusinessCertifySuccessPresenter(this, shopInfo);
    }

    public void attachPresenter(PersonalBusinessCertifySuccessContract.Presenter presenter) {
        // checkNotNull rejects a null presenter before it is stored.
        this.presenter = Preconditions.checkNotNull(presenter);
    }
}
