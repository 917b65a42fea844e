/*
 * Shows a rejected store certification and lets the user correct it and submit it again: banner,
 * location, detail address, mobile number, stall number and store photos, with error lines the
 * presenter can fill or hide. newInstance carries the ShopInfo in the arguments, and onCreate
 * builds a ShopCertifyPresenter that registers itself through setPresenter. subscribe, load and
 * unsubscribe follow initData, onViewReady and onViewDestroyed. Results come back on three request
 * codes: 161 for gallery photos in onActivityResult, and 162 for the location and 163 for the
 * banner in onFragmentResult. Submission is confirmed through a dialog, and upload progress
 * appears in a RoundProgressDialog kept apart from the loading dialog.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.adapter.PhotoGridAdapter;
import com.dornevik.pifa.business.shop.contract.StoreCertifyFailedContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.dornevik.pifa.business.shop.entity.ShopOption;
import com.dornevik.pifa.business.shop.presenter.ShopCertifyPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.DeleteEditText;
import com.dornevik.pifa.medium.view.RoundProgressDialog;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.gallery.ImageSelector;
import com.youzan.yzimg.YzImgView;

import java.util.ArrayList;
import java.util.List;

public class StoreCertifyFailedFragment extends DialogSupportFragment implements
                                                                      StoreCertifyFailedContract.View {

    /**
     * Argument key written by newInstance and read by onCreate; the two must match, or the
     * presenter receives a null ShopInfo.
     */
    private static final String KEY_SHOP_INFO =
            "shop_info";


    @BindView(R.id.toolbar)
    Toolbar                         mToolbar;
    @BindView(R.id.store_certify_failed_banner_empty_layout)
    LinearLayout                    mBannerEmptyLayout;
    @BindView(R.id.store_certify_failed_banner_edit_layout)
    LinearLayout                    mBannerEditLayout;
    @BindView(R.id.store_certify_failed_banner_image_view)
    YzImgView mBannerImageView;
    @BindView(R.id.store_certify_failed_banner_error_msg_tv)
    TextView                        mBannerErrorMsgTv;
    @BindView(R.id.store_certify_failed_location_tv)
    TextView                        mLocationTv;
    @BindView(R.id.store_certify_failed_location_item_layout)
    LinearLayout                    mLocationItemLayout;
    @BindView(R.id.store_certify_failed_detail_address)
    DeleteEditText                      mDetailAddressTv;
    @BindView(R.id.store_certify_failed_detail_address_layout)
    LinearLayout                    mDetailAddressLayout;
    @BindView(R.id.store_certify_failed_address_error_msg_tv)
    TextView                        mAddressErrorMsgTv;
    @BindView(R.id.store_certify_failed_mobile_num_tv)
    DeleteEditText                      mMobileNumTv;
    @BindView(R.id.store_certify_failed_mobile_error_msg_tv)
    TextView                        mMobileErrorMsgTv;
    @BindView(R.id.store_certify_failed_detail_address_tips)
    TextView                        mDetailAddressTips;
    @BindView(R.id.store_certify_failed_dangkou_number)
    DeleteEditText                      mDangkouNumberTv;
    @BindView(R.id.store_certify_failed_store_images_grid)
    GridView                        mStoreImagesGrid;
    @BindView(R.id.store_certify_failed_store_images_error_msg_tv)
    TextView                        mStoreImagesErrorMsgTv;
    @BindView(R.id.store_certify_failed_submit_again_btn)
    Button                          mSubmitAgainBtn;

    /**
     * Set only through setPresenter. Every click, result and lifecycle handler dereferences it, so
     * it must be set before initData and onViewReady run.
     */
    private StoreCertifyFailedContract.Presenter presenter;

    /**
     * Null until initPhotoGrid runs; showPhotos and adjustGridHeight depend on it being set.
     */
    private PhotoGridAdapter photoAdapter;

    /**
     * Holds the upload dialog that showUploadProgress opened, so finishUploadProgress can reach
     * the same instance. It is separate from the dialog used by showLoading.
     */
    private RoundProgressDialog progressDialog;

    public static StoreCertifyFailedFragment newInstance(ShopInfo
            shopInfo) {

        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_SHOP_INFO, shopInfo);

        StoreCertifyFailedFragment fragment = new StoreCertifyFailedFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShopInfo shopInfo = getArguments().getParcelable(KEY_SHOP_INFO);
        // The presenter is not stored from this expression; the field is filled only when
        // setPresenter is called.
        new ShopCertifyPresenter(this,shopInfo);
    }


    @Override
    protected void initData() {
        presenter.subscribe();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_store_certify_failed;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.physical_shop_auth);
        setupToolbar(mToolbar);
        presenter.load();
        setSwipeBackEnable(false);
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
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
    public void showDetailAddress(String address) {
        mDetailAddressTv.setText(address);
    }

    @Override
    public void showMobileNumber(String mobile) {
        mMobileNumTv.setText(mobile);
    }

    @Override
    public void showPhotos(List<String> photos) {
        photoAdapter.setPhotos(photos);
        adjustGridHeight();
    }

    @Override
    public void showMessage(@StringRes int message) {
        DialogUtils.showCancelableMessage(mActivity, message, R.string.pf_known, false);
    }

    @Override
    public void pickPhotos(int index, List<String> photos) {
        // Copies into a fresh list, so a null photos argument becomes an empty preselection.
        ArrayList<String> preSelected = new ArrayList<>();
        if (photos != null) {

            preSelected.addAll(photos);
        }
        // The cap of 8 equals setMaxCount(8) in initPhotoGrid, and request code 161 must match the
        // check in onActivityResult.
        ImageSelector.newSelectorBuilder()
                     .setMaxSelectCount(8)
                     .addDefaultList(preSelected)
                     .startSelector(activity, 161);
    }

    @Override
    public void setPresenter(StoreCertifyFailedContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 161 matches the ImageSelector request code in pickPhotos.
        if (resultCode == Activity.RESULT_OK && requestCode == 161) {
            presenter.setPhotos(data.getStringArrayListExtra("select_result"));

        }

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // From openStoreLocation.
                case 162:
                    StoreLocation location = data.getParcelable("store_location");

                    // Bundle.getParcelable returns null when the key is absent, and that null is
                    // passed on unchanged.
                    presenter.setLocation(location);
                    break;
                // From openBannerSelect. The default "" keeps path non-null when the key is absent.
                case 163:
                    String path = data.getString("banner", "");

                    presenter.setBannerPath(path);
                    break;
                // Codes other than 162 and 163 have no handler here.
                default:
                    break;

            }
        }

    }


    @Override
    public void confirmSubmit() {
        // Only the positive button calls presenter.submit; cancel dismisses the dialog and leaves
        // the edited values on screen.
        DialogUtils.showResButtonsSingle(mActivity, R.string.offline_shop_auth_confirm_submit, R.string.pf_confirm, R.string.pf_cancel,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            presenter.submit();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void showBannerError(String error) {
        // TextUtils.isEmpty treats null and empty text alike. Either one hides the error line with
        // GONE, which also frees its space; any other text makes the line visible and shows that
        // text.
        if (!TextUtils.isEmpty(error)) {
            mBannerErrorMsgTv.setVisibility(View.VISIBLE);
            mBannerErrorMsgTv.setText(error);
        } else {
            mBannerErrorMsgTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAddressError(String error) {
        // Same show-or-hide rule as showBannerError, applied to the address error line.
        if (!TextUtils.isEmpty(error)) {
            mAddressErrorMsgTv.setVisibility(View.VISIBLE);
            mAddressErrorMsgTv.setText(error);
        } else {
            mAddressErrorMsgTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMobileError(String error) {
        // Same show-or-hide rule, applied to the mobile error line.
        if (!TextUtils.isEmpty(error)) {
            mMobileErrorMsgTv.setVisibility(View.VISIBLE);
            mMobileErrorMsgTv.setText(error);
        } else {
            mMobileErrorMsgTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPhotosError(String error) {
        // Same show-or-hide rule, applied to the photo grid's error line.
        if (!TextUtils.isEmpty(error)) {
            mStoreImagesErrorMsgTv.setVisibility(View.VISIBLE);
            mStoreImagesErrorMsgTv.setText(error);
        } else {
            mStoreImagesErrorMsgTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void initPhotoGrid(List<ShopOption> photos) {
        // Builds the adapter around the presenter's ShopOption list and sends deletes, add
        // requests and item taps back to the presenter.
        photoAdapter = new PhotoGridAdapter(mActivity, photos);
        photoAdapter.setPlaceholderTexts(R.string.shop_upload_store_banner, R.string.shop_upload_store_door_num
                , R.string.shop_upload_store_doorway, R.string.shop_upload_store_environment);
        // Eight matches the selector cap in pickPhotos.
        photoAdapter.setMaxCount(8);
        photoAdapter.setAddLabelRes(R.string.shop_upload_store_environment);
        mStoreImagesGrid.setAdapter(photoAdapter);
        photoAdapter.setOnPhotoDeleteListener(new PhotoGridAdapter.OnPhotoDeleteListener() {
            @Override
            public void onPhotoDelete(int index) {
                presenter.removePhotoAt(index);
            }
        });
        photoAdapter.setOnAddPhotoListener(new PhotoGridAdapter.OnAddPhotoListener() {
            @Override
            public void onAddPhoto(int requestCode) {
                presenter.addPhotos(requestCode);
            }
        });
        photoAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.editPhotos();
            }
        });
        // syncItems runs after every listener is attached; the grid is then resized for the
        // resulting item count.
        photoAdapter.syncItems();
        adjustGridHeight();
    }


    @Override
    public void showBannerEmpty(String path) {
        // Shows the empty placeholder and hides the image; showBanner does the reverse.
        mBannerEmptyLayout.setVisibility(View.VISIBLE);
        mBannerImageView.setVisibility(View.GONE);
    }

    @Override
    public void showDangkouNumber(String number) {
        mDangkouNumberTv.setText(number);
    }

    @Override
    public void showToast(String content) {
        showToastMessage(content);

    }

    @Override
    public void showToastRes(int id) {
        showToast(id);
    }

    @Override
    public void close() {

        pop();
    }

    @Override
    public void showBanner(String path) {
        mBannerEmptyLayout.setVisibility(View.GONE);
        mBannerImageView.setVisibility(View.VISIBLE);
        // The given path goes to the image view as it is.
        mBannerImageView.loadUrl(path);
    }

    @Override
    public void confirmGiveUpEdit() {
        DialogUtils.showResButtonsSingle(mActivity, R.string.store_certify_confirm_give_up_edit, R.string.pf_confirm, R.string.pf_cancel,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {

                            presenter.close();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
    }


    @Override
    public void openStoreLocation(StoreLocation location) {
        // Request code 162 routes the reply to the location case of onFragmentResult.
        startForResult(StoreLocationFragment.newInstance(location), 162);
    }

    @Override
    public void openBannerSelect(ShopInfo shopInfo, String path) {
        // Request code 163 routes the reply to the banner case of onFragmentResult. The current
        // banner path is handed to the selector.
        startForResult(StoreCertifyBannerSelectFragment.newInstance(shopInfo, path), 163);
    }

    @Override
    public void showLocationName(String text) {
        mLocationTv.setText(text);
    }

    @Override
    public void finishUploadProgress(DialogInterface.OnDismissListener dismissListener) {
        // Does nothing unless the upload dialog is on screen, so a listener passed after the
        // dialog has closed is never attached.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (dismissListener != null) {
                // The listener is attached before finishProgress, so it is already registered if
                // finishing leads to dismissal.
                progressDialog.setOnDismissListener(dismissListener);
            }
            progressDialog.finishProgress();
        }
    }

    @Override
    public void showUploadProgress() {
        // A new dialog is created only when none is showing, so repeated calls during an upload
        // reuse the open dialog instead of stacking new ones.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new RoundProgressDialog(mActivity);
            progressDialog.show();
            // The progress bar's range is set to 0 to 1000 after show and before progress starts.
            progressDialog.getProgressBar().setMax(1000);
            progressDialog.setKeepOpen(true);
            progressDialog.startProgress();
        }
    }


    @Override
    public boolean onBackPressedSupport() {
        // Consumes every back press; leaving depends on the presenter, for example through
        // confirmGiveUpEdit.
        presenter.handleBackPressed();
        return true;
    }

    // The grid shows four photos per row; size it so every row fits.
    private void adjustGridHeight() {
        // Item 0 is measured with both specs UNSPECIFIED (the value 0), and its height is used for
        // every row.
        View itemView = photoAdapter.getView(0, null, mStoreImagesGrid);
        itemView.measure(0, 0);
        int eachHeight = itemView.getMeasuredHeight();
        int rowCount;
        // Rows equal the item count divided by four and rounded up, with a minimum of one. For
        // example, 3 items give 1 row, 5 give 5/4 = 1 plus 1 = 2, and 8 give 2.
        if (photoAdapter.getCount() <= 4) {
            rowCount = 1;
        } else {
            rowCount = photoAdapter.getCount() / 4;
            if (photoAdapter.getCount() % 4 != 0) {
                rowCount++;
            }
        }
        ViewGroup.LayoutParams params = mStoreImagesGrid.getLayoutParams();
        // Adds the grid's top and bottom padding. For example, 3 rows of 90px with 8px padding on
        // each side gives 286px.
        params.height = rowCount * eachHeight
                + mStoreImagesGrid.getPaddingTop()
                + mStoreImagesGrid.getPaddingBottom();

        mStoreImagesGrid.setLayoutParams(params);
    }


    /**
     * The empty placeholder and the filled banner both lead to the same banner selection through
     * the presenter.
     */
    @OnClick(R.id.store_certify_failed_banner_empty_layout)
    void onBannerEmptyLayoutClick() {
        presenter.openBannerSelect();
    }

    @OnClick(R.id.store_certify_failed_banner_edit_layout)
    void onBannerEditLayoutClick() {
        presenter.openBannerSelect();

    }

    @OnClick(R.id.store_certify_failed_location_item_layout)
    void onStoreLocationItemClick() {
        presenter.chooseStoreLocation();

    }


    @OnClick(R.id.store_certify_failed_submit_again_btn)
    void onSubmitAgainBtnClick() {
        // Only the three editable texts are read. Location and banner are not passed here, because
        // the presenter receives them through setLocation and setBannerPath.
        String detailAddress = mDetailAddressTv.getText().toString().trim();
        String mobileNum = mMobileNumTv.getText().toString().trim();
        String dangkouNumber = mDangkouNumberTv.getText().toString().trim();
        // The texts go to presenter.confirmSubmit. In this view, presenter.submit is called only
        // from the positive button of the dialog in confirmSubmit().
        presenter.confirmSubmit(detailAddress, mobileNum, dangkouNumber);
    }

}
