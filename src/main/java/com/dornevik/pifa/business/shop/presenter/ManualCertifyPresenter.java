/*
 * Runs a manual identity-certification form. The view reports picked ID photos through
 * setFrontImage and setHoldImage, and confirmSubmit validates and stores the typed name, ID code
 * and SMS code before handing control back to the view. submit verifies the SMS code, uploadImages
 * uploads both photos and records the URL returned for each tag, and submitCertify sends those
 * URLs and the stored fields to the shop API. Each stage reads fields set by the previous one, so
 * this order of calls must be kept. closeAfterSubmit broadcasts an update event on the bus before
 * closing.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopIdResponse;
import com.dornevik.pifa.business.shop.contract.ManualCertifyContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.event.ShopCertifySubmitEvent;
import com.dornevik.pifa.medium.cache.PageUrls;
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

import rx.Subscriber;
import rx.functions.Func1;

public class ManualCertifyPresenter implements ManualCertifyContract.Presenter {

    @NonNull
    private final ManualCertifyContract.View view;
    @NonNull
    private final ShopApi shopService = ServiceFactory.create(ShopApi.class);
    /**
     * The chosen ID type index; it is shown by the view, passed to the type picker and photo
     * pickers, and sent with the certification request.
     */
    private int certifyType;
    private ShopInfo shopInfo;
    /**
     * These are the local paths of the chosen photos, and they are what uploadImages sends.
     */
    private String frontImagePath;
    private String holdImagePath;
    private String idCode;
    private String idName;
    /**
     * These remote URLs are filled from upload responses in uploadImages. confirmSubmit accepts
     * either a path or a URL for each photo, but the upload's completion step requires both URLs
     * before it submits.
     */
    private String frontImageUrl;
    private String holdImageUrl;
    private String smsCode;

    public ManualCertifyPresenter(ManualCertifyContract.View view, ShopInfo shopInfo) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
        // certifyType starts at 1 and changes only through selectIdType.
        this.certifyType = 1;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void release() {

    }

    /**
     * Closes the upload progress dialog and shows the failure message only once the dialog's
     * dismiss callback has fired.
     */
    private void showUploadFailedOnDismiss() {
        this.view.finishUploadProgress(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.showMessage(R.string.images_upload_failed);
            }
        });
    }

    /**
     * Uses the same dismiss-then-report pattern, except that the success screen is shown after the
     * progress dialog closes.
     */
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
        // The scene string given to the view here is the same literal that submit passes to
        // verifySms, so the two have to change together.
        view.setSmsPhoneAndCode(UserStorage.getPhone(),
                "reset_team_certification_captcha");
        view.showSmsTip(UserStorage.getPhone());
        // Re-applies the current type so the view shows it on first load; this is 1 unless
        // selectIdType has already run.
        selectIdType(certifyType);
    }

    @Override
    public void selectIdType(int index) {
        certifyType = index;
        view.showIdType(certifyType);
    }

    @Override
    public void setFrontImage(String frontPath) {
        view.showFrontImage(frontPath.startsWith("/") ? String.format("file://%s", frontPath) : frontPath);
        frontImagePath = frontPath;
    }

    @Override
    public void confirmSubmit(String idName, String idCode, String smsCode) {
        // Checks run in order and only the first failure is reported. A photo counts as present if
        // either its local path or its URL is set. The fields are stored only when every check
        // passes, and then view.confirmSubmit hands control back to the view.
        if (StringUtils.isEmpty(idName)) {
            view.showMessage(R.string.pf_shop_personal_manual_certify_id_name_empty);
        } else if (StringUtils.isEmpty(idCode)) {
            view.showMessage(R.string.pf_shop_personal_manual_certify_id_code_empty);
        } else if (StringUtils.isEmpty(frontImagePath) && StringUtils.isEmpty(frontImageUrl)) {
            view.showMessage(R.string.pf_shop_personal_manual_certify_id_front_img_empty);
        } else if (StringUtils.isEmpty(holdImagePath) && StringUtils.isEmpty(holdImageUrl)) {
            view.showMessage(R.string.pf_shop_personal_manual_certify_id_hold_img_empty);
        } else if (StringUtils.isEmpty(smsCode)) {
            view.showMessage(R.string.pf_sms_code_empty);
        } else {
            this.idName = idName;
            this.idCode = idCode;
            this.smsCode = smsCode;
            view.confirmSubmit();
        }
    }

    @Override
    public void openRulePage() {
        view.openRulePage(PageUrls.WholesaleUrls.getShopCertifyRuleUrl());
    }

    @Override
    public void setHoldImage(String holdPath) {
        // Uses the same display prefixing as setFrontImage, and the raw path is the one later
        // uploaded under the "hold" tag.
        view.showHoldImage(holdPath.startsWith("/") ? String.format("file://%s", holdPath) : holdPath);
        holdImagePath = holdPath;
    }

    @Override
    public void closeAfterSubmit() {
        // The posted update event is the one CertifyInfoPresenter's bus listener reacts to by
        // closing its page.
        EventBus.getInstance().post(ShopCertifySubmitEvent.createUpdateShopInfoEvent());
        view.close();
    }

    @Override
    public void submit() {
        // The progress dialog opened here is closed by finishUploadProgress in the dismiss helpers
        // once upload or submission ends.
        view.showUploadProgress();
        // Uses the smsCode stored by confirmSubmit, and only a true result goes on to
        // uploadImages.
        SmsService.verifySms(UserStorage.getPhone(), smsCode, "reset_team_certification_captcha")
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean verified) {
                        if (verified) {
                            uploadImages();
                        } else {
                            view.showMessage(R.string.pf_sms_code_verify_failed);
                        }
                    }
                });
    }

    @Override
    public void openIdentityTypePicker() {
        view.openIdentityTypePicker(certifyType);
    }

    @Override
    public void pickFrontPhoto() {
        view.pickFrontPhoto(certifyType);
    }

    @Override
    public void pickHoldPhoto() {
        view.pickHoldPhoto(certifyType);
    }


    /**
     * Both photos go into one auto-started job tagged "hold" and "front". onNext matches each
     * response by its tag to fill the URL field, and onCompleted submits only if both URLs are
     * non-empty, otherwise it shows the upload failure. An error from the job shows the same
     * failure.
     */
    public void uploadImages() {
        UploadFile uploadFile1 = new UploadFile.UploadFileBuilder(holdImagePath)
                .setTag("hold")
                .build();
        UploadFile uploadFile2 = new UploadFile.UploadFileBuilder(frontImagePath)
                .setTag("front")
                .build();

        UploadJob.UploadJobBuilder job = UploadManager.createJobBuilder()
                .addFile(uploadFile1, uploadFile2).enableAutoStart();
        UploadManager.getUploader().prepareUpload(job.build()).subscribe(new Subscriber<QiNiuUploadResponse>() {
            @Override
            public void onCompleted() {
                if (StringUtils.isEmpty(holdImageUrl) ||
                        StringUtils.isEmpty(frontImageUrl)) {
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
                if (item.uploadFile.getTag().equals("hold")) {
                    holdImageUrl = item.data.url;
                } else if (item.uploadFile.getTag().equals("front")) {
                    frontImageUrl = item.data.url;
                }
            }
        });
    }

    /**
     * Sends the uploaded URLs together with idCode, idName and certifyType. The response's
     * data.result is unwrapped to a Long, and any positive value counts as success, while zero or
     * a negative value goes to the upload-failed dialog.
     */
    public void submitCertify() {
        view.showSubmitLoading();
        shopService.submitIdCardCertification(3, holdImageUrl, frontImageUrl,
                idCode, idName, certifyType).compose(new ResponseHandleTransformer<ShopIdResponse>())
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
                            showUploadFailedOnDismiss();
                        }
                    }
                });
    }
}
