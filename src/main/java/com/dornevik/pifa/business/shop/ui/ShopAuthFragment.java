/*
 * Lets a user supply a company name, a license photo, both sides of an identity card and an SMS
 * code, then submit them for shop qualification. Tapping an image opens a source dialog for camera
 * or gallery. onActivityResult stores the picked or captured file in licensePath, idFrontPath or
 * idBackPath and offers a crop step, whose result replaces that path and is shown. Submitting
 * validates all five inputs in order, opens a progress dialog and verifies the SMS code through
 * CaptchaManager with an SmsCaptchaCallback. Values passed as fragment arguments are restored at
 * the end of initViews.
 */
package com.dornevik.pifa.business.shop.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.model.ShopHelper;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.manager.image.upload.ImageUploader;
import com.dornevik.pifa.medium.manager.captcha.CaptchaManager;
import com.dornevik.pifa.medium.utils.CameraFileUtils;
import com.dornevik.pifa.medium.utils.CameraLauncher;
import com.dornevik.pifa.medium.utils.DialogUtil;
import com.dornevik.pifa.medium.utils.ImageOptionsUtil;
import com.dornevik.pifa.medium.utils.ImagePickUtil;
import com.youzan.mobile.core.utils.ToastUtils;
import com.dornevik.pifa.medium.view.LoadingDialog;
import com.dornevik.pifa.medium.view.SmsCertifyCodeView;
import com.dornevik.pifa.medium.view.imageaware.FixedSizeImageViewAware;
import com.dornevik.pifa.medium.view.dialog.ListDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺资质认证界面
 */
