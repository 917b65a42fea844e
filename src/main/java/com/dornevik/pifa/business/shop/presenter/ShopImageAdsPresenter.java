/*
 * Edits a picture ad. The constructor seeds word and imagePath from an existing
 * PictureAdvertisement, the view can replace either, and save sends them through
 * ShopApi.updateAdPicture. A remote image is sent as the path returned by UrlUtils.getPath. A
 * local file is first uploaded through UploadManager, and the URL from the upload response is sent
 * instead. clear asks the server to remove the whole picture module.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.contract.ShopImageAdsContract;
import com.dornevik.pifa.business.shop.entity.Advertisement;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.UrlUtils;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.upload.UploadJob;

import rx.Subscriber;
import rx.functions.Func1;

/**
 * Edits the picture ad. word holds pictureWord and is sent as the first argument; imagePath
 * holds the picture location.
 */
public class ShopImageAdsPresenter implements ShopImageAdsContract.Presenter {
    @NonNull
    private final ShopImageAdsContract.View view;

    /**
     * Stays empty when no picture is given.
     */
    private String word = "";

    private String imagePath = "";

    @NonNull
    private final ShopApi shopService = ServiceFactory.create(ShopApi.class);

    public ShopImageAdsPresenter(ShopImageAdsContract.View view, Advertisement.PictureAdvertisement picture) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        if (picture != null) {
            word = picture.pictureWord;
            imagePath = picture.pictureUrl;
        }
    }

    @Override
    public void load() {
        view.showAdImage(imagePath);
        view.showAdWord(word);
    }

    @Override
    public void setAdImage(String path) {
        imagePath = path;
        if (path.startsWith("/")) {
            path = "file://" + path;
        }
        view.showAdImage(path);
    }

    /**
     * Used by both save branches. The second argument is either the getPath result for a remote
     * image or the uploaded URL for a local one.
     */
    public void uploadAdImage(String image, String url) {
        view.showLoading();
        shopService.updateAdPicture(image, url)
            .compose(new ResponseHandleTransformer<DataResponse>())
            .map(new Func1<DataResponse, Boolean>() {
                @Override
                public Boolean call(DataResponse response) {
                    return response.data.isSuccess;
                }
            })
            .subscribe(new LoadingSubscriber<Boolean>(view) {
                @Override
                public void onNext(Boolean result) {
                    // showCreateSuccess is called whatever the result.
                    view.showCreateSuccess();
                }
            });
    }

    @Override
    public void pickAdImage() {
        view.pickAdImage();
    }

    @Override
    public void save() {
        // There are three cases. An empty imagePath shows a message and sends nothing. A value
        // starting with "http" is treated as already remote. Anything else, such as
        // "/sdcard/a.jpg", is uploaded first.
        if (TextUtils.isEmpty(imagePath)) {
            view.showMessage(R.string.shop_image_ad_empty);
        } else if (imagePath.startsWith("http")) {
            String uploadedUrl = UrlUtils.getPath(imagePath);
            uploadAdImage(word, uploadedUrl);
        } else {
            uploadLocalImage(word, imagePath);
        }
    }

    @Override
    public void requestClear() {
        view.confirmClear();
    }

    @Override
    public void clear() {
        view.showLoading();
        // Clears the "picture" module; finishCleared runs only on success.
        shopService.clearAdModule("picture")
            .compose(new ResponseHandleTransformer<DataResponse>())
            .map(new Func1<DataResponse, Boolean>() {
                @Override
                public Boolean call(DataResponse response) {
                    return response.data.isSuccess;
                }
            })
            .subscribe(new LoadingSubscriber<Boolean>(view) {
                @Override
                public void onNext(Boolean result) {
                    if (result) {
                        view.finishCleared();
                    }
                }
            });
    }

    @Override
    public void editContent() {
        view.openWordEditor(word);
    }

    public void uploadLocalImage(final String imageAd, String imagePath) {
        view.showLoading();
        // A one-file job; the tag "ShopImageAds" is handed to the uploader as its callback.
        UploadJob.UploadJobBuilder builder = UploadManager.createJobBuilder()
            .addFilePaths(new String[]{imagePath})
            .setCallback("ShopImageAds");
        UploadManager.getUploader().prepareUpload(builder.build()).subscribe(new Subscriber<QiNiuUploadResponse>() {
            // Set in onNext before uploadAdImage runs.
            private boolean emitted;

            @Override
            public void onCompleted() {
                // Hides the upload's loading state when no response started uploadAdImage, which
                // shows its own progress bar.
                if (!emitted) {
                    view.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                // An upload failure stops here, and uploadAdImage is never reached.
                view.showMessage(R.string.images_upload_failed);
                view.hideLoading();
            }

            @Override
            public void onNext(QiNiuUploadResponse response) {
                String url = response.data.url;
                emitted = true;
                // Hidden just before uploadAdImage shows loading again for the save request.
                view.hideLoading();
                uploadAdImage(imageAd, url);
            }
        });
    }

    @Override
    public void setAdWord(String word) {
        // Only local state changes here; the word reaches the server on the next save.
        this.word = word;
        view.showAdWord(this.word);
    }

    @Override
    public void loadData() {
        // NO OP
    }

    @Override
    public void release() {
        // NO OP
    }
}
