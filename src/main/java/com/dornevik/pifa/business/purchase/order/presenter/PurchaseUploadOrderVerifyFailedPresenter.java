/*
 * Drives the screen for a refused purchase order. start shows the refusal reason and the old photo
 * and keeps submit disabled. A tap on the photo either refuses editing or opens the camera, and
 * the camera's file path comes back through uploadImage. A successful upload stores the photo's
 * full URL in newImageUrl, shows it and enables submit, and uploadAgain then sends that URL with
 * the order id. stop cancels whichever upload or resubmit is still pending.
 */
package com.dornevik.pifa.business.purchase.order.presenter;

import android.support.v4.app.Fragment;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.purchase.order.contract.PurchaseUploadOrderVerifyFailedContract;
import com.dornevik.pifa.business.purchase.order.contract.PurchaseUploadOrderContract;
import com.dornevik.pifa.business.purchase.order.entity.PurchaseUploadOrderEntity;
import com.dornevik.pifa.business.purchase.order.remote.PurchaseOrderApi;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.IntentUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;

import java.util.Collections;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * A refused order: shows the reason; its uploader picks a new photo and sends the order again. A
 * shop cannot change an order its buyer uploaded (uploadType 0).
 */
public class PurchaseUploadOrderVerifyFailedPresenter implements PurchaseUploadOrderVerifyFailedContract.Presenter {
    /**
     * The view has to be a Fragment as well, because contactHelper and callHelper cast it to reach
     * resources and the activity.
     */
    private final PurchaseUploadOrderVerifyFailedContract.View view;
    private final PurchaseUploadOrderEntity order;
    private final PurchaseOrderApi api = ServiceFactory.create(PurchaseOrderApi.class);
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds the full URL from the latest upload response that had data, and is null until one
     * arrives. uploadAgain refuses to send while it is null.
     */
    private String newImageUrl;

    public PurchaseUploadOrderVerifyFailedPresenter(PurchaseUploadOrderVerifyFailedContract.View view,
                                                    PurchaseUploadOrderEntity order) {
        // Only the view is checked here; a null order fails later, in start, when its fields are
        // read.
        this.view = Preconditions.requireNonNull(view);
        this.order = order;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showVerifyFailedReason(order.remark);
        view.showVerifyFailedImage(order.imageUri);
        // Submit stays off until a new photo has been uploaded, so the refused photo can't simply
        // be sent again.
        view.setSubmitEnabled(false);
    }

    @Override
    public void stop() {
        // clear unsubscribes the pending calls but leaves the composite usable, so later uploads
        // can still be added to it.
        subscriptions.clear();
    }

    @Override
    public void onViewResume() {
    }

    @Override
    public void onViewPause() {
    }

    @Override
    public void onImageClick() {
        // Editing is refused only when the buyer uploaded the order (uploadType 0) and
        // UserStorage.isPurchased() is false. Every other case opens the camera.
        if (order.uploadType == 0 && !com.dornevik.pifa.business.account.data.UserStorage.isPurchased()) {
            view.showCannotEditDialog();
        } else {
            view.openCamera();
        }
    }

    @Override
    public void uploadImage(String path) {
        view.showLoading();
        // The job carries only this one path.
        subscriptions.add(UploadManager.getUploader()
                .upload(UploadManager.createJobBuilder().setFilePaths(Collections.singletonList(path)).build())
                .subscribe(new Subscriber<QiNiuUploadResponse>() {
                    @Override
                    public void onCompleted() {
                        // Both completion and error call onLazyInit, which is how every path here
                        // follows up the showLoading call.
                        view.onLazyInit();
                        // If no response has set newImageUrl by the time the upload completes, the
                        // upload is reported as failed.
                        if (newImageUrl == null) {
                            view.showMessageRes(R.string.images_upload_failed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLazyInit();
                        view.showMessageRes(R.string.images_upload_failed);
                    }

                    @Override
                    public void onNext(QiNiuUploadResponse response) {
                        // A response without data is skipped, so the image and the submit button
                        // stay as they were.
                        if (response.data != null) {
                            newImageUrl = response.data.attachmentFullUrl;
                            view.showVerifyFailedImage(newImageUrl);
                            view.setSubmitEnabled(true);
                        }
                    }
                }));
    }

    @Override
    public void uploadAgain() {
        // This is checked here as well as by the disabled button, because uploadAgain can be
        // reached without any photo being uploaded.
        if (newImageUrl == null) {
            view.showMessageRes(R.string.pr_purchase_upload_order_no_image_warning);
            return;
        }
        view.showLoading();
        // The call is unwrapped by ResponseHandleTransformer, and any error from it or from the
        // call reaches onError, which shows the error's message as it is.
        subscriptions.add(api.resubmit(order.id, newImageUrl)
                .compose(new ResponseHandleTransformer<PurchaseOrderApi.OrderResponse>())
                .subscribe(new Subscriber<PurchaseOrderApi.OrderResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLazyInit();
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(PurchaseOrderApi.OrderResponse response) {
                        view.onLazyInit();
                        // After a successful resubmit the button is disabled again, so the same
                        // photo is not sent twice from this screen.
                        view.setSubmitEnabled(false);
                        view.showSubmitSuccessDialog();
                    }
                }));
    }

    @Override
    public void contactHelper() {
        // Offers the helper's WeChat account, read from the string resources, together with the
        // fixed helper number.
        view.showContactHelperDialog(((Fragment) view).getString(R.string.we_chat_account),
                PurchaseUploadOrderContract.HELPER_MOBILE);
    }

    @Override
    public void callHelper() {
        IntentUtils.dialPhone(((Fragment) view).getActivity(), PurchaseUploadOrderContract.HELPER_MOBILE);
    }
}
