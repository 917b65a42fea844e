/*
 * Collects a title, tags, photos and two share switches for a quick image upload, then returns the
 * outcome to the screen that opened it. The fragment is the view side of ProductTagContract: when
 * the view is ready the presenter is reset and loads tag suggestions. The presenter then drives
 * the photo grid, gallery picker, preview, dialogs and pending uploads through the callbacks here.
 * Grid clicks and the camera icon go to the presenter, and gallery selections come back through
 * onActivityResult into presenter.setImages. Submitting passes the inputs to createProduct, and
 * finishWithShareResult sets the result Bundle and closes the fragment.
 */
package com.dornevik.pifa.business.product.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.components.AddPicDynamicGridFragment;
import com.dornevik.pifa.business.product.contract.ProductTagContract;
import com.dornevik.pifa.business.product.presenter.ProductTagPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.dornevik.pifa.medium.view.tagview.SelectTagGroup;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.gallery.ImageSelector;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 商品快速上传图片
 */
public class ProductQuickUpImageFragment extends DialogSupportFragment implements ProductTagContract.View2, PermissionCallbacks{

    @BindView(R.id.product_quick_up_images_title)
    EditText mTitleEdit;

    @BindView(R.id.product_quick_up_images_take_photo_icon) // 相机图标
    ImageView mTakePhotoIcon;

    @BindView(R.id.product_quick_up_images_take_photo_img_layout)
    LinearLayout mTakePhotoImgLayout;

    @BindView(R.id.product_tags_edit_suggest_tags_group)
    SelectTagGroup mSelectTagGroup;

