/*
 * Drives a business-license certification form: company name, license number, legal person name
 * and three images (license, ID card front and back). The flow is verifySmsCode, then
 * uploadImages, then submitCertify, which ends in a success or failure dialog shown after the
 * progress dialog is dismissed. Each image has a local path and a remote url field; an empty url
 * means the image still has to be uploaded. Picking a new local image clears its url, while a
 * ShopUpdateCertDataEvent from the bus can fill urls from existing certification data, so those
 * images are not uploaded again. Remote url fields are also filled from the upload responses.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopIdResponse;
import com.dornevik.pifa.business.shop.contract.LicenseCertifyContract;
import com.dornevik.pifa.business.shop.entity.ShopCertifyResult;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.event.ShopCertifySubmitEvent;
import com.dornevik.pifa.business.shop.event.ShopUpdateCertDataEvent;
import com.dornevik.pifa.medium.manager.sms.SmsService;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.upload.UploadFile;
import com.youzan.mobile.zanuploader.upload.UploadJob;

import java.util.ArrayList;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class LicenseCertifyPresenter implements LicenseCertifyContract.Presenter {
    @NonNull
    private final LicenseCertifyContract.View view;

    @NonNull
    private final ShopApi shopApi = ServiceFactory.create(ShopApi.class);

    /**
     * Holds only the event-bus subscription created in subscribeCertifyUpdates.
     */
    private CompositeSubscription subscription;

    /**
     * Set by setCertifyInfo and sent unchanged in submitCertify.
     */
    private String companyName;
    private String licenseNumber;
    private String legalPersonName;
    /**
     * Remote keys; empty or null means the image must be uploaded. Filled from upload responses or
     * from the bus event, and cleared by the matching image setter.
     */
    private String identityFrontUrl;
    private String identityBackUrl;
    private String licenseUrl;

    /**
     * Local file paths from the image setters, used as upload sources.
     */
    private String licensePath;
    private String identityFrontPath;
    private String identityBackPath;

    /**
     * True hides the toolbar and lets back presses go through without a confirm prompt.
     */
    private boolean isNewShop;

    private ShopInfo shopInfo;


    /**
     * Registers itself on the view during construction. info must be non-null before load is
     * called, since load reads its teamName.
     */
    public LicenseCertifyPresenter(@NonNull LicenseCertifyContract.View view,ShopInfo info, boolean isNewShop) {
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
        this.isNewShop = isNewShop;
        this.shopInfo = info;
    }

    @Override
    public void load() {
        view.setToolbarHidden(isNewShop);
        // Passes the stored phone to the view; the same phone is used for verification in
        // verifySmsCode.
        view.showSmsCodeTip(UserStorage.getPhone());
        view.showCompanyName(shopInfo.teamName);
        // The captcha key must match the one passed to verifySms in verifySmsCode, or verification
        // of this code cannot succeed.
        view.setSmsCodeScene("reset_team_certification_captcha", UserStorage.getPhone());
    }

    @Override
    public boolean hasIdCardBack() {
        // True once an image is chosen locally or a remote url exists for it.
        return !StringUtils.isEmpty(identityBackPath)||!StringUtils.isEmpty(identityBackUrl);
    }

    @Override
    public void confirmSubmit() {
        view.confirmSubmit();
    }

    @Override
    public void finishCertify() {
        // Posts the update event before closing, so subscribers are notified of the change before
        // the view goes away.
        EventBus.getInstance().post(ShopCertifySubmitEvent.createUpdateShopInfoEvent());
        view.close();
    }

    @Override
    public void finish() {
        view.close();
    }

    @Override
    public void verifySmsCode(String code) {
        // Shows progress first. Only a true result continues to uploadImages; a false result stops
        // there, and an error closes the progress with no follow-up dialog.
        view.showUploadProgress();
        SmsService.verifySms(UserStorage.getPhone(), code, "reset_team_certification_captcha")
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleVerifyResult(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.finishUploadProgress(null);
                    }

                    public void handleVerifyResult(Boolean aBoolean) {
                        if (aBoolean) {
                            uploadImages();
                        }
                    }
                });
    }

    /**
     * The success view is shown only after the progress dialog is dismissed, through the dismiss
     * listener.
     */
    private void showCertifySuccessDialog() {
        view.finishUploadProgress(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.showSubmitSuccess();
            }
        });
    }

    /**
     * Same pattern as the success case: the failure toast appears after the progress dialog is
     * dismissed.
     */
    private void showUploadFailedDialog() {
        view.finishUploadProgress(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.showToastRes(R.string.images_upload_failed);
            }
        });
    }

    /**
     * Sends the three image keys, as stored in the url fields, along with the text fields. Any url
     * cleared by a setter must therefore be refilled by an upload before this runs.
     */
    public void submitCertify() {
        shopApi.submitBusinessLicenseCertification(
                2,
                licenseNumber,
                licenseUrl,
                companyName,
                identityFrontUrl,
                identityBackUrl,
                legalPersonName)
        .compose(new ResponseHandleTransformer<ShopIdResponse>())
        .map(new Func1<ShopIdResponse, ShopIdResponse.ResultData>() {
            @Override
            public ShopIdResponse.ResultData call(ShopIdResponse shopIdResponse) {
                return shopIdResponse.data;
            }
        }).subscribe(new LoadingSubscriber<ShopIdResponse.ResultData>(view) {
            @Override
            public void onNext(ShopIdResponse.ResultData resultData) {
                handleResult(resultData);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showUploadFailedDialog();
            }

            public void handleResult(ShopIdResponse.ResultData resultData) {
                // A result above zero counts as success; zero or a negative value, for example 0,
                // shows the failure dialog.
                if (resultData.result > 0) {
                    showCertifySuccessDialog();
                } else {
                    showUploadFailedDialog();
                }
            }
        });
    }

    // Uploads the images that have no remote url yet, then submits the certification.
    public void uploadImages() {
        // buildUploadFiles returns a new list, so in practice only the empty and non-empty
        // branches below are taken.
        ArrayList<UploadFile> files = buildUploadFiles();

        // Every image already has a url, so nothing needs uploading and submission starts at once.
        if (files != null && files.isEmpty()) {
            submitCertify();
            return;
        }

        if (files != null && !files.isEmpty()) {

            UploadJob.UploadJobBuilder uploadJobBuilder = UploadManager
                    .createJobBuilder()
                    .addFiles(files)
                    .enableAutoStart()
                    .setKey("ShopLicenseCertify");

            UploadManager
                    .getUploader()
                    .prepareUpload(uploadJobBuilder.build())
                    .subscribe(new Subscriber<QiNiuUploadResponse>() {
                        @Override
                        public void onNext(QiNiuUploadResponse qiNiuUploadResponse) {
                            handleUpload(qiNiuUploadResponse);
                        }

                        @Override
                        public void onCompleted() {
                            // All three urls must be set once uploads finish, whether they came
                            // from this upload or existed before. If any is still empty the
                            // failure dialog is shown instead of submitting.
                            if (StringUtils.isEmpty(identityBackUrl)
                                    || StringUtils.isEmpty(identityFrontUrl)
                                    || StringUtils.isEmpty(licenseUrl)) {
                                showUploadFailedDialog();
                            } else {
                                submitCertify();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showUploadFailedDialog();
                        }

                        void handleUpload(QiNiuUploadResponse qiNiuUploadResponse) {
                            // Tags match those set in buildUploadFiles, and the response key is
                            // stored as the url. A response with any other tag changes nothing.
                            if (qiNiuUploadResponse.uploadFile.getTag().equals("identity_back")) {
                                identityBackUrl = qiNiuUploadResponse.data.key;
                            } else if (qiNiuUploadResponse.uploadFile.getTag().equals("identity_front")) {
                                identityFrontUrl = qiNiuUploadResponse.data.key;
                            } else if (qiNiuUploadResponse.uploadFile.getTag().equals("license")) {
                                licenseUrl = qiNiuUploadResponse.data.key;
                            }
                        }
                    });
        }
    }

    /**
     * Adds one file for each image whose url is empty, tagged so handleUpload can route the
     * result. For example, if only setIdCardFront was called after an event filled all three urls,
     * the list holds one file tagged identity_front. The local path is used as is, so it should
     * have been set for every image listed.
     */
    public ArrayList<UploadFile> buildUploadFiles() {
        ArrayList<UploadFile> uploadFiles = new ArrayList<>();
        if (StringUtils.isEmpty(licenseUrl)) {
            uploadFiles.add(new UploadFile.UploadFileBuilder(licensePath).setTag("license").build());
        }

        if (StringUtils.isEmpty(identityFrontUrl)) {
            uploadFiles.add(new UploadFile.UploadFileBuilder(identityFrontPath).setTag("identity_front").build());
        }

        if (StringUtils.isEmpty(identityBackUrl)){
            uploadFiles.add(new UploadFile.UploadFileBuilder(identityBackPath).setTag("identity_back").build());
        }
        return uploadFiles;
    }

    @Override
    public void pickLicenseImage() {
        view.pickLicenseImage();
    }

    @Override
    public boolean checkSmsCode(String code) {
        // Only checks that the code is non-empty; the real check happens in verifySmsCode.
        return !StringUtils.isEmpty(code);
    }

    @Override
    public boolean hasLicenseImage(){
        return !StringUtils.isEmpty(licensePath)||!StringUtils.isEmpty(licenseUrl);
    }


    @Override
    public boolean handleBackPressed() {
        // For an existing shop the back press is consumed and the view asks to confirm giving up
        // the edit. For a new shop false is returned so the default back handling runs.
        if (!isNewShop) {
            view.confirmGiveUpEdit();
            return true;
        }
        return false;
    }

    @Override
    public boolean checkLicenseNumber(String number) {
        return !StringUtils.isEmpty(number);
    }

    @Override
    public boolean checkLegalPersonName(String name) {
        return !StringUtils.isEmpty(name);
    }

    @Override
    public boolean checkCompanyName(String name) {
        return !StringUtils.isEmpty(name);
    }

    @Override
    public boolean hasIdCardFront() {
        return !StringUtils.isEmpty(identityFrontPath)||!StringUtils.isEmpty(identityFrontUrl);
    }

    @Override
    public void pickIdCardFront() {
        view.pickIdCardFront();
    }

    @Override
    public void setIdCardFront(String imagePath) {
        identityFrontPath = imagePath;
        if(!imagePath.startsWith("/")){
            view.showIdCardFront(imagePath);
        }else {
            view.showIdCardFront("file://"+imagePath);
        }
        identityFrontUrl = "";
    }

    @Override
    public void setIdCardBack(String imagePath) {
        // Same rules as setIdCardFront, applied to the back image.
        identityBackPath = imagePath;
        if(!imagePath.startsWith("/")){
            view.showIdCardBack(imagePath);
        }else {
            view.showIdCardBack("file://"+imagePath);
        }
        identityBackUrl = "";
    }

    @Override
    public void setLicenseImage(String imagePath) {
        // Same rules as setIdCardFront, applied to the license image.
        licensePath = imagePath;
        if(!imagePath.startsWith("/")){
            view.showLicenseImage(imagePath);
        }else {
            view.showLicenseImage("file://"+imagePath);
        }
        this.licenseUrl = "";
    }

    @Override
    public void setCertifyInfo(String companyName, String licenseNumber, String legalPersonName) {
        this.companyName = companyName;
        this.licenseNumber = licenseNumber;
        this.legalPersonName = legalPersonName;
    }

    @Override
    public void pickIdCardBack() {
        view.pickIdCardBack();
    }

    @Override
    public void unsubscribeCertifyUpdates() {
        // Safe to call before subscribing or more than once; it does nothing when no live
        // subscription exists.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void subscribeCertifyUpdates() {
        // The field is overwritten on each call, so call unsubscribeCertifyUpdates before
        // subscribing again to keep only one live subscription.
        subscription = new CompositeSubscription();
        subscription.add(EventBus.getInstance()
                .observe(ShopUpdateCertDataEvent.class)
                .subscribe(new Action1<ShopUpdateCertDataEvent>() {
                    @Override
                    public void call(ShopUpdateCertDataEvent shopUpdateCertDataEvent) {
                        handleEvent(shopUpdateCertDataEvent);
                    }

                    // Null text fields are shown as empty strings. A url is adopted only when the
                    // event's value is non-empty, so an existing key is never cleared here. The
                    // back image is skipped entirely when certifyType is 3. Adopted urls mean
                    // buildUploadFiles skips those images.
                    void handleEvent(ShopUpdateCertDataEvent shopUpdateCertDataEvent) {
                        ShopCertifyResult certifyResult = shopUpdateCertDataEvent.getCertifyResult();
                        if (certifyResult != null) {
                            view.showCompanyName(certifyResult.companyName == null ? "" : certifyResult.companyName);
                            view.showLicense(certifyResult.licenseNumber == null ? "" : certifyResult.licenseNumber,
                                    certifyResult.name == null ? "" : certifyResult.name);
                            if (!StringUtils.isEmpty(certifyResult.identityFrontUrl)) {
                                identityFrontUrl = certifyResult.identityFrontUrl;
                                view.showIdCardFront(identityFrontUrl);
                            }
                            if (certifyResult.certifyType != 3) {
                                if (!StringUtils.isEmpty(certifyResult.identityBackUrl)) {
                                    identityBackUrl = certifyResult.identityBackUrl;
                                    view.showIdCardBack(identityBackUrl);
                                }
                            }
                            if (!StringUtils.isEmpty(certifyResult.licenseUrl)) {
                                licenseUrl = certifyResult.licenseUrl;
                                view.showLicenseImage(licenseUrl);
                            }
                        }
                    }
                }));
    }
}
