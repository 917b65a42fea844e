/*
 * Displays the step that shows an example banner and the merchant number, and it moves on either
 * through the next button or by picking a single image. newInstance packs six values into the
 * argument bundle, and onCreate unpacks them under the same keys to build a
 * StoreBannerDemoPresenter. That presenter must reach setPresenter or bindPresenter before any
 * lifecycle callback uses the presenter field. The presenter then drives the screen through the
 * show and open methods. A picked image path comes back through onActivityResult and goes to
 * nextStepWithBanner.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.StoreBannerDemoContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.dornevik.pifa.business.shop.presenter.StoreBannerDemoPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.gallery.ImageSelector;
import com.youzan.yzimg.YzImgView;

import java.util.ArrayList;

/**
 * Screen for the banner demo step. It implements StoreBannerDemoContract.View and holds a
 * StoreBannerDemoContract.Presenter, and it sends every lifecycle event and click to that object.
 */
public class StoreCertifyBannerDemoFragment extends DialogSupportFragment implements StoreBannerDemoContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.store_certify_banner_demo_youzan_number_tv)
    TextView mYouzanNumberTv;
    @BindView(R.id.store_certify_banner_demo_photo_tips_tv)
    TextView mPhotoTipsTv;
    @BindView(R.id.store_certify_banner_demo_photo_demo_image_view)
    YzImgView mBannerImageView;

    /**
     * Assigned only in bindPresenter. onCreate does not keep the presenter it builds, so this
     * field stays null until setPresenter or bindPresenter runs, and every call below needs it
     * set.
     */
    private StoreBannerDemoContract.Presenter presenter;

    public static StoreCertifyBannerDemoFragment newInstance(ShopInfo shopInfo, StoreLocation storeLocation,
                                                         String address, String areaCode, String contact,
                                                         ArrayList<String> images) {
        // These keys must match the ones read in onCreate. areaCode is stored under
        // "dangkou_number" and contact under "mobile", so renaming a key on one side alone loses
        // that value.
        final Bundle arguments = new Bundle();
        arguments.putParcelable("shop_info", shopInfo);
        arguments.putParcelable("store_location", storeLocation);
        arguments.putString("address", address);
        arguments.putString("mobile", contact);
        arguments.putString("dangkou_number", areaCode);
        arguments.putStringArrayList("store_images", images);
        final StoreCertifyBannerDemoFragment fragment = new StoreCertifyBannerDemoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.physical_shop_auth);
        setupToolbar(mToolbar);
        // load() comes after toolbar setup, once the views are bound, because the show methods it
        // may trigger write straight into the bound views.
        presenter.load();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_store_certify_banner_demo;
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
        // is null and the first read throws.
        final Bundle arguments = getArguments();
        ShopInfo shopInfo = arguments.getParcelable("shop_info");
        StoreLocation storeLocation = arguments.getParcelable("store_location");
        String address = arguments.getString("address");
        String contact = arguments.getString("mobile");
        String areaCode = arguments.getString("dangkou_number");
        ArrayList<String> images = arguments.getStringArrayList("store_images");
        // The presenter is constructed here but not stored; it reaches the field through
        // setPresenter. Its parameters put areaCode before contact, as newInstance does.
        new StoreBannerDemoPresenter(this, shopInfo, storeLocation, address, areaCode, contact, images);
    }

    @Override
    public void openStoreCertifySubmit(ShopInfo shopInfo, StoreLocation storeLocation,
                             String address, String areaCode, String contact,
                             ArrayList<String> images, String picture) {
        // Forwards all seven values to the submit step in the order they were received.
        startFragment(StoreCertifySubmitFragment.newInstance(shopInfo, storeLocation, address, areaCode, contact, images, picture));
    }

    @Override
    public void showExampleBanner(String url) {
        mBannerImageView.loadUrl(url);
    }

    @Override
    public void showMerchantNumber(String merchantNumber) {
        mYouzanNumberTv.setText(merchantNumber);
        // The string resource is a format string, and merchantNumber is its only argument.
        String tips = String.format(context.getString(R.string.offline_shop_face_take_photo_tips), merchantNumber);
        mPhotoTipsTv.setText(tips);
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
    public void showTip(int resId) {
        // Resolves to the inherited showToast overload that takes a resource id, not to
        // showToast(String) above.
        showToast(resId);
    }

    @Override
    public void setPresenter(StoreBannerDemoContract.Presenter p) {
        bindPresenter(p);
    }

    @SuppressWarnings("WeakerAccess")
    public void bindPresenter(StoreBannerDemoContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @OnClick(R.id.store_certify_banner_demo_step_next_btn)
    void onStepNextBtnClick() {
        presenter.nextStep();
    }

    @Override
    public void pickBannerImage() {
        // the picked image comes back in onActivityResult with request code 161
        ImageSelector.newSelectorBuilder().setSingleMode().startSelector(activity, 161);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs before the result-code check, so the base class also sees cancelled results.
        super.onActivityResult(requestCode, resultCode, data);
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
            // Goes to nextStepWithBanner, not nextStep, so the presenter receives the picked path.
            presenter.nextStepWithBanner(path);
        }
    }
}