    @BindView(R.id.product_quick_up_images_container_layout)
    FrameLayout mContainerLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recommend_tag)
    View mRecommendTagView;

    @BindView(R.id.share_time_line_switch)
    FormLabelSwitchView mShareTimeLinSwitch;

    @BindView(R.id.share_market_dynamic_switch)// 是否分享到店铺动态
    FormLabelSwitchView mShareMarketDynamicSwitch;

    /**
     * Assigned only through setPresenter; onCreate builds a ProductTagPresenter without keeping
     * it.
     */
    private ProductTagContract.Presenter presenter;

    // 上传图片grid
    private AddPicDynamicGridFragment picGridFragment;

    public static ProductQuickUpImageFragment newInstance() {
        return new ProductQuickUpImageFragment();
    }

    @Override
    public void startPendingUploads() {
        UploadManager.uploadPending(context);
    }

    @Override
    public void showToastRes(int content) {
        showToast(content);
    }

    @Override
    protected void onViewReady(View v, @Nullable Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_product_quick_up_images);
        setupToolbar(mToolbar);

        // reset runs before suggestions are loaded, on every view creation.
        presenter.reset();
        presenter.loadTagSuggestions();
    }

    public void bindPresenter(ProductTagContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void finishWithShareResult(String title, String shareUrl, String labelStr, ArrayList<String> imgUrlList) {

        Bundle b = new Bundle();

        // 分享
        b.putBoolean("is_need_share", mShareTimeLinSwitch.isSwitchChecked());
        // These keys must match what ProductQuickImageManageFragment.onFragmentResult reads. The
        // "is_need_share" value above comes from the timeline switch, not from a method argument.
        b.putString("share_title", title);
        b.putString("share_url", shareUrl);
        b.putStringArrayList("share_images", imgUrlList);
        b.putString("share_labels", labelStr);
        // The result is set before finish, so the opener receives it with RESULT_OK.
        setFragmentResult(Activity.RESULT_OK, b);

        finish();
    }

    @Override
    public void showSuggestTags(ArrayList<String> tags) {

        // An empty list hides the whole recommended-tags view; a non-empty list only fills the tag
        // group.
        if (tags.isEmpty()) {
            mRecommendTagView.setVisibility(View.GONE);
        } else {
            mSelectTagGroup.setTags(tags);
        }
    }

    @Override
    public void showPhotos(List<String> photos) {

        // With no photos, the take-photo layout is shown. Otherwise the grid gets the list, which
        // needs setupPicGrid to have created picGridFragment first.
        if (photos == null || photos.isEmpty()) {
            mTakePhotoImgLayout.setVisibility(View.VISIBLE);
        } else {
            mTakePhotoImgLayout.setVisibility(View.GONE);
            picGridFragment.setPicList(photos);
        }
    }

    @Override
    public void previewPhotos(List<String> paths, int pos) {
        ImageSelector.newPreviewBuilder()
                .images(paths)
                .position(pos)
                .fullScreen()
                .start(context, 161);
    }

    @Override
    public void hideAddButton() {
        mSelectTagGroup.setAddButtonVisible(false);
    }

    @Override
    public void setupPicGrid(int maxCount) {
        // The grid is created here and put into the container with replace, so a later call swaps
        // in a fresh grid. Its three listeners forward taps to the presenter, with the tapped
        // position where one is given.
        picGridFragment = AddPicDynamicGridFragment.newInstance(true, maxCount, 4);

        getChildFragmentManager().beginTransaction()
                .replace(R.id.product_quick_up_images_container_layout, picGridFragment)
                .commit();

        picGridFragment.setOnAddedPicClickListener(new AddPicDynamicGridFragment.OnAddedPicClickListener() {
            @Override
            public void onClick(int position) {
                presenter.previewImage(position);
            }
        });

        picGridFragment.setOnAddPicButtonClickListener(new AddPicDynamicGridFragment.OnAddPicButtonClickListener() {
            @Override
            public void onClick() {
                presenter.openImagePicker();
            }
        });

        picGridFragment.setOnItemDeleteClickListener(new AddPicDynamicGridFragment.OnItemDeleteClickListener() {
            @Override
            public void onClick(int position) {
                presenter.removeImage(position);
            }
        });

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only request code 7 gets a denial alert; other denied requests pass silently.
        if (requestCode == 7) {
            YZDialog.alert(context).title(R.string.storage_permission_denied).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_product_quick_up_images;
    }

    @Override
    public void showErrorDialog(@StringRes int id) {
        YZDialog.alert(context).title(id).show();
    }

    @Override
    public void openGalleryForPick(int maxCount, List<String> imgList) {

        // Request code 161 is shared with previewPhotos, so onActivityResult reads an OK result
        // from either as a selection list.
        ImageSelector.newSelectorBuilder()
                .maxCount(maxCount)
                .selected(imgList)
                .multiSelect()
                .showCamera()
                .start(context, 161);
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
        presenter.onStart();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

    @Override
    public void showToast(String message) {
        showToastMessage(message);
    }

    @OnClick(R.id.product_quick_up_images_confirm_btn)
    void onSubmitButtonClick() {

        // Reads the title as typed, the store-dynamic switch and a copy of the selected tag texts.
        // No checks are made here before createProduct.
        final String inputTitle = mTitleEdit.getEditableText().toString();
        final boolean shareToMarket = mShareMarketDynamicSwitch.isSwitchChecked();
        final ArrayList<String> selectedTags = new ArrayList<>();
        selectedTags.addAll(mSelectTagGroup.getSelectTagContentList());

        presenter.createProduct(inputTitle, shareToMarket, selectedTags);
    }

    @OnClick(R.id.product_quick_up_images_take_photo_icon)
    void onTackPhotoButtonClick() {
        checkCameraAndTakePhoto();
    }

    /**
     * Request code 1 appears in both the annotation and the requestPermissions call below, so
     * changing one means changing the other.
     */
    @AfterPermissionGranted(1)
    void checkCameraAndTakePhoto() {
        String[] perms = {Manifest.permission.CAMERA};
        if (PermissionUtils.hasPermissions(context, perms)) {
            // With camera permission already held, this opens the same picker path the grid's add
            // button uses.
            presenter.openImagePicker();
        } else {
            // Ask for one permission
            PermissionUtils.requestPermissions(this,
                    null,
                    1,
                    perms);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result, including a cancelled picker, is dropped before the request code is
        // checked.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == 161) {
            // 取回选中的图片
            ArrayList<String> imgList = data.getStringArrayListExtra("select_result");
            // The paths from the "select_result" extra are handed to the presenter, which decides
            // what the grid shows next.
            presenter.setImages(imgList);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ProductTagPresenter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to PermissionUtils with this fragment as the PermissionCallbacks
        // object.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void setPresenter(Object o) {
        // The cast is unchecked, so an object that is not a ProductTagContract.Presenter throws
        // ClassCastException.
        bindPresenter((ProductTagContract.Presenter) o);
    }

}
