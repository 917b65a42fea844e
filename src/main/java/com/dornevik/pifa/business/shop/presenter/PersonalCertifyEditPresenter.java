/*
 * Drives a certification form with two paths, both gated by an SMS code checked against the user's
 * stored phone. The manual path (mode 3) uploads whichever of the hold and front images has no
 * remote URL yet, stores the returned URLs, then submits them with the name, ID number and
 * selected ID type. The upload progress dialog is closed with a listener that shows either success
 * or a failure message. The Weixin path (mode 4) asks the view to confirm payment, requests pay
 * parameters from the server and later asks whether payment succeeded. Between start and stop,
 * certification data posted on the event bus fills in the form. The mode, name, ID number, ID type
 * and image fields are state set by the submit, select and bus handlers and read later by
 * asynchronous callbacks, so their values at callback time decide what happens.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.PaySuccessResponse;
import com.dornevik.pifa.business.shop.response.ShopIdResponse;
import com.dornevik.pifa.business.shop.response.ShopTeamResponse;
import com.dornevik.pifa.business.shop.contract.PersonalCertifyEditContract;
import com.dornevik.pifa.business.shop.entity.ShopCertifyResult;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.WechatPayParams;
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

/**
 * Presenter for a certification form. The mode field decides what happens after the SMS code is
 * verified: 3 uploads the ID images and submits the ID-card certification, and 4 passes the name
 * to confirmWeixinPay.
 */
