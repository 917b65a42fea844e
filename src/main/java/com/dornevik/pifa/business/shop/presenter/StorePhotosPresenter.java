/*
 * Manages the store photos of a certified shop. load fills photoPaths and imageUrls from the
 * certification data. The view edits photoPaths through setPhotos and removePhotoAt, and save
 * checks the count before proceed asks for confirmation. submit has collectLocalPhotos rebuild
 * imageUrls from the remote photos, uploads any local ones and appends their keys. submitShopInfo
 * then sends the comma-joined string to ShopApi.setCertificationStoreImgs. Each outcome ends in
 * finishUploadProgress. On success the dismiss listener shows a message, closes the screen and
 * posts an update event.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.contract.StoreCertifySuccessContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopOption;
import com.dornevik.pifa.business.shop.event.ShopCertifySubmitEvent;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.UrlUtils;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.upload.UploadJob;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Func1;

public class StorePhotosPresenter implements StoreCertifySuccessContract.Presenter {
    @NonNull
    private final StoreCertifySuccessContract.View view;

    /**
     * Read only by load and openStoreBaseInfo; photo edits are never written back to it.
     */
    private ShopInfo shopInfo;

    /**
     * Holds remote URLs (with an "http" prefix) mixed with local file paths. The same list object
     * is reused and is cleared only by setPhotos.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();

    /**
     * Comma-separated paths, e.g. "a/1.jpg,a/2.jpg". Rebuilt from empty by load and
     * collectLocalPhotos before each use.
     */
    private String imageUrls;

    /**
     * Set when the list is replaced or an item removed; proceed() picks confirmSubmit or
     * showPhotosNotModified from it.
     */
    private boolean modified;

    @NonNull
    private final ShopApi shopService = ServiceFactory.create(ShopApi.class);

    public StorePhotosPresenter(StoreCertifySuccessContract.View view, ShopInfo shopInfo) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
        modified = false;
    }

    @Override
    public void openStoreBaseInfo() {
        view.openStoreBaseInfo(shopInfo);
    }

    @Override
    public void confirmEditLocation() {
        view.confirmEditLocation();
    }

    @Override
    public void submit() {
        // Progress is shown before either branch. Every branch reaches finishUploadProgress,
        // through submitShopInfo or through showUploadFailed.
        view.showUploadProgress();
        List<String> localPhotos = collectLocalPhotos();
        // With no local photos the request goes out at once, carrying only the remote paths.
        if (localPhotos.size() == 0) {
            submitShopInfo();
        } else {
            UploadJob.UploadJobBuilder builder = UploadManager.createJobBuilder().setFilePaths(localPhotos);
            UploadManager.getUploader().prepareUpload(builder.build()).subscribe(new Subscriber<QiNiuUploadResponse>() {
                @Override
                public void onCompleted() {
                    submitShopInfo();
                }

                @Override
                public void onError(Throwable e) {
                    // On an upload error submitShopInfo is not called, so nothing is sent even if
                    // some files had already uploaded.
                    showUploadFailed();
                }

                @Override
                public void onNext(QiNiuUploadResponse response) {
                    // Each uploaded key is appended in arrival order, e.g. imageUrls "p1" plus key
                    // "k2" gives "p1,k2"; onCompleted then sends the full string.
                    String key = response.data.key;
                    if (imageUrls.length() == 0) {
                        imageUrls = key;
                    } else {
                        imageUrls = imageUrls + "," + key;
                    }
                }
            });
        }
    }

    @Override
    public void save() {
        // Allowed counts are 4 to 8 inclusive; 3 or 9 photos get a message and stop here.
        if (photoPaths.size() < 4) {
            view.toastMessage(R.string.physical_shop_upload_more_than_four_photos);
        } else if (photoPaths.size() > 8) {
            view.toastMessage(R.string.physical_shop_upload_less_than_eight_photos);
        } else {
            proceed();
        }
    }

    @Override
    public void load() {
        // Without certification data nothing is shown and photoPaths is left empty. imageUrls also
        // stays null until collectLocalPhotos sets it.
        if (shopInfo == null || shopInfo.certEntity == null || shopInfo.certEntity.certData == null) {
            return;
        }

        ShopInfo.CertEntityEntity.CertDataEntity certData = shopInfo.certEntity.certData;

        view.setBannerImage(certData.storeBanner);
        view.showAddress(certData.location + " " + certData.address);
        view.showContactMobile(UserStorage.getPhone());

        List<ShopOption> shopOptions = new ArrayList<>();
        int selectedSize = certData.storeImgs.size();
        // Reset so the joined string holds only these images, whereas photoPaths is appended to
        // rather than cleared.
        imageUrls = "";
        for (int j = 0; j < selectedSize; j++) {
            photoPaths.add(certData.storeImgs.get(j));
            shopOptions.add(new ShopOption(certData.storeImgs.get(j)));
            // The grid and photoPaths get the full URL, while imageUrls keeps the getPath form,
            // the same form collectLocalPhotos produces.
            String s = UrlUtils.getPath(certData.storeImgs.get(j));
            if (imageUrls.length() == 0) {
                imageUrls = s;
            } else  {
                imageUrls = imageUrls + "," + s;
            }
        }
        view.initPhotoGrid(shopOptions);
    }

    @Override
    public void addPhotos(int position) {
        // The view receives the live photoPaths list together with the slot position.
        view.pickPhotos(position, photoPaths);
    }

    @Override
    public void setPhotos(List<String> photos) {
        // Any call counts as a change, even if the new list equals the current one.
        modified = true;
        photoPaths.clear();
        photoPaths.addAll(photos);
        view.showPhotos(photoPaths);
    }

    @Override
    public void editPhotos() {
        view.pickPhotos(0, photoPaths);
    }

    @Override
    public void removePhotoAt(int index) {
        // An index past the end removes nothing and leaves modified as it was, but the view is
        // still refreshed.
        if (photoPaths.size() > index) {
            photoPaths.remove(index);
            modified = true;
        }
        view.showPhotos(photoPaths);
    }

    @Override
    public void onStart() {
        // NO OP
    }

    @Override
    public void onStop() {
        // NO OP
    }

    private void showUploadFailed() {
        view.finishUploadProgress(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.showMessage(R.string.images_upload_failed);
            }
        });
    }

    private void showUpdateSuccess() {
        view.finishUploadProgress(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // On dismissal: message, close, then the update event for other
                // subscribers.
                view.showMessage(R.string.update_success);
                view.close();
                EventBus.getInstance().post(
                    ShopCertifySubmitEvent.createUpdateShopInfoEvent());
            }
        });
    }

    // Collects remote images into imageUrls and returns the local ones still to upload
    private List<String> collectLocalPhotos() {
        // Reset here because load may already have filled it; without this, remote paths would
        // appear twice.
        imageUrls = "";
        List<String> localPhotos = new ArrayList<>();
        int selectedSize = photoPaths.size();
        for (int i = 0; i < selectedSize; i++) {
            if (photoPaths.get(i).startsWith("http")) {
                String s = UrlUtils.getPath(photoPaths.get(i));
                if (imageUrls.length() == 0) {
                    imageUrls = s;
                } else  {
                    imageUrls = imageUrls + "," + s;
                }
            } else {
                localPhotos.add(photoPaths.get(i));
            }
        }
        return localPhotos;
    }

    public void submitShopInfo() {
        // imageUrls has to be complete before this runs; submit calls it only after
        // collectLocalPhotos and any uploads have finished.
        shopService.setCertificationStoreImgs(imageUrls)
            .compose(new ResponseHandleTransformer<DataResponse>())
            .map(new Func1<DataResponse, Boolean>() {
                @Override
                public Boolean call(DataResponse response) {
                    return response.data.isSuccess;
                }
            })
            .subscribe(new LoadingSubscriber<Boolean>(view) {
                @Override
                public void onNext(Boolean success) {
                    if (success) {
                        showUpdateSuccess();
                    } else {
                        // A false isSuccess takes the same dialog path as an upload failure.
                        showUploadFailed();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // An error passes no dismiss listener, so neither the success nor the failure
                    // message follows from here.
                    view.finishUploadProgress(null);
                }
            }
        );
    }

    public void proceed() {
        // Unchanged photos never reach confirmSubmit.
        if (modified) {
            view.confirmSubmit();
        } else {
            view.showPhotosNotModified();
        }
    }
}
