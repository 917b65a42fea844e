/*
 * Final certification step. It receives the location, address, contact, photos and banner from the
 * earlier steps through its constructor, shows shop name, banner and merchant number, and lets the
 * banner be changed. submit keys the stored photos, uploads the local photos and a local banner,
 * collects the returned keys, and on completion submitCertification sends everything through
 * ShopApi. On success, dismissing the dialog shows a toast, goes back to the base info page and
 * posts an update event.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.contract.StoreCertifySubmitContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.dornevik.pifa.business.shop.event.ShopCertifySubmitEvent;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.UrlUtils;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.upload.UploadFile;
import com.youzan.mobile.zanuploader.upload.UploadJob;

import java.util.ArrayList;
import java.util.List;

public class StoreCertifySubmitPresenter implements
        StoreCertifySubmitContract.Presenter {

    @NonNull
    private final ShopApi service;
    @NonNull
    private final StoreCertifySubmitContract.View view;
    /**
     * Comes from the constructor and must be non-null when submitCertification runs.
     */
    private StoreLocation location;
    /**
     * Mixes stored URLs (starting with "http") with local paths; collectLocalPhotos splits them.
     */
    private ArrayList<String> photoPaths;
    private ShopInfo shopInfo;
    private String contact;
    private String bannerPath;
    /**
     * The banner key sent to the API; submit clears it, and only a store_banner upload result sets
     * it again.
     */
    private String bannerUrl;
    /**
     * Comma-joined photo keys, rebuilt on each submit.
     */
    private String imageUrls;
    private String mobile;
    private String address;

    /**
     * bannerPath must not be null, because load and submit call startsWith on it.
     * pickPhotos is kept by reference, not copied.
     */
    public StoreCertifySubmitPresenter(StoreCertifySubmitContract.View view,
                                    ShopInfo shopInfo,
                                    StoreLocation location,
                                    String building,
                                    String number,
                                    String phone,
                                    ArrayList<String> pickPhotos,
                                    String banner) {
        this.service = ServiceFactory.create(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
        this.location = location;
        this.address = building;
        this.mobile = number;
        this.contact = phone;
        this.photoPaths = pickPhotos;
        this.bannerPath = banner;
    }

    @Override
    public void load() {
        view.showShopName(shopInfo.teamName);
        view.showBanner(bannerPath.startsWith("/") ? "file://" + bannerPath : bannerPath);
        view.showMerchantNumber(shopInfo.merchantNumber);
    }

    @Override
    public void setBannerPath(String path) {
        // path must be non-null, since startsWith is called on it.
        bannerPath = path;
        view.showBanner(bannerPath.startsWith("/") ? "file://" + bannerPath : bannerPath);
    }

    @Override
    public void submit() {
        view.showUploadProgress();
        // Cleared so that a key from an earlier attempt is not reused.
        bannerUrl = "";
        List<String> filePaths = collectLocalPhotos();

        //需要上传到七牛保存
        ArrayList<UploadFile> files = new ArrayList<>();
        int filePathsLength = filePaths.size();
        for (int i = 0; i < filePathsLength; i++) {
            files.add(new UploadFile.UploadFileBuilder(filePaths.get(i)).setTag("store_images").build());
        }
        // Any banner not starting with "http" is treated as a local file and uploaded.
        if (!bannerPath.startsWith("http")) {
            files.add(new UploadFile.UploadFileBuilder(bannerPath).setTag("store_banner").build());
        }
        if (files.size() == 0) {
            submitCertification();
        } else {
            UploadJob.UploadJobBuilder builder = UploadManager.createJobBuilder().addFiles(files).setCallback("ShopOfflineAuthSubmit");
            //上传
            UploadManager.getUploader().prepareUpload(builder.build()).subscribe(new rx.Subscriber<QiNiuUploadResponse>() {
                @Override
                public void onCompleted() {
                    // Runs after every upload result, so all keys are in place before the request.
                    submitCertification();
                }

                @Override
                public void onError(Throwable e) {
                    showUploadFailedDialog();
                }

                @Override
                public void onNext(QiNiuUploadResponse qiNiuUploadResponse) {
                    String imageUrl = qiNiuUploadResponse.data.key;
                    if (qiNiuUploadResponse.file.getTag().equals("store_images")) {
                        if (imageUrls.length() == 0) {
                            // imageUrls is "" here, so += just sets the first key.
                            imageUrls += imageUrl;
                        } else {
                            imageUrls += ("," + imageUrl);
                        }
                    } else if (qiNiuUploadResponse.file.getTag().equals("store_banner")) {
                        bannerUrl = imageUrl;
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void pickBannerImage() {
        view.pickBannerImage();
    }

    @Override
    public void confirmSubmit() {
        view.confirmSubmit();
    }

    public void submitCertification() {
        // Arguments go in the order address, mobile, contact.
        service.setCertificationEntity(location.longitude, location.latitude, location.countyId, location.name, address, mobile, contact, bannerUrl, imageUrls)
                .compose(new ResponseHandleTransformer<DataResponse>())
                .map(new rx.functions.Func1<DataResponse, Boolean>() {
                    @Override
                    public Boolean call(DataResponse booleanDataResponse) {
                        return booleanDataResponse.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            showSubmitSuccessDialog();
                        } else {
                            // A false result shows the same failure dialog as a failed upload.
                            showUploadFailedDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A null listener ends the progress without a toast.
                        view.finishUploadProgress(null);
                    }

                });
    }

    //显示上传失败
    private void showUploadFailedDialog() {
        view.finishUploadProgress(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.showToast(R.string.images_upload_failed);
            }
        });
    }

    //显示提交成功
    private void showSubmitSuccessDialog() {
        view.finishUploadProgress(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.showToast(R.string.submit_success);
                view.backToBaseInfo();
                // The update event is posted after going back to the base info page, so listeners
                // reload the shop info.
                EventBus.getInstance().post(ShopCertifySubmitEvent.createUpdateShopInfoEvent());
            }
        });
    }

    private List<String> collectLocalPhotos() {
        imageUrls = "";
        List<String> netphotoPaths = new ArrayList<>();
        //将本地路径存下来，上传后再获取网络图片链接
        int length = photoPaths.size();
        for (int i = 0; i < length; i++) {
            if (photoPaths.get(i).startsWith("http")) {
                String imageUrl = UrlUtils.getImageKey(photoPaths.get(i));
                if (imageUrls.length() == 0) {
                    imageUrls += imageUrl;
                } else {
                    imageUrls += ("," + imageUrl);
                }
            } else {
                netphotoPaths.add(photoPaths.get(i));
            }
        }
        return netphotoPaths;
    }

}
