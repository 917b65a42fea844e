/*
 * Lets the merchant set a shop banner: it shows the current banner, shop name and merchant number,
 * opens the rules screen, picks an image and returns the chosen banner to the previous screen.
 * newInstance stores shopInfo and an optional banner, and onCreate builds a
 * StoreBannerSelectPresenter from them. That presenter must reach setPresenter before any callback
 * uses it. Clicks, back presses and the picker result all go to the presenter, which answers
 * through the show, confirm, finish and close methods.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.StoreBannerSelectContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.presenter.StoreBannerSelectPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.gallery.ImageSelector;
import com.youzan.yzimg.YzImgView;

import java.util.ArrayList;

/**
 * Screen for choosing a shop banner. It implements StoreBannerSelectContract.View and routes
 * clicks, back presses and picker results to the StoreBannerSelectContract.Presenter it holds.
 */
public class StoreCertifyBannerSelectFragment extends DialogSupportFragment implements StoreBannerSelectContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.store_certify_banner_select_image_view)
    YzImgView mBannerImageView;
    @BindView(R.id.store_certify_banner_select_banner_tips)
    TextView mBannerTips;
    @BindView(R.id.store_certify_banner_select_youzan_num_tv)
    TextView mYouzanNumTv;
    @BindView(R.id.store_certify_banner_select_shop_name_tv)
    TextView mShopNameTv;

    /**
     * Filled only through bindPresenter; it is null until the presenter created in onCreate is
     * passed to setPresenter.
     */
    private StoreBannerSelectContract.Presenter presenter;

    /**
     * banner may be null. It is passed unchanged to StoreBannerSelectPresenter.
     */
    public static StoreCertifyBannerSelectFragment newInstance(ShopInfo shopInfo, String banner) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable("shop_info", shopInfo);
        arguments.putString("banner", banner);
        final StoreCertifyBannerSelectFragment fragment = new StoreCertifyBannerSelectFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.physical_shop_auth);
        setupToolbar(mToolbar);
        presenter.load();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_store_certify_select_banner;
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
        final Bundle arguments = getArguments();
        ShopInfo shopInfo = arguments.getParcelable("shop_info");
        // Read back under the same "banner" key that finishWithBanner uses for its result.
        String banner = arguments.getString("banner");
        new StoreBannerSelectPresenter(this, shopInfo, banner);
    }

    @Override
    public void openBannerRoles(ShopInfo shopInfo) {
        // Only shopInfo is handed to the rules screen.
        startFragment(StoreCertifyBannerRolesFragment.newInstance(shopInfo));
    }

    @Override
    public void showBanner(String url) {
        mBannerImageView.loadUrl(url);
    }

    @Override
    public void confirmGiveUp() {
        // The message and both button labels are string resource ids; the single callback receives
        // whichever button was pressed.
        DialogUtils.showResButtonsSingle(context, R.string.store_certify_confirm_give_up_select_banner,
                R.string.pf_confirm, R.string.pf_cancel, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button gives up through the presenter; any other
                        // action just dismisses the dialog and leaves this screen open.
                        if (which == DialogAction.POSITIVE) {
                            presenter.giveUp();
                        }else{
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void showMerchantNumber(String merchantNumber) {
        mYouzanNumTv.setText(merchantNumber);
    }

    @Override
    public void showShopName(String shopName) {
        mShopNameTv.setText(shopName);
    }

    @Override
    public void finishWithBanner(String banner) {
        final Bundle bundle = new Bundle();
        bundle.putString("banner", banner);
        // Sets RESULT_OK with the banner under "banner" and then pops; close() pops without
        // setting any result.
        setFragmentResult(Activity.RESULT_OK, bundle);
        popFragment();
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
    public void showToast(String message) {
        showToastMessage(message);
    }

    @Override
    public void close() {
        popFragment();
    }

    @Override
    public void setPresenter(StoreBannerSelectContract.Presenter p) {
        bindPresenter(p);
    }

    @SuppressWarnings("WeakerAccess")
    public void bindPresenter(StoreBannerSelectContract.Presenter presenter) {
        // Every assignment of presenter goes through here.
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @OnClick(R.id.store_certify_banner_select_set_banner_btn)
    void onSetBannerBtnClick() {
        presenter.confirmBanner();
    }

    @OnClick(R.id.store_certify_banner_select_specification_layout)
    void onSpecificationLayoutClick() {
        presenter.openBannerRoles();
    }

    @OnClick(R.id.store_certify_banner_select_image_view)
    void onBannerImageViewClick() {
        // Tapping the banner image itself, not a separate button, starts image selection through
        // the presenter.
        presenter.pickBannerImage();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns true so the back press counts as handled here; whether the screen then closes is
        // up to presenter.back().
        presenter.back();
        return true;
    }

    @Override
    public void pickBannerImage() {
        // the picked image comes back in onActivityResult with request code 161
        ImageSelector.newSelectorBuilder().setSingleMode().startSelector(activity, 161);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike the demo step, super.onActivityResult is not called, and a non-OK result returns
        // before any request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 161 must match the code passed in pickBannerImage. Only the first selected path is
        // forwarded.
        if (requestCode == 161) {
            ArrayList<String> strings = data.getStringArrayListExtra("select_result");
            // Needs data and a non-empty "select_result" list; a missing or empty list throws
            // here.
            String path = strings.get(0);
            presenter.setBannerPath(path);
        }
    }

    @Override
    public void showTip(int resId) {
        // Resolves to the inherited showToast overload that takes a resource id, not to
        // showToast(String) above.
        showToast(resId);
    }
}
