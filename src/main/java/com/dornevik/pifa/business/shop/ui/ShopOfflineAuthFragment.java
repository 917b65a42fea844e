/*
 * Runs the shop's physical-location certification screen: it shows the current review state,
 * collects a map location, a detail address and 4 to 8 shop photos, then submits them. onCreate
 * copies the arguments into the address fields and into storedImages and currentImages, and
 * onInitView builds the photo grid and applies the status layout. Picker, camera, crop and
 * location results all return through onActivityResult, which edits currentImages and savedImages
 * and refreshes the grid. Submitting runs validateForm, then startUpload under a progress dialog.
 * UiHandler messages then drive uploadPendingImages and, once the completed count matches,
 * submitShopInfo, which sends the form through ShopApi.submitAuth.
 */
package com.dornevik.pifa.business.shop.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.entity.ItemImg;
import com.dornevik.pifa.business.product.view.AddPicDynamicGridFragment;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.entity.ShopAddressInfo;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.manager.upload.image.ImageUploader;
import com.dornevik.pifa.medium.utils.CameraFileUtils;
import com.dornevik.pifa.medium.utils.CameraLauncher;
import com.dornevik.pifa.medium.utils.DialogUtil;
import com.dornevik.pifa.medium.utils.ImageCropper;
import com.youzan.mobile.core.utils.ToastUtils;
import com.dornevik.pifa.medium.view.DeleteEditText;
import com.dornevik.pifa.medium.view.LoadingDialog;
import com.dornevik.pifa.medium.view.dialog.ListDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopOfflineAuthFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.shop_physical_auth_location_tv)
    TextView mShopLocationTv;
    @Bind(R.id.shop_physical_auth_detail_address)
    DeleteEditText mShopDetailAddressEdt;
    @Bind(R.id.shop_physical_auth_submit_button)
    Button mShopAuthInfoBtn;
    @Bind(R.id.shop_physical_auth_location_item_layout)
    LinearLayout mShopLocationLayout;
    @Bind(R.id.cert_result_title_layout)
    LinearLayout mShopCertResultTitleLayout;
    @Bind(R.id.cert_result_title_tv)
    TextView mShopCertResultTitleTv;
    @Bind(R.id.cert_address_error_tips)
    TextView mShopAddressErrorTv;
    @Bind(R.id.cert_photo_error_tips)
    TextView mShopPhotoErrorTv;
    @Bind(R.id.shop_physical_auth_update_address)
    TextView mShopUpdateAddressTv;
    @Bind(R.id.shop_physical_auth_detail_address_layout)
    LinearLayout mShopDetailAddressLayout;
    @Bind(R.id.shop_physical_auth_detail_address_tips)
    TextView mShopDetailAddressTipsTv;

    /**
     * Request code passed to startActivityForResult for the location page and matched again in
     * onActivityResult.
     */
    private static final int PICK_LOCATION = 161;
    /**
     * validateForm accepts 4 to 8 photos inclusive, and the grid is built with the same two
     * bounds.
     */
    private static final int MIN_SHOP_PIC_NUM = 4;
    private static final int MAX_SHOP_PIC_NUM = 8;
    /**
     * Images already accepted through a pick or a crop; new picks are compared against it to
     * decide whether to offer cropping.
     */
    ArrayList<ItemImg> savedImages = new ArrayList<>();
    /**
     * What the grid shows and what is validated and submitted; it starts with the same items as
     * storedImages.
     */
    List<ItemImg> currentImages = new ArrayList<>();
    /**
     * Images that came in the arguments; prepareUploads reuses their URLs instead of uploading
     * them again.
     */
    List<ItemImg> storedImages = new ArrayList<>();
    private AddPicDynamicGridFragment picGridFragment;
    /**
     * Grid positions that already have a final URL, with that URL per position; submitShopInfo
     * joins them in position order.
     */
    List<Integer> selectedIndexes;
    Map<Integer, String> urlByIndex;
    String sessionId;
    /**
     * Local cropped files that still need uploading; prepareUploads rebuilds this list.
     */
    private List<String> pendingUploadPaths;
    /**
     * UiHandler submits only when this equals pendingUploadPaths.size().
     */
    int completedCount;

    /**
     * 界面加载的状态
     */
    private int status;
    /**
     * Review messages from the arguments; they are shown only in status 3, and only when
     * non-empty.
     */
    private String addressError;
    private String photoError;

    /**
     * 纬度
     */
    String latitude = "";
    /**
     * 经度
     */
    String longitude = "";
    /**
     * 地址
     */
    String address = "";
    /**
     * 县城id
     */
    private String countyId = "";
    /**
     * 地址文字信息
     */
    String locationText;
    /**
     * 地址信息
     */
    private ShopAddressInfo shopLocation;

    /**
     * Kept from onCreate; it is null when the fragment was created without arguments.
     */
    private Bundle args;

    /**
     * 图片缓存
     */
    String cameraPhotoPath;
    /**
     * Camera output file chosen when the add button is pressed; cameraPhotoPath instead holds the
     * destination of the current crop.
     */
    String tempPhotoPath;

    private LoadingDialog progressDialog;

    /**
     * Images from the latest picker result; the crop chain in the 164 branch walks this list by
     * uploadIndex.
     */
    List<ItemImg> pickedImages;
    int uploadIndex;

    boolean cropSkipped;

    /**
     * status is stored only in a field, not in the arguments; an instance made another way keeps 0
     * and shows the case-0 layout.
     */
    public static ShopOfflineAuthFragment newInstance(int status) {
        ShopOfflineAuthFragment fragment = new ShopOfflineAuthFragment();
        fragment.status = status;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to empty strings, so updateViewForStatus sets empty text rather
        // than null.
        args = getArguments();
        if (args != null) {
            locationText = args.getString("location", "");
            address = args.getString("address", "");
            latitude = args.getString("loc_lat", "");
            longitude = args.getString("loc_lng", "");
            countyId = args.getString("county", "");
            // currentImages is a separate list holding the same ItemImg objects, so later grid
            // edits do not change storedImages.
            ArrayList<String> storeImgs = args.getStringArrayList("store_imgs");
            if (storeImgs != null) {

                ItemImg itemImg;
                for (String store_img : storeImgs) {
                    itemImg = new ItemImg(store_img);
                    storedImages.add(itemImg);
                }
                currentImages.addAll(storedImages);
            }
            addressError = args.getString("address_error", "");
            photoError = args.getString("photo_error", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_physical_shop_auth, container, false);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        setupPicGrid();
        updateViewForStatus();
        // click listeners
        mShopAuthInfoBtn.setOnClickListener(this);
        mShopLocationLayout.setOnClickListener(this);
        mShopUpdateAddressTv.setOnClickListener(this);
    }

    /**
     * 根据认证状态设置控件的显隐
     */
    private void updateViewForStatus() {
        // Only 0, 1 and 3 change visibility; any other value keeps the layout's defaults but still
        // fills the two text fields below.
        switch (status) {
            //认证通过
            case 0:
                mShopCertResultTitleLayout.setVisibility(View.VISIBLE);
                mShopCertResultTitleTv.setTextColor(activity.getResources().getColor(R.color.cert_font_yellow));
                mShopCertResultTitleTv.setText(R.string.cert_offline_result_success_title);
                mShopUpdateAddressTv.setVisibility(View.VISIBLE);
                mShopDetailAddressLayout.setVisibility(View.GONE);
                mShopDetailAddressTipsTv.setVisibility(View.GONE);
                break;
            // Hides the result banner and shows the detail-address tip; the error views keep
            // whatever state the layout gives them.
            case 1:
                mShopCertResultTitleLayout.setVisibility(View.GONE);
                mShopDetailAddressTipsTv.setVisibility(View.VISIBLE);
                break;
            //审核未通过
            case 3:
                mShopCertResultTitleLayout.setVisibility(View.VISIBLE);
                mShopCertResultTitleTv.setTextColor(activity.getResources().getColor(R.color.cert_font_red));
                mShopCertResultTitleTv.setText(R.string.cert_offline_result_failed_title);
                // An empty or null message hides its view, so a rejection with only a photo
                // message shows just the photo error.
                if (!TextUtils.isEmpty(addressError)) {
                    mShopAddressErrorTv.setVisibility(View.VISIBLE);
                    mShopAddressErrorTv.setText(addressError);
                } else {
                    mShopAddressErrorTv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(photoError)) {
                    mShopPhotoErrorTv.setVisibility(View.VISIBLE);
                    mShopPhotoErrorTv.setText(photoError);
                } else {
                    mShopPhotoErrorTv.setVisibility(View.GONE);
                }
                mShopDetailAddressTipsTv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Runs for every status and fills both fields from the arguments, or with empty text when
        // they were absent.
        mShopDetailAddressEdt.setText(address);
        mShopLocationTv.setText(locationText);
    }

    public void updatePicGrid(List<ItemImg> itemImgs) {
        picGridFragment.setItemImgs(itemImgs);
    }

    /**
     * Replaces the contents rather than the reference, so savedImages stays the same list object.
     */
    public void setSavedImages(List<ItemImg> itemImgs) {
        savedImages.clear();
        savedImages.addAll(itemImgs);
    }

    public void setupPicGrid() {

        // The grid limits match MIN_SHOP_PIC_NUM and MAX_SHOP_PIC_NUM used by validateForm, and
        // the two string resources describe the storefront and interior photos.
        picGridFragment = AddPicDynamicGridFragment.newInstance(true
                , MAX_SHOP_PIC_NUM
                /* 最大图片上传数 */
                , MIN_SHOP_PIC_NUM
                /* 最小图片上传数 */
                , R.string.certify_upload_store_facade
                /* 门面图片描述 */
                , R.string.certify_upload_store_inside/* 内部图片描述 */
        );
        // replace leaves at most one grid in the container if this runs again; commit is
        // asynchronous, so the listeners are attached to the instance directly.
        activity.getFragmentManager().beginTransaction().replace(R.id.shop_physical_auth_pic_dynamic_container, picGridFragment).commit();
        picGridFragment.setOnAddedPicClickListener(new AddPicDynamicGridFragment.OnAddedPicClickListener() {

            @Override
            public void onClick(int position) {

                // The picker is handed the URLs now in currentImages together with the limit of 8.
                ArrayList<String> urls = new ArrayList<>();
                for (ItemImg images : currentImages) {
                    urls.add(images.getUrl());
                }
                CameraLauncher.selectPhotos(activity,
                        urls, MAX_SHOP_PIC_NUM, 1);

            }
        });
        picGridFragment.setOnAddPicButtonClickListener(new AddPicDynamicGridFragment.OnAddPicButtonClickListener() {

            @Override
            public void onClick() {
                // A fresh camera file is created on every press; the RESULT_OK and RESULT_CANCELED
                // branches of request 1 later crop or delete this path.
                tempPhotoPath = CameraFileUtils.createPhotoFile().getPath();
                ArrayList<String> urls = new ArrayList<>();
                for (ItemImg images : currentImages) {
                    urls.add(images.getUrl());
                }
                CameraLauncher.selectOrTakePhotos(activity,
                        urls, MAX_SHOP_PIC_NUM, 1,
                        tempPhotoPath);
            }
        });
        picGridFragment.setOnItemDeleteClickListener(new AddPicDynamicGridFragment.OnItemDeleteClickListener() {
            @Override
            public void onClick(ItemImg itemImg) {
                // Removal relies on ItemImg equality; because the item also leaves savedImages,
                // picking it again counts as new and brings up the crop prompt.
                currentImages.remove(itemImg);
                savedImages.remove(itemImg);
                updatePicGrid(currentImages);
            }
        });
        // The first grid shows the argument images, which currentImages also holds.
        updatePicGrid(storedImages);
    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 carries both picker and camera results, and the result code chooses the
        // branch.
        if (requestCode == 1) {
            if (resultCode == 2) {

                List<String> urls = data.getStringArrayListExtra(
                        "selected_pic_uris");

                pickedImages = new ArrayList<>();
                for (String url : urls) {
                    pickedImages.add(new ItemImg(url));
                }
                boolean cropFlag = false;
                // Worked case: with saved [a, b], picking [a, c] finds c missing, so cropFlag is
                // set and the crop prompt appears; picking [b] finds everything, so the pick
                // replaces the grid without cropping. With nothing saved yet, every pick prompts.
                if (savedImages.size() != 0) {
                        for (int i = 0; i < pickedImages.size(); i++) {
                            //已保存的图片中不存在，说明选择了新的图片
                            boolean isExist = false;
                            for (int j = 0; j < savedImages.size(); j++) {
                                if (pickedImages.get(i).getUrl().equals(savedImages.get(j).getUrl())) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                cropFlag = true;
                                break;
                            }
                        }
                } else {
                    cropFlag = true;
                }

                //本地的图片有改变则重新进行截图
                if (cropFlag) {
                    List<String> images = data.getStringArrayListExtra(
                            "selected_pic_uris");

                    pickedImages = new ArrayList<>();
                    for (String url : images) {
                        pickedImages.add(new ItemImg(url));
                    }

                    final List<String> dialogItems = new ArrayList<>();
                    dialogItems.add(getString(R.string.crop));
                    dialogItems.add(getString(R.string.origin_pic));
                    final ListDialog cropDialog = ListDialog.newInstance(dialogItems);
                    cropDialog.setOnItemClickListener(new MultiCropItemClickListener(this, cropDialog));

                    // Any dialog still tagged CROP_PIC is removed in the same transaction, so only
                    // one crop prompt is shown at a time.
                    final FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();
                    final Fragment fragment = getFragmentManager().findFragmentByTag("CROP_PIC");
                    if (fragment != null) {
                        fragTransaction.remove(fragment);
                    }
                    fragTransaction.addToBackStack(null);
                    cropDialog.setCancelable(true);
                    cropDialog.show(fragTransaction, "CROP_PIC");
                } else {
                    // Without new images the pick becomes the grid content and savedImages is
                    // reset to match, dropping saved entries that were deselected.
                    currentImages = pickedImages;
                    setSavedImages(pickedImages);
                    updatePicGrid(currentImages);
                }

            } else if (20 == resultCode) {
                List<String> urls = data.getStringArrayListExtra(
                        "selected_pic_uris");

                // This result appends to currentImages only; savedImages is unchanged, so these
                // images still count as new on a later pick.
                for (String url : urls) {
                    currentImages.add(new ItemImg(url));
                }
                updatePicGrid(currentImages);

            } else if (Activity.RESULT_OK == resultCode) {
                // The camera photo was taken: cropSkipped keeps the 164 branch from starting the
                // multi-image chain after this single crop.
                cropSkipped = true;
                showCropDialog(tempPhotoPath);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (tempPhotoPath != null) {
                    // Removes both the MediaStore row whose DATA column equals the path and the
                    // file itself, so a cancelled shot leaves nothing behind.
                    activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.DATA + " = ?", new String[]{tempPhotoPath});
                    CameraFileUtils.deletePhoto(tempPhotoPath);
                }
            }
        } else if (164 == requestCode) {//图片截图
            if (Activity.RESULT_OK == resultCode) {
                currentImages.add(new ItemImg("file://" + cameraPhotoPath));
                savedImages.add(new ItemImg("file://" + cameraPhotoPath));
                updatePicGrid(currentImages);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (cameraPhotoPath != null) {
                    activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.DATA + " = ?", new String[]{cameraPhotoPath});
                    CameraFileUtils.deletePhoto(cameraPhotoPath);
                }
            }
            // This chains the multi-image crops. After each crop result, the next picked image at
            // uploadIndex is sent to the cropper unless it is already in savedImages. If it is
            // already saved, it is skipped and the next picked image is tried.
            // While cropSkipped is true (the single camera photo flow), no chain runs at all.
            while (!cropSkipped && uploadIndex < pickedImages.size()) {
                boolean isExist = false;
                for (int j = 0; j < savedImages.size(); j++) {
                    if (pickedImages.get(uploadIndex).equals(savedImages.get(j))) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    cropSkipped = false;
                    // Each crop gets its own new output file, and the RESULT_OK branch above reads
                    // cameraPhotoPath when that crop returns, so it must be set before cropPhoto.
                    cameraPhotoPath = CameraFileUtils.createPhotoFile().getPath();
                    CameraLauncher.cropPhoto(activity, pickedImages.get(uploadIndex).getUrl(), cameraPhotoPath, 164, 1, 1);
                    // uploadIndex moves past the image just sent before the break, so the next 164
                    // result resumes with the following image.
                    uploadIndex++;
                    break;
                }
                uploadIndex++;
            }
        } else if (PICK_LOCATION == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    ShopAddressInfo info = (ShopAddressInfo) data.getSerializableExtra("EXTRA_SHOP_WEB_LOCATION");
                    if (info != null) {
                        shopLocation = info;
                        // Example: province P, city C, county X and street S display as "P C X S".
                        // shopLocation then overrides the argument coordinates at submit time.
                        mShopLocationTv.setText(info.getProvince() + " " + info.getCity() + " " + info.getCounty() + " " + info.getStreet());
                    }
                }
            }
        }else if(requestCode == 192 && resultCode == 22){
            activity.setResult(19);
            activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 提交认证信息
            case R.id.shop_physical_auth_submit_button:
                onSubmitClick();
                break;
            // 地址
            case R.id.shop_physical_auth_location_item_layout:
                openLocationPicker();
                break;
            case R.id.shop_physical_auth_update_address:
                // Changing an approved address goes through a confirmation first, and
                // EditLocationConfirmListener receives this fragment to act on the choice.
                DialogUtil.showColoredConfirm(activity, R.string.certify_edit_success_result_msg, R.string.certify_edit_shop_location,
                        R.string.cancel, new EditLocationConfirmListener(this));
                break;
            default:
                break;
        }
    }

    private void showCropDialog(String url) {

        // The crop destination is created up front; the 164 branch reads cameraPhotoPath when the
        // crop comes back.
        cameraPhotoPath = CameraFileUtils.createPhotoFile().getPath();

        final List<String> dialogItems = new ArrayList<>();
        dialogItems.add(getString(R.string.crop));
        dialogItems.add(getString(R.string.origin_pic));
        final ListDialog cropDialog = ListDialog.newInstance(dialogItems);
        cropDialog.setOnItemClickListener(new SingleCropItemClickListener(this, url, cropDialog));

        final FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();
        final Fragment fragment = getFragmentManager().findFragmentByTag("CROP_PIC");
        if (fragment != null) {
            fragTransaction.remove(fragment);
        }
        fragTransaction.addToBackStack(null);
        cropDialog.setCancelable(true);
        cropDialog.show(fragTransaction, "CROP_PIC");

    }

    /**
     * 关闭进度对话框
     *
     * @param listener 对话框关闭时的回调，为空时使用默认的回调
     */
    private void dismissProgressDialog(boolean pendingCropAndSave, DialogInterface.OnDismissListener listener) {
        // Does nothing when no dialog is showing, so no dismiss listener is installed then; when
        // listener is null, a ProgressDismissListener carrying pendingCropAndSave is installed
        // instead.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.closeDialog();
            if (listener == null) {
                progressDialog.setOnDismissListener(new ProgressDismissListener(this, pendingCropAndSave));
            } else {
                progressDialog.setOnDismissListener(listener);
            }
        }
    }

    /**
     * 关闭进度对话框后提示消息
     *
     * @param simpleMessage
     */
    private void showMessage(final String simpleMessage) {
        // While the progress dialog is up, the toast waits for its dismissal; otherwise it shows
        // at once.
        if (progressDialog != null && progressDialog.isShowing()) {

            progressDialog.closeDialog();
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ToastUtils.show(activity, simpleMessage);
                }
            });

        } else {
            ToastUtils.show(activity, simpleMessage);
        }

    }


    /**
     *图片上传
     */
    private void uploadImage(String filePath) {
        // Every upload shares sessionId and reports to an ImageUploadCallback bound to this
        // fragment.
        ImageUploader.upload(activity, filePath, sessionId, new ImageUploadCallback(this));
    }

    /**
     * 提交时信息校验
     */
    private void onSubmitClick() {
        // Uploading starts only after validation passes, and a failed check has already shown its
        // own message.
        if (validateForm()) {
            startUpload();
        }
    }

    /**
     * Handler bound to the looper of the thread that constructs the fragment. Message 1 uploads
     * the pending files and message 2 tries to submit.
     */
    final UiHandler uiHandler = new UiHandler(this);

    static class UiHandler extends Handler {

        /**
         * Weak reference so queued messages do not keep a destroyed fragment alive; messages that
         * arrive after it is collected are dropped.
         */
        WeakReference<ShopOfflineAuthFragment> fragmentRef;

        UiHandler(ShopOfflineAuthFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ShopOfflineAuthFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    fragment.uploadPendingImages();
                    break;
                case 2:
                    // Submits only when completedCount has reached the number of queued paths.
                    // Example: with three pending files, messages seen at counts 1 and 2 do
                    // nothing, and the one at 3 submits.
                    if (fragment.completedCount == fragment.pendingUploadPaths.size())
                        fragment.submitShopInfo();
                    break;
            }
        }
    }

    private void startUpload() {
        // The dialog is shown before uploadAll, so upload progress and later messages have a
        // dialog to report through.
        showProgressDialog();
        ImageUploader.uploadAll(activity, new UploadPrepareCallback(this));
    }

    private void uploadPendingImages() {
        // When every image is already stored nothing is uploaded and the form is sent at once;
        // otherwise all uploads start together and UiHandler's count check decides when to submit.
        if (pendingUploadPaths.size() == 0) {
            submitShopInfo();
        } else for (String path : pendingUploadPaths) {
            uploadImage(path);
        }
    }

    private void showProgressDialog() {
        // Reuses a dialog that is already showing; otherwise it creates one with a progress range
        // of 0 to 1000.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new LoadingDialog(activity);
            progressDialog.show();
            progressDialog.getProgressBar().setMax(1000);
            progressDialog.setProgressVisible(true);
            progressDialog.resetProgress();
        }
    }

    /**
     * Clears and reuses the index list and map when both exist, otherwise creates both;
     * pendingUploadPaths is replaced on every call.
     */
    final void prepareUploads() {
        if (urlByIndex != null && selectedIndexes != null) {
            urlByIndex.clear();
            selectedIndexes.clear();
        } else {
            urlByIndex = new HashMap<>();
            selectedIndexes = new ArrayList<>();
        }
        pendingUploadPaths = new ArrayList<>();


        // Worked case: with stored [a, b] and current [b, c, a], index 0 matches b and maps to b.
        // Index 1 has no match, so it is cropped to cacheDir/1.jpg and queued. Index 2 maps to a,
        // leaving selectedIndexes as [0, 2].
        for (int i = 0; i < currentImages.size(); i++) {
            boolean isExist = false;
            for (int j = 0; j < storedImages.size(); j++) {
                if (storedImages.get(j).getUrl().equals(currentImages.get(i).getUrl())) {
                    isExist = true;
                    selectedIndexes.add(i);
                    urlByIndex.put(i, storedImages.get(j).getUrl() + "");
                    break;
                }
            }
            if (!isExist) {

                // The output name comes from the grid position, so each position writes its own
                // cache file; an empty returned path is not queued.
                String path = ImageCropper.cropImage(currentImages.get(i).getUrl(),
                        activity.getCacheDir() + File.separator + i + ".jpg",
                        1000, 0, 0);
                if (!"".equals(path))
                    pendingUploadPaths.add(path);
            }
        }

    }

    private void submitShopInfo() {
        // Sorting restores grid order. Example: indexes [2, 0] with 0 mapped to u0 and 2 to u2
        // give "u0,u2", with no trailing comma.
        Collections.sort(selectedIndexes);
        String shopImgs = "";
        for (int i = 0; i < selectedIndexes.size(); i++) {
            shopImgs += urlByIndex.get(selectedIndexes.get(i)) + (selectedIndexes.size() - 1 == i ? "" : ",");
        }
        Map<String, String> paramsMap = new HashMap<>();
        // Location and detail address are read from the views, not the argument fields, so edits
        // made on screen are the ones sent.
        paramsMap.put("location", mShopLocationTv.getText().toString());
        paramsMap.put("address", mShopDetailAddressEdt.getText().toString());
        // A location picked on this screen supplies the county and coordinates; otherwise the
        // values from the arguments are sent.
        if (shopLocation != null) {
            paramsMap.put("county_id", shopLocation.getCountyId());
            paramsMap.put("lat", shopLocation.getLatitude() + "");
            paramsMap.put("lng", shopLocation.getLongitude() + "");
        } else {
            paramsMap.put("county_id", countyId);
            paramsMap.put("lat", latitude);
            paramsMap.put("lng", longitude);
        }
        paramsMap.put("store_imgs", shopImgs);
        ShopApi.submitAuth(activity, paramsMap, new SubmitAuthCallback(this));
    }

    /**
     * 申请认证提交时对信息进行校验
     *
     * @return 返回结果是否通过校验
     */
    private boolean validateForm() {
        boolean isValid = false;
        // Checks run in order and stop at the first failure, so only one message appears. Example:
        // 3 photos show the at-least-four message and 9 show the at-most-eight one, while 4
        // through 8 pass.
        if (TextUtils.isEmpty(mShopLocationTv.getText().toString().trim())) {
            DialogUtil.showCancelableMessage(activity, R.string.physical_shop_location_empty, R.string.known,
                    false);
        } else if (TextUtils.isEmpty(mShopDetailAddressEdt.getText().toString())) {
            DialogUtil.showCancelableMessage(activity, R.string.physical_shop_address_empty, R.string.known, false);
        } else if (currentImages == null || currentImages.size() < MIN_SHOP_PIC_NUM) {
            DialogUtil.showCancelableMessage(activity, R.string.physical_shop_upload_more_than_four_photos,
                    R.string.known, false);
        } else if (currentImages == null || currentImages.size() > MAX_SHOP_PIC_NUM) {
            DialogUtil.showCancelableMessage(activity, R.string.physical_shop_upload_less_than_eight_photos,
                    R.string.known, false);
        } else {
            isValid = true;
        }
        return isValid;

    }

    /**
     * 打开地址选择页面来选取地址
     */
    private void openLocationPicker() {
        Intent intent;

        intent = new Intent(activity, ShopWebLocationActivity.class);
        // A location picked earlier is passed back as a JSON string holding lng and lat; on the
        // first visit no extra is sent.
        if (shopLocation != null) {
            Bundle bundle = new Bundle();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("lng", shopLocation.getLongitude());
            jsonObject.addProperty("lat", shopLocation.getLatitude());
            bundle.putString("EXTRA_SHOP_WEB_LOCATION", jsonObject.toString());
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, PICK_LOCATION);
    }

}