public class PersonalCertifyEditPresenter implements PersonalCertifyEditContract
        .Presenter {
    /**
     * Created in start and unsubscribed in stop. It is null until start has run.
     */
    private CompositeSubscription subscriptions;
    @NonNull
    private final PersonalCertifyEditContract.View view;
    @NonNull
    private final ShopApi shopApi = ServiceFactory.create(ShopApi.class);
    /**
     * Each image has a local path and a remote URL. An empty URL means the image at the path still
     * has to be uploaded, which is what uploadImages checks.
     */
    private String holdImagePath;
    private String frontImagePath;
    /**
     * Set by upload responses in uploadImages or by the certification-update handler, and cleared
     * whenever a new local image is picked.
     */
    private String holdImageUrl;
    private String frontImageUrl;
    /**
     * The selected ID type. load sets it to 1, and it goes to the pickers and to
     * submitCertifyInfo.
     */
    private int certifyType;
    /**
     * name and idNumber are stored by submitManualInfo or submitWeixinInfo only after every field
     * check passes. The SMS, pay and submit callbacks read them later.
     */
    private String name;
    private String idNumber;
    /**
     * 3 selects the manual path and 4 the Weixin path. Any other value, such as the initial 0,
     * makes a successful SMS check do nothing.
     */
    private int mode;
    private ShopInfo shopInfo;

    /**
     * The view must be non-null and gets this presenter through setPresenter. shopInfo is not
     * checked here, but load and the certification-update handler read it, so it must be
     * non-null before either runs.
     */
    public PersonalCertifyEditPresenter(PersonalCertifyEditContract.View
                                         view,
                                 ShopInfo shopInfo) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
    }

    /**
     * The type listener is set only when hideWxQuickCert is not 1. Only the manual type is shown
     * when it is 1, so exactly one of the two happens.
     */
    @Override
    public void load() {
        // Every call to load resets the ID type to 1, so a type chosen before a reload is lost.
        selectIdType(1);
        if (shopInfo.hideWxQuickCert
                != 1) {
            view.setCertifyTypeListener();
        }
        view.showManualTypeOnly(shopInfo.hideWxQuickCert ==
                1);
        view.showSmsTip(UserStorage.getPhone());
        // Both SMS verifiers get the same key string that verifySmsCode passes to
        // SmsService.verifySms, along with the phone from UserStorage.
        view.setupManualSmsVerify("reset_team_certification_captcha",
                UserStorage.getPhone());
        view.setupWeixinSmsVerify("reset_team_certification_captcha",
                UserStorage.getPhone());
    }

    @Override
    public void selectIdType(int certifyType) {
        this.certifyType = certifyType;
        view.showIdType(this.certifyType);
    }

    @Override
    public void setFrontImage(String front) {
        view.showFrontImage(front.startsWith("/") ?
                "file://" + front : front);
        frontImagePath = front;
        // Clearing the URL makes uploadImages upload this new path instead of reusing a URL from
        // an earlier upload or bus event.
        frontImageUrl = "";
    }

    @Override
    public void submitWeixinInfo(String
                                           name, String typeId, String
            code) {
        // The checks run in order and only the first failure is shown. mode, name and idNumber
        // change only when all of them pass.
        if (StringUtils.isEmpty(name)) {
            view.showMessage(R.string
                    .pf_shop_personal_certify_id_name_empty);
        } else if (StringUtils.isEmpty(typeId)) {
            view.showMessage(R.string
                    .pf_shop_personal_certify_id_num_empty);
        } else if (StringUtils.isEmpty(code)) {
            view.showMessage(R.string.pf_sms_code_empty);
        } else {
            // mode must be set before verifySmsCode, because that method and its callback read it
            // to choose the progress view and the next step.
            mode = 4;
            this.name = name;
            idNumber = typeId;
            verifySmsCode(code);
        }
    }

    @Override
    public void selectWeixinType() {
        // Selecting the form sets only the mode. The name and ID number are stored later by
        // submitWeixinInfo.
        mode = 4;
        view.showWeixinForm();
    }

    /**
     * Same as setFrontImage but for the hold image. Clearing holdImageUrl forces a fresh upload
     * of the new path.
     */
    @Override
    public void setHoldImage(String hold) {
        view.showHoldImage(hold.startsWith("/") ?
                "file://" + hold : hold);
        holdImagePath = hold;
        holdImageUrl = "";
    }

    @Override
    public void submitManualInfo(String
                                           name, String typeId, String
            code) {
        if (StringUtils.isEmpty(name)) {
            view.showMessage(R.string
                    .pf_shop_personal_certify_id_name_empty);
        } else if (StringUtils.isEmpty(typeId)) {
            view.showMessage(R.string
                    .pf_shop_personal_certify_id_num_empty);
        } else if (StringUtils.isEmpty(code)) {
            view.showMessage(R.string.pf_sms_code_empty);
        } else if (StringUtils.isEmpty(holdImagePath)
                && StringUtils.isEmpty(holdImageUrl)) {
            view.showMessage(R.string
                    .pf_shop_personal_certify_id_hold_img_empty);
        } else if (StringUtils.isEmpty(frontImagePath)
                && StringUtils.isEmpty(frontImageUrl)) {
            view.showMessage(R.string
                    .pf_shop_personal_certify_id_front_img_empty);
        } else {
            // Mode 3 makes verifySmsCode show upload progress. The later calls to
            // finishUploadProgress close it.
            mode = 3;
            this.name = name;
            idNumber = typeId;
            verifySmsCode(code);
        }
    }

    @Override
    public void selectManualType() {
        mode = 3;
        view.showManualForm();
    }

    /**
     * Mode 3 shows progress through showUploadProgress and other modes through showLoadingView.
     * The callback reads mode when the result arrives, not when the request started.
     */
    public void verifySmsCode(String code) {
        if (mode == 3) {
            view.showUploadProgress();
        } else {
            view.showLoadingView();
        }
        // The phone is read from UserStorage each time this runs, not taken from the form.
        SmsService.verifySms(UserStorage.getPhone(),
                code, "reset_team_certification_captcha")
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        handleVerifyResult(success);
                    }

                    private void handleVerifyResult(boolean
                                                            success) {
                        if (success) {
                            // On success, mode 3 continues into uploadImages while the upload
                            // progress is still open. Mode 4 passes the stored name to
                            // confirmWeixinPay, and requestWeixinPay runs only when it is called
                            // separately.
                            if (mode == 3) {
                                uploadImages();
                            } else if (mode ==
                                    4) {
                                view.confirmWeixinPay(name);
                            }
                        } else {
                            // A failed check clears none of the stored fields, so the user can
                            // correct the code and submit again.
                            view.showMessage(R
                                    .string
                                    .pf_sms_code_verify_failed);
                        }
                    }
                });
    }

    /**
     * Certification data posted on the bus fills in this form. Call stop to stop listening.
     */
    @Override
    public void start() {
        // A new composite is created on each start because an RxJava CompositeSubscription that
        // has been unsubscribed immediately unsubscribes anything added to it later. This lets
        // start run again after stop.
        subscriptions = new CompositeSubscription();
        subscriptions.add(EventBus.getInstance().observe(ShopUpdateCertDataEvent
                .class)
                .subscribe(new Action1<ShopUpdateCertDataEvent>() {
                    @Override
                    public void call(ShopUpdateCertDataEvent updateCertDataEvent) {
                        handleCertDataUpdate(updateCertDataEvent);
                    }

                    private void handleCertDataUpdate
                            (ShopUpdateCertDataEvent updateCertDataEvent) {
                        ShopCertifyResult certifyResult =
                                updateCertDataEvent.getCertifyResult();
                        // A null result is ignored.
                        if (certifyResult != null) {
                            // When hideWxQuickCert is 1, the manual form is used whatever certType
                            // the result has, because only the manual type is shown in that case.
                            if (certifyResult.certType == 3 || shopInfo.hideWxQuickCert
                                    == 1) {
                                view.checkManualType();
                                selectManualType();
                                // Non-empty URLs mark the images as already uploaded, so
                                // uploadImages skips them. A null URL becomes empty, which forces
                                // an upload if a local path exists and otherwise makes
                                // submitManualInfo ask for the image.
                                holdImageUrl = certifyResult.holdUrl == null ? "" :
                                        certifyResult.holdUrl;
                                frontImageUrl = certifyResult.frontUrl == null ? "" :
                                        certifyResult.frontUrl;
                                view.showManualIdName(certifyResult.name == null ? "" :
                                        certifyResult.name);
                                // In both branches, the ID number field is filled from the
                                // result's phone field.
                                view.showManualIdNumber(certifyResult.phone == null ? "" :
                                        certifyResult.phone);
                                view.showHoldImage(holdImageUrl);
                                view.showFrontImage(frontImageUrl);
                                // Only types 2 through 7 are kept. Anything else falls back to 1,
                                // for example 0 or 8 both become 1.
                                selectIdType(certifyResult.type > 1 &&
                                        certifyResult.type < 8 ?
                                        certifyResult.type : 1);
                                mode = 3;
                            } else if (certifyResult.certType == 4) {
                                view.checkWeixinType();
                                selectWeixinType();
                                view.showWeixinName(certifyResult
                                        .name == null ? "" : certifyResult.name);
                                view.showWeixinIdNumber(certifyResult.phone == null ? "" :
                                        certifyResult.phone);
                            }
                        }
                    }
                }));
    }

    /**
     * Does nothing if start was never called or the subscription has already
     * ended.
     */
    @Override
    public void stop() {
        if (subscriptions != null &&
                !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void openIdentityTypePicker() {
        // Each picker call passes the current certifyType, which is 1 until selectIdType or a bus
        // event changes it.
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

    @Override
    public void closeAfterSubmit() {
        EventBus.getInstance().post(ShopCertifySubmitEvent
                .createUpdateShopInfoEvent());
        view.close();
    }

    /**
     * Sends the name and ID number stored by the last successful form check. Before any check they
     * are still null. The returned pay parameters go to startWeixinPay.
     */
    @Override
    public void requestWeixinPay() {
        view.showLoadingView();
        // Sends certification type 4 with the stored fields. After ResponseHandleTransformer,
        // data.result of the response becomes the WechatPayParams handed to startWeixinPay.
        shopApi.submitAccountCertification(4,
                UserStorage.getPhone(), idNumber,
                name, 2)
                .compose(new ResponseHandleTransformer<ShopTeamResponse>())
                .map(new Func1<ShopTeamResponse, WechatPayParams>() {
                    @Override
                    public WechatPayParams call
                            (ShopTeamResponse shopTeamResponse) {
                        return shopTeamResponse.data
                                .result;
                    }
                })
                .subscribe(new LoadingSubscriber<WechatPayParams>(view) {
                    @Override
                    public void onNext(WechatPayParams payParams) {
                        handleParams(payParams);
                    }

                    private void handleParams(WechatPayParams payParams) {
                        view.startWeixinPay(payParams);
                    }
                });
    }

    /**
     * A true result calls showWeixinCertifyComplete. A false result calls showWeixinPayFailed with
     * the stored name.
     */
    @Override
    public void checkPayResult() {
        view.showLoadingView();
        shopApi
                .getCertificationRedirect()
                .compose(new ResponseHandleTransformer<PaySuccessResponse>())
                .map(new Func1<PaySuccessResponse, Boolean>() {
                    @Override
                    public Boolean call(PaySuccessResponse
                                                paySuccessResponse) {
                        return paySuccessResponse
                                .data
                                .paySuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        handleResult(success);
                    }

                    private void handleResult(boolean
                                                      success) {
                        if (success) {
                            view.showWeixinCertifyComplete();
                        } else {
                            view.showWeixinPayFailed(name);
                        }
                    }
                });
    }

    @Override
    public void confirmPayFinished() {
        view.confirmPayFinished();
    }

    // Uploads only the images that have no remote URL yet, then submits the certification.
    public void uploadImages() {
        // Each task is tagged hold or front so that each upload response can be matched back to
        // the right URL field.
        List<UploadFile> tasks = new ArrayList<>();
        if (StringUtils.isEmpty(holdImageUrl)) {
            // No path check happens here. An empty URL at this point means submitManualInfo
            // accepted the form on the strength of the local path, so that path is uploaded.
            UploadFile holdTask = new UploadFile
                    .UploadFileBuilder(holdImagePath)
                    .build();
            holdTask.setTag("hold");
            tasks.add(holdTask);
        }
        if (StringUtils.isEmpty(frontImageUrl)) {
            UploadFile frontTask = new UploadFile
                    .UploadFileBuilder(frontImagePath)
                    .build();
            frontTask.setTag("front");
            tasks.add(frontTask);
        }
        if (!tasks.isEmpty()) {
            UploadJob.UploadJobBuilder
                    jobBuilder = UploadManager
                    .createJobBuilder()
                    .enableAutoStart()
                    .addFiles(tasks);
            // Responses arrive through onNext and fill the URL fields. onCompleted then decides
            // whether the submit can go ahead.
            UploadManager.getUploader().prepareUpload(jobBuilder.build())
                    .subscribe(new Subscriber<QiNiuUploadResponse>() {
                        @Override
                        public void onCompleted() {
                            // Completion alone does not prove success. If either URL is still
                            // empty, for example only the hold response came back, the error path
                            // runs instead of the submit.
                            if (StringUtils.isEmpty(holdImageUrl)
                                    || StringUtils.isEmpty(frontImageUrl)) {
                                showImageUploadError();
                            } else {
                                submitCertifyInfo();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A URL stored before the error stays set, so a retry uploads only the
                            // image that is still missing.
                            showImageUploadError();
                        }

                        @Override
                        public void onNext(QiNiuUploadResponse response) {
                            handleUploadResponse(response);
                        }

                        private void handleUploadResponse(QiNiuUploadResponse response) {
                            // Responses whose tag is neither hold nor front are ignored.
                            if (response.file.getTag().equals("hold")) {
                                holdImageUrl = response.data.url;
                            } else if (response.file.getTag
                                    ().equals("front")) {
                                frontImageUrl = response.data.url;
                            }
                        }
                    });
        } else {
            // Both URLs are already known, for example from a bus event, so the submit runs
            // without any upload.
            submitCertifyInfo();
        }
    }

    /**
     * Closes the upload progress and shows the failure message only after the dialog has been
     * dismissed.
     */
    private void showImageUploadError() {
        view.finishUploadProgress(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.showMessage(R.string.images_upload_failed);
            }
        });
    }

    private void clearDismissListener() {
        // A null listener closes the progress with no follow-up action. It is used where the
        // caller shows its own message or where the base subscriber handles the error.
        view.finishUploadProgress(null);
    }

    public void submitCertifyInfo() {
        // Submits type 3 with both remote URLs, the stored ID number and name, and the selected ID
        // type. On the uploadImages path, both URLs are non-empty by the time this runs.
        shopApi.submitIdCardCertification(3, holdImageUrl, frontImageUrl, idNumber,
                name, certifyType)
                .compose(new ResponseHandleTransformer<ShopIdResponse>())
                .map(new Func1<ShopIdResponse, Long>() {
                    @Override
                    public Long call(ShopIdResponse response) {
                        return response.data.result;
                    }
                })
                .subscribe(new LoadingSubscriber<Long>(view) {
                    @Override
                    public void onNext(Long id) {
                        handleSubmitResult(id);
                    }

                    private void handleSubmitResult(long id) {
                        // data.result is read as an id, and only a positive id counts as success.
                        // For example, 0 or -1 closes the progress and shows the submit-failed
                        // message.
                        if (id > 0) {
                            showSubmitSuccess();
                        } else {
                            clearDismissListener();
                            view.showMessage(R.string.pf_shop_certify_submit_failed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, then the upload
                        // progress is closed without a listener.
                        super.onError(e);
                        clearDismissListener();
                    }
                });
    }

    /**
     * view.showSubmitSuccess runs only when the dialog is dismissed.
     */
    private void showSubmitSuccess() {
        view.finishUploadProgress(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.showSubmitSuccess();
            }
        });
    }
}
