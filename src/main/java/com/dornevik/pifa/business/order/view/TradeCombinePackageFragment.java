/*
 * Collects what is needed to submit a package combination and hands it to the presenter. onCreate
 * builds a TradeCombinePackagePresenter with this view, and the presenter reaches the field
 * through setPresenter. initData and onViewDestroyed bracket it with onStart and onStop, and
 * onViewReady asks it to set up the image grid and wires the vehicle radio group to it. A photo
 * tap checks camera permission and calls presenter.pickImages; the gallery started by selectImages
 * or previewImages returns under request code 161, and onActivityResult passes the list to
 * presenter.setImages. Once a non-empty photo list has been shown, back presses go to the
 * presenter instead of closing the screen.
 */
package com.dornevik.pifa.business.order.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.contract.TradeBatchContract;
import com.dornevik.pifa.business.order.presenter.TradeCombinePackagePresenter;
import com.dornevik.pifa.business.product.components.AddPicDynamicGridFragment;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.gallery.GalleryLauncher;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.ZanPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * Combine-package form covering package count, remark, vehicle choice and photos. It implements
 * TradeBatchContract.BatchView and PermissionCallbacks, and forwards actions to the
 * TradeBatchContract.BatchPresenter held as presenter.
 */
public class TradeCombinePackageFragment extends DialogSupportFragment implements TradeBatchContract.BatchView,
        PermissionCallbacks {
    /**
     * Null until setPresenter; initData, onViewReady and every handler call it unchecked.
     */
    private TradeBatchContract.BatchPresenter presenter;
    /**
     * Created in showImageGrid; showImages with a non-empty list uses it, so that must have run
     * first.
     */
    private AddPicDynamicGridFragment photoGridFragment;
    /**
     * Set once photos are picked, so that leaving asks before the package is given up.
     */
    private boolean dataChanged;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.pf_trade_combine_package_number_item_tv)
    FormLabelTextView mPackageNumberItemTv;             //包裹数量Item

    @BindView(R.id.pf_trade_combine_package_take_photo_img_layout)
    LinearLayout mTakePhotoImgLayout;

    @BindView(R.id.pf_trade_combine_package_remark_item_edt)
    FormLabelTextView mRemarkTv;

    @BindView(R.id.pf_trade_combine_package_no_car_rabtn)
    RadioButton mNoCarRabtn;

    @BindView(R.id.pf_trade_combine_package_small_car_rabtn)
    RadioButton mSmallCarRabtn;

    @BindView(R.id.pf_trade_combine_package_big_car_rabtn)
    RadioButton mBigCarRabtn;

    @BindView(R.id.pf_trade_combine_package_car_settings_ragroup)
    RadioGroup mCarSettingsRagroup;

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_trade_combine_package;
    }

    @Override
    protected void initData() {
        presenter.onStart();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_combine_packages_start_combine);
        initToolbar(mToolbar);
        presenter.initImageGrid();
        mCarSettingsRagroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Each of the three vehicle buttons maps to one presenter call; any other id,
                // including -1 when the group's check is cleared, is ignored.
                switch (checkedId) {
                    case R.id.pf_trade_combine_package_no_car_rabtn:
                        presenter.chooseNoVehicle();
                        break;
                    case R.id.pf_trade_combine_package_small_car_rabtn:
                        presenter.chooseSmallVehicle();
                        break;
                    case R.id.pf_trade_combine_package_big_car_rabtn:
                        presenter.chooseLargeVehicle();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showToastMessage(errorMessage);
    }

    @Override
    public void showToast(int messageRes) {
        super.showToast(messageRes);
    }

    @Override
    public void showMessage(int messageId) {
        showToast(messageId);
    }

    public static TradeCombinePackageFragment newInstance() {
        Bundle bundle = new Bundle();
        TradeCombinePackageFragment frag = new TradeCombinePackageFragment();
        // Arguments are an empty bundle; the form takes no input from its caller.
        frag.setArguments(bundle);
        return frag;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not stored here; the presenter field is filled through setPresenter.
        new TradeCombinePackagePresenter(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press: with photos shown the presenter decides what
        // happens next instead of the screen closing.
        boolean result;
        if (dataChanged) {
            presenter.onBackWithChanges();
            result = true;
        } else {
            result = super.onBackPressedSupport();
        }
        return result;
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast runs before the null check, so an object of the wrong type fails with
        // ClassCastException.
        this.presenter = Preconditions.requireNonNull((TradeBatchContract.BatchPresenter) presenter);
    }

    @Override
    public void confirmGiveUp() {
        // Only the positive button pops the fragment; any other way of closing the dialog keeps
        // the form and its photos.
        YZDialog.confirm(getContext())
                .message(R.string.pf_combine_packages_confirm_give_up_submit)
                .positiveText(R.string.btn_ok)
                .onPositive(new YZDialog.OnPositiveListener() {
                    @Override
                    public void onClick() {
                        pop();
                    }
                })
                .show();
    }

    @Override
    public void showCombineSubmitted() {
        // Confirming hides the keyboard and finishes the whole host activity, not just this
        // fragment.
        YZDialog.alert(getContext()).message(R.string.pf_combine_packages_has_submit)
                .buttonText(R.string.btn_ok).onPositive(new YZDialog.OnPositiveListener() {
                    @Override
                    public void onClick() {
                        hideSoftInput();
                        activity.finish();
                    }
                }).show();
    }

    @Override
    public void selectImages(int maxCount, List<String> selected) {
        // selected preselects the current paths and maxCount caps the choice; the result returns
        // to onActivityResult under request code 161 and the "select_result" extra.
        GalleryLauncher.selector()
                .maxCount(maxCount)
                .selected(selected)
                .multiSelect()
                .showCamera()
                .startForResult(activity, 161);
    }

    @Override
    public void showImages(List<String> images) {
        // Only a non-empty list hides the take-photo layout, fills the grid and marks dataChanged.
        // A null or empty list shows the layout again and leaves the grid and dataChanged as they
        // were.
        if (images != null && !images.isEmpty()) {
            mTakePhotoImgLayout.setVisibility(View.GONE);
            photoGridFragment.setPicList(images);
            dataChanged = true;
        } else {
            mTakePhotoImgLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPhotoEmpty() {
        YZDialog.alert(getContext()).message(R.string.pf_combine_packages_photo_must_not_empty).show();
    }

    @Override
    public void showPackageCountEmpty() {
        YZDialog.alert(getContext()).message(R.string.pf_combine_packages_number_must_not_empty).show();
    }

    @OnClick(R.id.pf_trade_combine_package_submit_btn)
    void onSubmitBtnClick() {
        hideSoftInput();
        // Trimmed first, so " 12 " parses as 12.
        String numberString = mPackageNumberItemTv.getText().toString().trim();
        // If v.a reports the text as empty, 0 is sent. Otherwise parseInt must succeed; text like
        // "3a" or "99999999999" shows the package number message instead of submitting.
        int packageNumber;
        try {
            packageNumber = !StringUtils.isEmpty(numberString) ? Integer.parseInt(numberString) : 0;
        } catch (NumberFormatException e) {
            showPackageCountEmpty();
            return;
        }
        // The remark is passed untrimmed, unlike the number.
        String remarkString = mRemarkTv.getText();
        presenter.submitCombine(packageNumber, remarkString);
    }

    @Override
    public void previewImages(List<String> images, int position) {
        // Uses the same request code 161 as selectImages, so a result from the preview also goes
        // through onActivityResult to presenter.setImages.
        GalleryLauncher.preview()
                .urls(images)
                .position(position)
                .build()
                .startForResult(activity, 161);
    }

    @OnClick(R.id.pf_trade_combine_package_take_photo_img_layout)
    void onTackPhotoButtonClick() {
        hideSoftInput();
        requestCameraPermission();
    }

    /**
     * The annotation's code 1 matches the request code passed to requestPermissions below.
     */
    @AfterPermissionGranted(1)
    void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (ZanPermissions.hasPermissions(activity, perms)) {
            // With camera permission already held, picking goes straight to the presenter;
            // otherwise the system request is made with no rationale text and code 1.
            presenter.pickImages();
        } else {
            ZanPermissions.requestPermissions(this, null, 1, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the outcome to ZanPermissions with this fragment as its PermissionCallbacks
        // target.
        ZanPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 7) {
            YZDialog.alert(getContext()).message(R.string.storage_permission_denied).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 161 is the request code both image selectors are started with
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 161)) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            presenter.setImages(images);
        }
    }

    @Override
    public void showImageGrid(int maxCount) {
        // Replaces whatever is in the images container. The listeners are set on the new instance
        // right after commit, which itself applies asynchronously.
        photoGridFragment = AddPicDynamicGridFragment.newInstance(true, maxCount, 4);
        getChildFragmentManager().beginTransaction().replace(R.id.pf_trade_combine_package_images_container_layout, photoGridFragment).commit();
        // Tapping a shown picture previews it, the add button asks for more pictures and delete
        // removes one, each by its position in the grid.
        photoGridFragment.setOnAddedPicClickListener(new AddPicDynamicGridFragment.OnAddedPicClickListener() {
            @Override
            public void onClick(int position) {
                presenter.previewImage(position);
            }
        });
        photoGridFragment.setOnAddPicButtonClickListener(new AddPicDynamicGridFragment.OnAddPicButtonClickListener() {
            @Override
            public void onClick() {
                presenter.pickImages();
            }
        });
        photoGridFragment.setOnItemDeleteClickListener(new AddPicDynamicGridFragment.OnItemDeleteClickListener() {
            @Override
            public void onClick(int position) {
                presenter.removeImage(position);
            }
        });
    }
}
