/*
 * Shows the result of a manual personal identity certification: identity type, name, number, a
 * front photo, a hold photo, and the shop's name and category. Each value is pushed in through the
 * ManualCertifySuccessContract.View callbacks. onCreate reads the ShopInfo from the arguments and
 * builds a ManualCertifySuccessPresenter around this view. The presenter field, however, is
 * written only through setPresenter and bindPresenter. onViewReady loads the names of the identity
 * types, sets up the toolbar, and then asks the presenter to load. The update button goes through
 * the presenter, which is expected to answer through openCertifyEdit.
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
import com.dornevik.pifa.business.shop.contract.ManualCertifySuccessContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.presenter.ManualCertifySuccessPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.yzimg.YzImgView;

/**
 * Read-only screen filled by its presenter through the ManualCertifySuccessContract.View
 * callbacks. Every lifecycle method below dereferences the presenter, so setPresenter must have
 * run before initData.
 */
public class ShopCertifySuccessPersonalManualFragment extends DialogSupportFragment implements ManualCertifySuccessContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private ManualCertifySuccessContract.Presenter presenter;

    /**
     * The ShopInfo is stored as a parcelable under the "shop_info" key, and onCreate reads the
     * same key, so both must change together. Build the fragment with this method: with a bare
     * constructor, getArguments() returns null in onCreate and the call there throws.
     */
    public static ShopCertifySuccessPersonalManualFragment newInstance(ShopInfo shopInfo) {
        ShopCertifySuccessPersonalManualFragment fragment = new ShopCertifySuccessPersonalManualFragment();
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
     * The ViewBinding registers this as the button's click target. It needs a presenter that is
     * already bound.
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
    public void showIdentityName(String identityName) {
        mIdentityNameTv.setText(identityName);
    }

    @Override
    public void showIdentityNumber(String identityNumber) {
        mIdentitNumberTv.setText(identityNumber);
    }

    @Override
    public void showIdentityFrontImage(String identityFrontImage) {
        mIdentityFrontImg.loadUrl(identityFrontImage);
    }

    @Override
    public void showIdentityHoldImage(String identityHoldImage) {
        mIdentityHoldImg.loadUrl(identityHoldImage);
    }

    @BindView(R.id.shop_certify_success_personal_manual_identity_type_tv)
    TextView mIdentityTypeTv;
    @BindView(R.id.shop_certify_success_personal_manual_identity_name_tv)
    TextView mIdentityNameTv;
    @BindView(R.id.shop_certify_success_personal_manual_identit_number_tv)
    TextView mIdentitNumberTv;
    @BindView(R.id.shop_certify_success_personal_manual_identity_hold_img)
    YzImgView mIdentityHoldImg;
    @BindView(R.id.shop_certify_success_personal_manual_identity_front_img)
    YzImgView mIdentityFrontImg;
    @BindView(R.id.shop_certify_success_shop_info_shop_name)
    TextView mShopInfoName;
    @BindView(R.id.shop_certify_success_shop_info_shop_category)
    TextView mShopInfoCategory;

    /**
     * Filled in onViewReady. showIdentityType indexes into it, so that callback must not run before
     * the view is ready.
     */
    private String[] identityTypeNames;

    @Override
    public void showShopCategory(String category) {
        mShopInfoCategory.setText(category);
    }

    @Override
    public void showShopName(String shopName) {
        mShopInfoName.setText(shopName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_certify_success_personal_manual;
    }

    /**
     * Paired with unregisterEvents in onViewDestroyed. Each registration made here is undone when
     * the view goes away.
     */
    @Override
    protected void initData() {
        this.presenter.registerEvents();
    }

    /**
     * The identity type names are read first, so the array exists before the presenter is asked to
     * load anything. The toolbar is set up before the presenter calls start.
     */
    @Override
    protected void onViewReady(View view, @Nullable Bundle savedInstanceState) {
        identityTypeNames = context.getResources().getStringArray(R.array.certify_idcard_type);
        mToolbar.setTitle(R.string.pf_shop_certify_type_personal);
        setupToolbar(mToolbar);
        this.presenter.load();
        this.presenter.loadCertifyResult();
    }

    @Override
    protected void onViewDestroyed() {
        this.presenter.unregisterEvents();
    }

    /**
     * The only place the presenter field is assigned. The lifecycle methods and the click handler
     * all read it.
     */
    public void bindPresenter(ManualCertifySuccessContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showIdentityType(int type) {
        // identity types are 1-based; values outside 1..7 fall back to the first entry
        int index = 0;
        if (type > 0 && type < 8) {
            index = type - 1;
        }
        // For example, type 3 shows entry 2. Type 7 needs the array to hold at least seven
        // names, or this throws ArrayIndexOutOfBoundsException.
        mIdentityTypeTv.setText(identityTypeNames[index]);
    }

    /**
     * Opens the certification edit screen for the given ShopInfo on top of this page.
     */
    @Override
    public void openCertifyEdit(ShopInfo shopInfo) {
        startFragment(ShopCertifyEditFragment.newInstance(shopInfo));
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getParcelable returns null when the key is absent, and in that case the presenter
        // receives null.
        ShopInfo shopInfo = getArguments().getParcelable("shop_info");
        // The new presenter is not stored here. The field is filled only when setPresenter is
        // called with it.
        new ManualCertifySuccessPresenter(this, shopInfo);
    }

    /**
     * Contract hook. It does nothing beyond delegating to bindPresenter.
     */
    @Override
    public void setPresenter(ManualCertifySuccessContract.Presenter presenter) {
        bindPresenter(presenter);
    }
}