public class ShopAuthFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.certify_type_company_license_img) ImageView licenseImgView;
    @Bind(R.id.certify_type_company_idcard_front_img) ImageView idCardFrontImg;
    @Bind(R.id.certify_type_company_idcard_back_img) ImageView idCardBackImg;
    @Bind(R.id.certify_company_info_submit_button) Button companyInfoSubmitButton;
    @Bind(R.id.company_name) EditText companyName;
    @Bind(R.id.certify_company_sms_code_item) SmsCertifyCodeView smsCodeItem;
    @Bind(R.id.certify_company_sms_code_tip_tv) TextView mSmsSendTipTv;

    @Bind(R.id.hint_upload_pic_idcard) TextView mHintUploadIdcardPic;
    @Bind(R.id.hint_upload_pic_idcard_back) TextView mHintUploadIdcardBackPic;
    @Bind(R.id.hint_upload_company_license) TextView mHintUploadCompanyLisense;

    /**
     * Set anew on every pickImage; it is the path used when a camera request (180-182) returns and
     * the file deleted when a non-crop request is cancelled.
     */
    private String tempPicPath;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Read when a crop request (183-185) returns, so it must hold the crop output path by then;
     * the crop branches take nothing from the result Intent.
     */
    String cropPicPath;
    private Bundle initArgs;

    /**
     * Each slot starts as "" so validateInput can spot an untouched one; a pick overwrites it with
     * a local path, restoreFromArguments with a saved value.
     */
    String licensePath = "";
    String idBackPath = "";
    String idFrontPath = "";
    /**
     * Values received as arguments, kept apart from the three paths above, which later picks may
     * replace.
     */
    String savedLicense = "";
    String savedIdBack = "";
    String savedIdFront = "";
    String token;
    Map<String, String> baseParams;

    /**
     * sourceReq is the camera request code and requestCode the gallery one, e.g. the license uses
     * 180 and 177; a fresh file path is made first so a camera shot has a target.
     */
    private void pickImage(int sourceReq, int requestCode, int icon, int titleResId) {
        tempPicPath = CameraFileUtils.newImageFile().getPath();
        CameraLauncher.showPhotoSourceDialog(activity, requestCode, sourceReq, icon,
                activity.getResources().getString(titleResId),
                tempPicPath);
    }

    /**
     * The image is decoded to the width and height declared in the view's layout params, not its
     * measured size, and completion is reported to an ImageLoadListener holding this fragment.
     */
    private void loadImageInto(ImageView img, String url) {
        ViewGroup.LayoutParams params = img.getLayoutParams();
        imageLoader.displayImage(url,
                new FixedSizeImageViewAware(img, true, new ImageSize(params.width, params.height)),
                displayOptions, new ImageLoadListener(this));
    }

    /**
     * Offers crop or original for a just-chosen image; cropReqCode (183-185) is the code under
     * which a crop result later returns for the same slot.
     */
    private void showPicSourceDialog(final String imgPath, final int cropReqCode) {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.crop));
        items.add(getString(R.string.origin_pic));
        final ListDialog listDialog = ListDialog.newInstance(items);
        listDialog.setOnItemSelectedListener(new PicSourceListener(this, imgPath, cropReqCode, listDialog));
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Removing any dialog still tagged CROP_PIC in the same transaction leaves at most one on
        // screen; the back stack entry lets Back dismiss it.
        Fragment prev = getFragmentManager().findFragmentByTag("CROP_PIC");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);
        listDialog.setCancelable(true);
        listDialog.show(fragmentTransaction, "CROP_PIC");
    }

    private void uploadImage(String type, String path) {
        // The type string goes only to UploadCallback, together with this fragment, so the upload
        // result can be tied to its type.
        ImageUploader.upload(activity, path, token, new UploadCallback(this, type));
    }


    public static ShopAuthFragment newInstance() {
        return new ShopAuthFragment();
    }

    /**
     * With a progress dialog on screen, the progress is finished and the message is handed to a
     * DismissListener instead of being shown now; with none, it is toasted at once.
     */
    final void dismissLoadingAndToast(final String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.finishProgress();
            loadingDialog.setOnDismissListener(new DismissListener(this, msg));
        } else {
            ToastUtils.show(activity, msg);
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown, e.g. a filled name with no
     * license shows the license message and returns false without looking at the ID card or code.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(getCompanyName())) {
            DialogUtil.showMessageDialog(activity, R.string.company_name_empty_tips, R.string.known, false);
        } else if ("".equals(licensePath)) {
            DialogUtil.showMessageDialog(activity, R.string.certify_team_please_choose_license, R.string.known, false);
        } else if ("".equals(idFrontPath)) {
            DialogUtil.showMessageDialog(activity, R.string.certify_team_please_choose_identity_front, R.string.known, false);
        } else if ("".equals(idBackPath)) {
            DialogUtil.showMessageDialog(activity, R.string.certify_team_please_choose_identity_back, R.string.known, false);
        } else if (TextUtils.isEmpty(getSmsCodeInput())) {
            DialogUtil.showMessageDialog(activity, R.string.certify_smscode_empty_msg, R.string.known, false);
        } else {
            return true;
        }
        return false;
    }

    private void onSubmit() {
        if (validateInput()) {
            submitCertification();
        }
    }

    private void submitCertification() {
        // The loading dialog opens before verification starts, so the later result has a dialog to
        // finish or dismiss.
        showLoading();
        String number = getSmsCode();
        CaptchaManager.verify(activity, UserStorage.getPhone(),
                number, "reset_team_certification_captcha", new SmsCaptchaCallback(this));
    }

    final void runInBackground() {
        // BackgroundRunnable runs on a new plain thread, off the main thread.
        new Thread(new BackgroundRunnable(this)).start();
    }

    /**
     * Built along with the fragment; it holds the fragment only weakly, so a pending message does
     * not keep a closed fragment in memory.
     */
    final FragmentHandler handler = new FragmentHandler(this);

    static class FragmentHandler extends Handler {
        WeakReference<ShopAuthFragment> fragmentRef;

        FragmentHandler(ShopAuthFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ShopAuthFragment fragment = fragmentRef.get();
            // The fragment may already have been collected
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                // Message code 1 is the only one acted on; any other is ignored.
                case 1:
                    fragment.loadCompanyInfo();
                    break;
                default:
                    break;
            }
        }
    }

    private void loadCompanyInfo() {
        ImageUploader.fetch(activity, ShopHelper.getShopId(), new CompanyInfoCallback(this));
    }

    final void submitCompanyInfo() {
        // baseParams is copied rather than changed, so company_name is put into a fresh map on
        // every submit.
        Map<String, String> params = new HashMap<>();
        params.putAll(baseParams);
        params.put("company_name", getCompanyName());
        ShopApi.certifyCompany(activity, params, new SubmitCallback(this));
    }

    LoadingDialog loadingDialog;

    /**
     * A new dialog is made only when none is showing, so repeated calls don't stack dialogs; its
     * progress bar runs from 0 to 1000.
     */
    private void showLoading() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.show();
            loadingDialog.getProgressBar().setMax(1000);
            loadingDialog.setProgressEnabled(true);
            loadingDialog.startProgress();
        }
    }

    private void restoreFromArguments() {
        // Does nothing without arguments. Each key defaults to "", so a missing image key leaves
        // its path "" and validateInput still demands that image, while the company name is set
        // even when empty.
        if (initArgs != null) {
            companyName.setText(initArgs.getString("company_name", ""));
            savedLicense = initArgs.getString("license", "");
            if (!TextUtils.isEmpty(savedLicense)) {
                licensePath = savedLicense;
                showLicenseImage(savedLicense);
            }
            savedIdFront = initArgs.getString("id_front", "");
            if (!TextUtils.isEmpty(savedIdFront)) {
                idFrontPath = savedIdFront;
                showIdCardFrontImage(savedIdFront);
            }
            savedIdBack = initArgs.getString("id_back", "");
            if (!TextUtils.isEmpty(savedIdBack)) {
                idBackPath = savedIdBack;
                showIdCardBackImage(savedIdBack);
            }
        }
    }

    public void showIdCardBackImage(String url) {
        loadImageInto(idCardBackImg, url);
        // Hides the upload hint once an image is shown for the slot; the restore path uses this,
        // the crop path in onActivityResult does not.
        mHintUploadIdcardBackPic.setVisibility(View.GONE);
    }

    public void showLicenseImage(String url) {
        loadImageInto(licenseImgView, url);
        mHintUploadCompanyLisense.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        super.initViews();
        imageLoader = ImageLoader.getInstance();
        // imageLoader and displayOptions must be set before restoreFromArguments, which may load
        // images through them.
        displayOptions = ImageOptionsUtil.getDefaultOptions();

        companyInfoSubmitButton.setOnClickListener(this);
        licenseImgView.setOnClickListener(this);
        idCardFrontImg.setOnClickListener(this);
        idCardBackImg.setOnClickListener(this);
        // The phone and captcha type given here must match those used by CaptchaManager.verify in
        // submitCertification.
        smsCodeItem.setup(UserStorage.getPhone(), "reset_team_certification_captcha");
        String s = String.format(activity.getString(R.string.shop_sms_code_send_number_format_tips), UserStorage.getPhone());
        mSmsSendTipTv.setText(s);

        // Called last so the click listeners, the image loader and the hint views are ready first.
        restoreFromArguments();
    }

    public void showIdCardFrontImage(String url) {
        loadImageInto(idCardFrontImg, url);
        mHintUploadIdcardPic.setVisibility(View.GONE);
    }

    @Override
    public void destroyViews() {
    }

    public String getSmsCode() {
        // Returns the same text as getSmsCodeInput; this one feeds verification, the other the
        // empty check.
        return smsCodeItem.getText();
    }

    public String getCompanyName() {
        // Trimmed, so "  Acme " becomes "Acme" and a name of only spaces counts as empty in
        // validateInput.
        return companyName.getText().toString().trim();
    }

    public String getSmsCodeInput() {
        return smsCodeItem.getText();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // 177-179: picked from the gallery, 180-182: taken with the camera, 183-185: cropped
            switch (requestCode) {
                // Gallery results take the path from the returned Intent and then offer cropping
                // under the matching crop code, e.g. 177 leads on to 183.
                case 177:
                    String path = ImagePickUtil.getImagePath(activity, data);
                    licensePath = path;
                    showPicSourceDialog(licensePath, 183);
                    break;
                case 178:
                    path = ImagePickUtil.getImagePath(activity, data);
                    idFrontPath = path;
                    showPicSourceDialog(idFrontPath, 184);
                    break;
                case 179:
                    path = ImagePickUtil.getImagePath(activity, data);
                    idBackPath = path;
                    showPicSourceDialog(idBackPath, 185);
                    break;
                // Camera results read nothing from the Intent; the photo is at the tempPicPath
                // chosen in pickImage.
                case 180:
                    licensePath = tempPicPath;
                    showPicSourceDialog(licensePath, 183);
                    break;
                case 181:
                    idFrontPath = tempPicPath;
                    showPicSourceDialog(idFrontPath, 184);
                    break;
                case 182:
                    idBackPath = tempPicPath;
                    showPicSourceDialog(idBackPath, 185);
                    break;
                case 183:
                    licensePath = cropPicPath;
                    loadImageInto(licenseImgView, "file://" + licensePath);
                    break;
                case 184:
                    idFrontPath = cropPicPath;
                    loadImageInto(idCardFrontImg, "file://" + idFrontPath);
                    break;
                case 185:
                    idBackPath = cropPicPath;
                    loadImageInto(idCardBackImg, "file://" + idBackPath);
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // This runs for any cancelled request except a crop, not only the camera. Both the
            // MediaStore row and the file for the last camera target are removed.
            if (!TextUtils.isEmpty(tempPicPath) && (requestCode < 183 || requestCode > 185)) {
                activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + " = ?", new String[]{tempPicPath});
                CameraFileUtils.deleteFile(tempPicPath);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each image view maps to a pair of codes, camera 180-182 and gallery 177-179, in
            // license, front, back order.
            case R.id.certify_type_company_license_img:
                pickImage(180, 177,
                        R.mipmap.certify_license,
                        R.string.certify_dialog_upload_photo_title_license);
                break;
            case R.id.certify_type_company_idcard_front_img:
                pickImage(181, 178,
                        R.mipmap.cert_identity_mailand_front,
                        R.string.certify_dialog_upload_photo_title_idcard_front);
                break;
            case R.id.certify_type_company_idcard_back_img:
                pickImage(182, 179,
                        R.mipmap.cert_identity_back,
                        R.string.certify_dialog_upload_photo_title_idcard_back);
                break;
            case R.id.certify_company_info_submit_button:
                onSubmit();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initArgs stays null when no arguments were given, which makes restoreFromArguments do
        // nothing.
        Bundle arguments = getArguments();
        if (arguments != null) {
            initArgs = arguments;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_shop_auth, container, false);
    }
}
