/*
 * Runs the personal-business certification form, and the view is put in edit mode when isUpdate is
 * true. Picked photos arrive as local paths through the three set*Image methods, while
 * subscribeCertifyUpdates can prefill the text fields and remote image URLs from a
 * ShopUpdateCertDataEvent on the bus. confirmSubmit validates and stores the typed fields, submit
 * verifies the SMS code, uploadImages uploads only the photos that still lack a URL, and
 * submitCertify sends everything to the shop API. Each image has a path field and a URL field, and
 * a non-empty URL means that image needs no upload.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopIdResponse;
import com.dornevik.pifa.business.shop.contract.PersonalBusinessCertifyContract;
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
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class PersonalBusinessCertifyPresenter implements PersonalBusinessCertifyContract.Presenter {

    @NonNull
    private final PersonalBusinessCertifyContract.View view;
    @NonNull
    private final ShopApi shopService = ServiceFactory.create(ShopApi.class);
    /**
     * Created by subscribeCertifyUpdates and released by unsubscribeAll, which does nothing if
     * subscribeCertifyUpdates was never called.
     */
    private CompositeSubscription subscription;
    private ShopInfo shopInfo;
    private String idFrontPath;
    private String idBackPath;
    private String licensePath;
    /**
     * An empty URL means the image still has to be uploaded. The set*Image methods clear these
     * fields, and the bus event or the upload responses fill them.
     */
    private String idFrontUrl;
    private String idBackUrl;
    private String licenseUrl;
    private String licenseNum;
    private String ownerName;
    /**
     * The street and building are stored as "" when left blank, so submitCertify sends empty
     * strings rather than nulls for them.
     */
    private String ownerDetail1;
    private String ownerDetail2;
    /**
     * This flag is only passed to view.setEditMode in load.
     */
    private boolean isUpdate;
    private String smsCode;

    public PersonalBusinessCertifyPresenter(PersonalBusinessCertifyContract.View view, ShopInfo shopInfo,
                                            boolean isUpdate) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
        this.isUpdate = isUpdate;
    }

    /**
     * This is the parameterised form of the dismiss pattern: the given string resource is shown
     * once the progress dialog has been dismissed.
     */
    private void showErrorOnDismiss(final int errorRes) {
        this.view.finishUploadProgress(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.showMessage(errorRes);
            }
        });
    }

    private void showUploadFailedOnDismiss() {
        this.view.finishUploadProgress(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.showMessage(R.string.images_upload_failed);
            }
        });
    }

    private void showSuccessOnDismiss() {
        this.view.finishUploadProgress(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.showSubmitSuccess();
            }
        });
    }

    @Override
    public void load() {
        view.setEditMode(isUpdate);
        // The scene key is shared with the verifySms call in submit.
        view.setupSmsVerify("reset_team_certification_captcha", UserStorage.getPhone());
    }

    @Override
    public void setIdFrontImage(String idFrontImg) {
        idFrontPath = idFrontImg;
        // Picking a new local image clears the remote URL so that uploadImages uploads this file.
        // For example, if the bus event had set idFrontUrl, a new pick resets it to "" and the
        // front photo is uploaded again.
        idFrontUrl = "";
        view.showIdFrontImage(idFrontImg.startsWith("/") ? String.format("file://%s", idFrontImg) :
                idFrontImg);
    }

    @Override
    public void confirmSubmit(String ownerLicenseNum, String ownerStreet, String ownerBuilding,
                              String ownerName, String smsCode) {
        // The order of checks is license number, owner name, SMS code, then the three images, and
        // only the first failure is shown. The street and building are optional.
        if (StringUtils.isEmpty(ownerLicenseNum)) {
            view.showMessage(R.string.pf_shop_personal_business_certify_license_num_empty);
        } else if (StringUtils.isEmpty(ownerName)) {
            view.showMessage(R.string.pf_shop_personal_business_certify_own_name_empty);
        } else if (StringUtils.isEmpty(smsCode)) {
            view.showMessage(R.string.pf_sms_code_empty);
        } else if (StringUtils.isEmpty(idFrontUrl) && StringUtils.isEmpty(idFrontPath)) {
            view.showMessage(R.string.pf_shop_personal_business_certify_own_id_front_img_empty);
        } else if (StringUtils.isEmpty(idBackUrl) && StringUtils.isEmpty(idBackPath)) {
            view.showMessage(R.string.pf_shop_personal_business_certify_own_id_back_img_empty);
        } else if (StringUtils.isEmpty(licenseUrl) && StringUtils.isEmpty(licensePath)) {
            view.showMessage(R.string.pf_shop_personal_business_certify_own_license_img_empty);
        } else {
            licenseNum = ownerLicenseNum;
            ownerDetail1 = StringUtils.isEmpty(ownerStreet) ? "" : ownerStreet;
            ownerDetail2 = StringUtils.isEmpty(ownerBuilding) ? "" : ownerBuilding;
            this.ownerName = ownerName;
            this.smsCode = smsCode;
            view.confirmSubmit();
        }
    }

    @Override
    public void pickIdCardFront() {
        view.pickIdCardFront();
    }

    @Override
    public void setIdBackImage(String idBackImg) {
        idBackPath = idBackImg;
        // Clears the prefilled URL for the same reason as in setIdFrontImage.
        idBackUrl = "";
        view.showIdBackImage(idBackImg.startsWith("/") ? String.format("file://%s", idBackImg)
                : idBackImg);
    }

    @Override
    public void pickIdCardBack() {
        view.pickIdCardBack();
    }

    @Override
    public void setLicenseImage(String licenseImg) {
        // Clears the URL here as well, so the newly picked license photo is uploaded instead of
        // the earlier URL being reused.
        licenseUrl = "";
        licensePath = licenseImg;
        view.showLicenseImage(licenseImg.startsWith("/") ? String.format("file://%s", licenseImg)
                : licenseImg);
    }

    @Override
    public void subscribeCertifyUpdates() {
        // A fresh composite is made on each call, because an unsubscribed one cannot take new
        // subscriptions.
        subscription = new CompositeSubscription();
        subscription.add(EventBus.getInstance().observe(ShopUpdateCertDataEvent.class)
                .subscribe(new Action1<ShopUpdateCertDataEvent>() {
                    @Override
                    public void call(ShopUpdateCertDataEvent event) {
                        // Events with a null result are ignored, and null text values are shown as
                        // "". An image is prefilled only when its URL is non-empty, and storing
                        // the URL also marks that image as not needing upload. The back image is
                        // skipped when certType is 3.
                        ShopCertifyResult result = event.getCertifyResult();
                        if (result != null) {
                            view.showShopName(result.ownerName == null ? "" : result.ownerName);
                            view.showLicenseNumber(result.idNumber == null ? "" : result.idNumber);
                            view.showShopAddress(result.subtitle == null ? "" : result.subtitle);
                            view.showOwnerName(result.licenseNumber == null ? "" : result.licenseNumber);
                            if (result.certType != 3 && !StringUtils.isEmpty(result.idBackUrl)) {
                                idBackUrl = result.idBackUrl;
                                view.showIdBackImage(result.idBackUrl);
                            }
                            if (!StringUtils.isEmpty(result.idFrontUrl)) {
                                idFrontUrl = result.idFrontUrl;
                                view.showIdFrontImage(result.idFrontUrl);
                            }
                            if (!StringUtils.isEmpty(result.licenseUrl)) {
                                licenseUrl = result.licenseUrl;
                                view.showLicenseImage(result.licenseUrl);
                            }
                        }
                    }
        }));
    }

    @Override
    public void unsubscribeAll() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void pickLicense() {
        view.pickLicense();
    }

    @Override
    public void submit() {
        view.showUploadProgress();
        // Relies on confirmSubmit having stored smsCode. Images are uploaded only when the
        // server returns true, and this uses the same scene key as load.
        SmsService.verifySms(UserStorage.getPhone(), smsCode, "reset_team_certification_captcha")
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean verified) {
                        if (verified) {
                            uploadImages();
                        } else {
                            showErrorOnDismiss(R.string.pf_sms_code_verify_failed);
                        }
                    }

                    // Calls super first so LoadingSubscriber's own error handling still runs, and
                    // then closes the progress dialog with the upload-failed message.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showUploadFailedOnDismiss();
                    }
                });
    }

    @Override
    public void closeAfterSubmit() {
        EventBus.getInstance().post(ShopCertifySubmitEvent.createUpdateShopInfoEvent());
        view.close();
    }

    public void submitCertify() {
        // Sends the owner name, the three URLs, the license number and the two address parts. A
        // positive data.result shows success, while zero or a negative value shows the
        // submit-failed message after the dialog closes.
        shopService.submitBusinessCertification(12, ownerName, idFrontUrl,
                idBackUrl, ownerDetail1, licenseNum, licenseUrl, ownerDetail2)
                .compose(new ResponseHandleTransformer<ShopIdResponse>())
                .map(new Func1<ShopIdResponse, Long>() {
                    @Override
                    public Long call(ShopIdResponse result) {
                        return result.data.result;
                    }
                })
                .subscribe(new LoadingSubscriber<Long>(view) {
                    @Override
                    public void onNext(Long result) {
                        if (result > 0) {
                            showSuccessOnDismiss();
                        } else {
                            showErrorOnDismiss(R.string.pf_shop_certify_submit_failed);
                        }
                    }

                    // Calls the superclass handler first, and then closes the dialog with the
                    // upload-failed message.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showUploadFailedOnDismiss();
                    }
                });
    }

    public void uploadImages() {
        // Builds the upload list only from images whose URL is still empty. If all three were
        // prefilled, for example by the bus event, the upload is skipped and submitCertify runs
        // straight away. The tags "id_front", "id_back" and "license" must match the checks in
        // onNext.
        List<UploadFile> files = new ArrayList<>();
        if (StringUtils.isEmpty(idFrontUrl)) {
            files.add(new UploadFile.UploadFileBuilder(idFrontPath)
                    .setTag("id_front")
                    .build());
        }
        if (StringUtils.isEmpty(idBackUrl)) {
            files.add(new UploadFile.UploadFileBuilder(idBackPath)
                    .setTag("id_back")
                    .build());
        }
        if (StringUtils.isEmpty(licenseUrl)) {
            files.add(new UploadFile.UploadFileBuilder(licensePath)
                    .setTag("license")
                    .build());
        }
        if (files.isEmpty()) {
            submitCertify();
        } else {
            UploadJob.UploadJobBuilder job = UploadManager.createJobBuilder()
                    .addFiles(files).enableAutoStart();
            UploadManager.getUploader().prepareUpload(job.build()).subscribe(new Subscriber<QiNiuUploadResponse>() {
                @Override
                public void onCompleted() {
                    // Checks all three URLs, including the prefilled ones. If, for example, the
                    // job completes with no response for "id_back", idBackUrl stays "" and the
                    // failure dialog is shown instead of a submission.
                    if (StringUtils.isEmpty(idFrontUrl) ||
                            StringUtils.isEmpty(idBackUrl) ||
                            StringUtils.isEmpty(licenseUrl)) {
                        showUploadFailedOnDismiss();
                    } else {
                        submitCertify();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    showUploadFailedOnDismiss();
                }

                @Override
                public void onNext(QiNiuUploadResponse item) {
                    if (item.uploadFile.getTag().equals("id_front")) {
                        idFrontUrl = item.data.url;
                    } else if (item.uploadFile.getTag().equals("id_back")) {
                        idBackUrl = item.data.url;
                    } else if (item.uploadFile.getTag().equals("license")) {
                        licenseUrl = item.data.url;
                    }
                }
            });
        }
    }
}
