/*
 * Collects what a combined-package request needs: a vehicle choice, a reason code, an optional
 * flow description and photos, with six slots offered in the picker. submitCombine checks the code
 * and the photos and uploads every image path through UploadManager. Only when a result came back
 * for each path does it call submitRefund. That method joins the uploaded URLs and sends them,
 * with the code and description, to OrderApi.toLogistics. Upload and submit subscriptions live in
 * a set that onStart creates and onStop unsubscribes.
 */
package com.dornevik.pifa.business.order.presenter;

import static com.dornevik.pifa.medium.service.ServiceFactory.create;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.remote.OrderApi;
import com.dornevik.pifa.business.order.contract.TradeBatchContract;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.youzan.mobile.core.remote.response.BoolResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.http.response.QiniuResponse;
import com.youzan.mobile.zanuploader.upload.UploadJob;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class TradeCombinePackagePresenter implements TradeBatchContract.BatchPresenter {

    @NonNull
    private final TradeBatchContract.BatchView view;

    /**
     * Becomes the first part of the refund description. It starts as "不用车" and is switched by
     * chooseNoVehicle, chooseSmallVehicle and chooseLargeVehicle.
     */
    private String vehicleType;
    /**
     * Created anew in each onStart, because RxJava's CompositeSubscription, once unsubscribed,
     * immediately unsubscribes anything added to it later.
     */
    private CompositeSubscription subscriptions;

    /**
     * Local paths of the chosen photos, in display order; the positions passed to removeImage and
     * previewImage index into this list.
     */
    private ArrayList<String> imagePaths;
    /**
     * Filled by upload results during one submitCombine; its size is compared with imagePaths when
     * the upload completes.
     */
    private List<QiniuResponse> uploadedImages = new ArrayList<>();

    @NonNull
    private final OrderApi orderApi;

    public TradeCombinePackagePresenter(TradeBatchContract.BatchView view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);

        orderApi = create(OrderApi.class);

        imagePaths = new ArrayList<>();

        vehicleType = "不用车";
    }

    @Override
    public void onStart() {
        // submitCombine and submitRefund add to this set, so onStart must run before either of them.
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void initImageGrid() {
        // Six is the same limit that pickImages passes to selectImages.
        view.showImageGrid(6);
    }

    @Override
    public void removeImage(int position) {
        // An index at or past the end is ignored, but the view is still refreshed.
        if (imagePaths.size() > position) {
            imagePaths.remove(position);
        }
        view.showImages(imagePaths);
    }

    @Override
    public void pickImages() {
        view.selectImages(6, imagePaths);
    }

    @Override
    public void onBackWithChanges() {
        view.confirmGiveUp();
    }

    @Override
    public void onStop() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void submitCombine(final int reasonCode, final String flowDesc) {
        // A non-positive code is refused before anything else, so no upload starts.
        if (reasonCode <= 0) {
            view.showPackageCountEmpty();
            return;
        }

        if (null == imagePaths || imagePaths.isEmpty()) {
            view.showPhotoEmpty();
            return;
        }

        view.showLoading();

        // Built now, so a vehicle change during the upload does not affect this request. For
        // example, "用小车" with flowDesc "x" gives "用小车 x"; a null flowDesc gives only the vehicle
        // type, with no trailing space.
        final String description = vehicleType + (flowDesc == null ? "" : " " + flowDesc);

        // results of an earlier attempt must not count towards this upload
        uploadedImages.clear();

        UploadJob uploadJob = UploadManager.createJobBuilder()
                .setFilePaths(imagePaths)
                .build();

        subscriptions.add(UploadManager.getUploader().upload(uploadJob).subscribe(new Subscriber<QiNiuUploadResponse>() {
            @Override
            public void onCompleted() {
                // onNext does not count a response whose data is null, so a single such file makes
                // the counts differ and stops the whole submission with the failure toast.
                if (uploadedImages.size() == imagePaths.size()) {
                    submitRefund(reasonCode, description);
                } else {
                    view.showToast(R.string.images_upload_failed);
                    view.dismissLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showToast(R.string.images_upload_failed);
                view.dismissLoading();
            }

            @Override
            public void onNext(QiNiuUploadResponse response) {
                if (response.data != null) {
                    uploadedImages.add(response.data);
                }
            }
        }));
    }

    @Override
    public void setImages(List<String> images) {
        // Replaces the selection rather than appending to it, so images is taken as the full new
        // set.
        imagePaths.clear();
        imagePaths.addAll(images);
        view.showImages(imagePaths);
    }

    @Override
    public void previewImage(int position) {
        view.previewImages(imagePaths, position);
    }

    private void submitRefund(int reasonCode, String flowDesc) {
        String imageLinks = "";
        // Joins the URLs with commas in the order results arrived; for example, results a and b
        // give "a,b", and no results give an empty string.
        for (QiniuResponse response : uploadedImages) {
            if (imageLinks.length() == 0) {
                imageLinks = response.attachmentFullUrl;
            } else {
                imageLinks += "," + response.attachmentFullUrl;
            }
        }

        subscriptions.add(orderApi.toLogistics(imageLinks, reasonCode, flowDesc)
                .compose(new ResponseHandleTransformer<BoolResponse>())
                .map(new Func1<BoolResponse, Boolean>() {
                    @Override
                    public Boolean call(final BoolResponse response) {
                        return response.success;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(final Boolean success) {
                        // When the server reports false, nothing further is shown from here.
                        if (!success) {
                            return;
                        }
                        view.showCombineSubmitted();
                    }
                }));
    }

    /**
     * The three choose methods only set vehicleType; submitCombine reads the choice when it builds
     * the description.
     */
    @Override
    public void chooseNoVehicle() {
        vehicleType = "不用车";
    }

    @Override
    public void chooseSmallVehicle() {
        vehicleType = "用小车";
    }

    @Override
    public void chooseLargeVehicle() {
        vehicleType = "用大车";
    }

}
