/*
 * Shows a certified store's banner, address, contact number and an editable photo grid. It is a
 * passive view: a presenter pushes data in through the contract methods, and the clicks and dialog
 * choices go back to it. newInstance packs the ShopInfo into the arguments, onCreate unpacks it to
 * build the presenter, and onViewReady then asks the presenter to load. Photo picking goes out to
 * an image selector under request code 161 and comes back through onActivityResult to
 * presenter.setPhotos. The grid adapter created in initPhotoGrid is shared by showPhotos and
 * updatePhotosGridHeight, so initPhotoGrid has to run before either of them.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.adapter.PhotoGridAdapter;
import com.dornevik.pifa.business.shop.contract.StoreCertifySuccessContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopOption;
import com.dornevik.pifa.business.shop.presenter.StorePhotosPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.RoundProgressDialog;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.gallery.ImageSelector;
import com.youzan.yzimg.YzImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen shown after store certification, with banner, address, contact number and a photo grid.
 * The presenter field is only assigned through setPresenter; onCreate builds StorePhotosPresenter
 * with this fragment and keeps no reference to it.
 */
public class StoreCertifySuccessFragment extends DialogSupportFragment implements
        StoreCertifySuccessContract.View {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.store_certify_success_banner_image_view)
    YzImgView mBannerImageView;

    @BindView(R.id.store_certify_success_address_tv)
    TextView mStoreAddressTv;

    @BindView(R.id.store_certify_success_contact_mobile_tv)
    TextView mContactMobileTv;

    @BindView(R.id.store_certify_success_photos_grid)
    GridView mStorePhotosGrid;

    /**
     * Null until initPhotoGrid runs; showPhotos and updatePhotosGridHeight use it without a null
     * check.
     */
    private PhotoGridAdapter photosAdapter;

    /**
     * Assigned only in setPresenter; every lifecycle hook and click handler below calls through
     * it, so it must be set before any of them runs.
     */
    private StoreCertifySuccessContract.Presenter presenter;

    /**
     * Null until the first showUploadProgress; replaced by a fresh dialog whenever the previous
     * one is no longer showing.
     */
    private RoundProgressDialog progressDialog;

    /**
     * The key "shop_info" must match the one onCreate reads back; passing the ShopInfo as a
     * Parcelable lets it live in the fragment's arguments.
     */
    public static StoreCertifySuccessFragment newInstance(ShopInfo shopInfo) {
        Bundle args = new Bundle();
        args.putParcelable("shop_info", shopInfo);

        StoreCertifySuccessFragment fragment = new StoreCertifySuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sizes the grid to fit all its rows. It assumes four columns and uses the first item's height
     * for every row. Six photos give 6 / 4 = 1 with remainder 2, so 2 rows and a height of
     * itemHeight * 2 plus top and bottom padding. Four or fewer, including none, count as one row.
     * Needs photosAdapter, so initPhotoGrid must have run first.
     */
    private void updatePhotosGridHeight() {
        View listItem = photosAdapter.getView(0, null, mStorePhotosGrid);
        // Zero for both specs is MeasureSpec.UNSPECIFIED, so the item reports its natural height
        // rather than one limited by the grid.
        listItem.measure(0, 0);

        int itemHeight = listItem.getMeasuredHeight();

        int lineNum;

        if (photosAdapter.getCount() <= 4) {
            lineNum = 1;
        } else {
            lineNum = photosAdapter.getCount() / 4;
            if (photosAdapter.getCount() % 4 != 0) {
                lineNum++;
            }
        }

        // Reusing the grid's existing LayoutParams keeps its width and parent-specific settings;
        // only the height is overwritten.
        ViewGroup.LayoutParams params = mStorePhotosGrid.getLayoutParams();

        int totalHeight = itemHeight * lineNum + mStorePhotosGrid.getPaddingTop()
                + mStorePhotosGrid.getPaddingBottom();
        params.height = totalHeight;
        // Setting the params again requests a new layout pass so the new height takes effect.
        mStorePhotosGrid.setLayoutParams(params);
    }

    @Override
    public void showUploadProgress() {
        // A new dialog is created only when none is showing, so repeated calls do not stack
        // dialogs. It stays open until finishUploadProgress calls finishProgress.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new RoundProgressDialog(mContext);
            progressDialog.show();
            progressDialog.getProgressBar().setMax(1000);
            progressDialog.setKeepOpen(true);
            progressDialog.startProgress();
        }
    }

    @Override
    public void toastMessage(@StringRes int message) {
        showToast(message);
    }

    @Override
    public void pickPhotos(int index, List<String> photos) {
        // A null list becomes an empty default list for the selector; otherwise the current photos
        // are handed over as its defaults.
        ArrayList<String> result = new ArrayList<>();
        if (photos != null) {
            result.addAll(photos);
        }

        // The cap of 8 matches setMaxCount in initPhotoGrid, and 161 must match the case in
        // onActivityResult that passes the selection to the presenter.
        ImageSelector.newSelectorBuilder()
                .setMaxSelectCount(8).addDefaultList(result).startSelector(activity,
                161);
    }

    @Override
    public void finishUploadProgress(DialogInterface.OnDismissListener listener) {
        // When no dialog is showing, nothing happens and the listener is never attached, so a
        // caller waiting on it gets no callback.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (listener != null) {
                // The listener is attached before finishProgress so it is already registered
                // whatever finishProgress does to the dialog.
                progressDialog.setOnDismissListener(listener);
            }
            progressDialog.finishProgress();

        }
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.physical_shop_auth);
        setupToolbar(mToolbar);

        // Load runs only after the toolbar is set up, because its results come back through
        // methods that write into the bound views.
        presenter.load();
    }

    @Override
    public void setPresenter(final StoreCertifySuccessContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void openStoreBaseInfo(ShopInfo shopInfo) {

        // Pushes StoreCertifyBaseInfoFragment onto this fragment's stack with the given ShopInfo.
        startFragment(StoreCertifyBaseInfoFragment.newInstance(shopInfo));
    }

    @Override
    public void setBannerImage(String imageUrl) {
        mBannerImageView.load(imageUrl);
    }

    @Override
    public void initPhotoGrid(List<ShopOption> photos) {

        photosAdapter = new PhotoGridAdapter(mContext, photos);
        // The placeholder texts and the add label all come from string resources; the add label
        // reuses the environment text.
        photosAdapter.setPlaceholderTexts(R.string.shop_upload_store_banner, R.string
                        .shop_upload_store_door_num, R.string.shop_upload_store_doorway,
                R.string.shop_upload_store_environment);
        // 8 is the same limit the image selector gets in pickPhotos, so the grid and the picker
        // agree on the maximum.
        photosAdapter.setMaxCount(8);
        photosAdapter.setAddLabelRes(R.string.shop_upload_store_environment);
        mStorePhotosGrid.setAdapter(photosAdapter);

        // Delete, add and item-click events hold no logic here; each is forwarded to the
        // presenter, with the adapter position for delete and add.
        photosAdapter.setOnPhotoDeleteListener(new PhotoGridAdapter.OnPhotoDeleteListener() {
            @Override
            public void onPhotoDelete(int position) {
                presenter.removePhotoAt(position);
            }
        });

        photosAdapter.setOnAddPhotoListener(new PhotoGridAdapter.OnAddPhotoListener() {
            @Override
            public void onAddPhoto(int position) {
                presenter.addPhotos(position);
            }
        });

        photosAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.editPhotos();
            }
        });

        // The height is measured only after the adapter is attached and synced, because
        // updatePhotosGridHeight reads getCount and the first item view from it.
        photosAdapter.syncItems();
        updatePhotosGridHeight();

    }

    @Override
    public void confirmEditLocation() {

        // The positive button hands control to presenter.openStoreBaseInfo; any other button only
        // dismisses the dialog.
        DialogUtils.showResButtonsSingle(mContext, R.string.certify_edit_success_result_msg,
                R.string.certify_edit_shop_location, R.string.pf_cancel,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            presenter.openStoreBaseInfo();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void showMessage(@StringRes int message) {
        // Shows the message in a cancelable dialog with a single button.
        DialogUtils.showCancelableMessage(mContext, message, R.string.pf_known, false);
    }

    @Override
    public void showPhotos(List<String> photos) {
        // Needs the adapter from initPhotoGrid. The grid height is recomputed because the
        // photo count may have changed.
        photosAdapter.setPhotos(photos);
        updatePhotosGridHeight();
    }

    @Override
    public void showAddress(String address) {
        mStoreAddressTv.setText(address);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_store_certify_success;
    }

    @Override
    public void showContactMobile(String mobile) {
        mContactMobileTv.setText(mobile);
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    protected void initData() {
        // Subscribes here and unsubscribes in onViewDestroyed, so the presenter's work is paired
        // with the view's lifetime.
        presenter.subscribe();
    }

    @Override
    public void confirmSubmit() {

        // Submission happens only on the positive button; cancel just closes the dialog.
        DialogUtils.showResButtonsSingle(mContext, R.string.offline_shop_auth_confirm_submit,
                R.string.pf_confirm, R.string.pf_cancel, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            presenter.submit();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public void showPhotosNotModified() {
        toastMessage(R.string.offline_shop_photos_no_modify);
    }

    @Override
    public void showToast(String message) {
        showToastMessage(message);
    }

    @Override
    public void close() {
        // popBack removes this fragment from the stack.
        popBack();
    }

    @OnClick(R.id.store_certify_success_update_address_tv)
    void onUpdateAddressTvBtnClick() {
        // Goes through the presenter rather than opening the confirmEditLocation dialog directly.
        presenter.confirmEditLocation();
    }

    @OnClick(R.id.store_certify_success_save_update_btn)
    void onUpdateStoreCertifyImagesBtnClick() {
        presenter.save();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the presenter's photo list stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // result of the image selector started in pickPhotos
                case 161:
                    // "select_result" is the extra holding the selector's chosen items as a string
                    // list.
                    presenter.setPhotos(data.getStringArrayListExtra("select_result"));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the arguments bundle from newInstance; the ShopInfo read here goes to the
        // presenter together with this view.
        ShopInfo mShopInfo = getArguments().getParcelable("shop_info");

        new StorePhotosPresenter(this, mShopInfo);
    }
}
