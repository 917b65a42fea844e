/*
 * Runs the final submission step of store certification. It shows the banner, shop name and
 * merchant number, lets the user replace the banner, and confirms before submitting. onCreate
 * unpacks seven arguments and hands them to a new StoreCertifySubmitPresenter. onViewReady then
 * calls presenter.load, so the presenter must be bound through setPresenter before the view is
 * ready. The banner image view calls presenter.pickBannerImage. The view-side pickBannerImage
 * opens a single-image selector with request code 161, and its result reaches
 * presenter.setBannerPath through onActivityResult. The submit button goes through
 * presenter.confirmSubmit, a confirmation dialog, then presenter.submit. Upload progress is shown
 * with showUploadProgress and ended with finishUploadProgress.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.StoreCertifySubmitContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.dornevik.pifa.business.shop.presenter.StoreCertifySubmitPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.RoundProgressDialog;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.gallery.ImageSelector;
import com.youzan.yzimg.YzImgView;

import java.util.ArrayList;

public class StoreCertifySubmitFragment extends DialogSupportFragment implements StoreCertifySubmitContract.View{


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.store_certify_submit_banner_img_view)
    YzImgView mBannerImgView;
    @BindView(R.id.store_certify_submit_banner_img_tips)
    TextView mBannerImgTips;
    @BindView(R.id.store_certify_submit_shop_name_tv)
    TextView mShopNameTv;
    @BindView(R.id.store_certify_submit_youzan_num_tv)
    TextView mYouzanNumTv;
    @BindView(R.id.store_certify_submit_submit_btn)
    Button mSubmitBtn;

    private StoreCertifySubmitContract.Presenter presenter;
    /**
     * Created lazily by showUploadProgress and reused by finishUploadProgress. Null until the
     * first upload.
     */
    private RoundProgressDialog progressDialog;

    /**
     * Each argument goes under the key that onCreate reads back. Note that detailAddress is stored
     * as "address" and mobileNum as "mobile", so renaming a key means changing both places.
     */
    public static StoreCertifySubmitFragment newInstance(ShopInfo shopInfo, StoreLocation location,
                                                         String detailAddress, String dangkouNumber, String mobileNum,
                                                         ArrayList<String> selectImages, String bannerImage) {
        Bundle args = new Bundle();
        args.putParcelable("shop_info", shopInfo);
        args.putParcelable("store_location", location);
        args.putString("address", detailAddress);
        args.putString("dangkou_number", dangkouNumber);
        args.putString("mobile", mobileNum);
        args.putStringArrayList("select_images", selectImages);
        args.putString("banner_image", bannerImage);

        StoreCertifySubmitFragment fragment = new StoreCertifySubmitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void backToBaseInfo() {
        // Returns to the StoreCertifyBaseInfoFragment already on the back stack rather than
        // pushing a new one.
        popTo(StoreCertifyBaseInfoFragment.class, true);
    }

    @Override
    public void showToast(int id) {
        showToastRes(id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_store_certify_submit;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {

        mToolbar.setTitle(R.string.physical_shop_auth);
        setupToolbar(mToolbar);

        // Runs after the toolbar is set up. It needs the presenter already bound, or it throws.
        presenter.load();
    }

    public void bindPresenter(StoreCertifySubmitContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showBanner(String url) {
        mBannerImgView.loadUrl(url);
    }

    @Override
    public void showUploadProgress() {
        // A new dialog is built only when none exists or the previous one is no longer showing.
        // Repeated calls during an upload therefore don't stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            this.progressDialog = new RoundProgressDialog(mActivity);
            progressDialog.show();

            progressDialog.getProgressBar().setMax(1000);
            progressDialog.setKeepOpen(true);

            progressDialog.startProgress();
        }
    }

    @Override
    public void showShopName(String
                                     shopName) {
        mShopNameTv.setText(shopName);
    }

    @Override
    protected void initData() {
        presenter.onPause();
    }

    @Override
    public void pickBannerImage() {
        // Request code 161 must match the check in onActivityResult, or the picked image is
        // ignored.
        ImageSelector.newSelectorBuilder().setSingleMode().startSelector(activity, 161);
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onDestroy();
    }

    @Override
    public void confirmSubmit() {
        DialogUtils.showResButtonsSingle(mActivity, R.string.shop_auth_confirm_submit, R.string.pf_confirm, R.string.pf_cancel, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Only the positive button submits. Any other action just dismisses the dialog.
                if (which == DialogAction.POSITIVE) {
                    presenter.submit();
                } else {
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
    public void showMessage(String msg) {
        showToastMessage(msg);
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
    public void finishUploadProgress(DialogInterface.OnDismissListener dialogListener) {
        // Does nothing unless the progress dialog is currently showing. A null listener leaves any
        // earlier dismiss listener in place. A non-null one is attached before finishProgress is
        // called.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (dialogListener != null) {
                progressDialog.setOnDismissListener(dialogListener);
            }
            progressDialog.finishProgress();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results for other request codes are ignored.
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == 161) {

                ArrayList<String> selectPath = data
                        .getStringArrayListExtra("select_result");

                // Only the first path is used, matching the single-selection mode. This assumes a
                // non-null intent carrying a non-empty "select_result" list, or it throws.
                String bannerPath = selectPath.get(0);

                presenter.setBannerPath(bannerPath);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes newInstance built the fragment. A missing bundle throws here, and a missing key
        // just yields null for that value.
        Bundle bundle = getArguments();
        ShopInfo shopInfo = bundle.getParcelable("shop_info");
        StoreLocation location = bundle.getParcelable("store_location");
        String address = bundle.getString("address");
        String mobile = bundle.getString("mobile");
        String bannerImage = bundle.getString("banner_image");
        String dangkouNumber = bundle.getString("dangkou_number");
        ArrayList<String> selectImages = bundle.getStringArrayList("select_images");

        // The presenter is not kept here. The presenter field is set only if setPresenter is
        // called; otherwise onViewReady's load call throws.
        new StoreCertifySubmitPresenter(this,
                shopInfo, location, address, dangkouNumber, mobile, selectImages, bannerImage);
    }

    @OnClick(R.id.store_certify_submit_banner_img_view)
    void onStoreBannerImageClick() {
        presenter.pickBannerImage();
    }

    /**
     * Confirmation goes through the presenter, which decides whether to show the dialog via
     * confirmSubmit.
     */
    @OnClick(R.id.store_certify_submit_submit_btn)
    void onCertifySubmitBtnClick() {
        presenter.confirmSubmit();
    }

    // Untyped entry point of the view interface; forwards to the typed binder.
    @Override
    public void setPresenter(StoreCertifySubmitContract.Presenter o) {
        bindPresenter(o);
    }
}
