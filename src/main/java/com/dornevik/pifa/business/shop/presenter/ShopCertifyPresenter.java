/*
 * Drives the page where a store certification is corrected and sent again. load prefills the view,
 * the photo list, the location, the stored banner key and a comma-joined list of stored photo keys
 * from certData, and shows any checkResult errors. The user then changes location, banner and
 * photos through the view. confirmSubmit validates the input, stores address, contact and mobile,
 * and asks the view to confirm. submit uploads local photos and a newly picked banner, gathers
 * their keys into imageUrls and bannerUrl, and then submitCertification sends everything to
 * ShopApi. Results appear in dialogs whose dismissal shows a toast; on success the view also
 * closes and a ShopCertifySubmitEvent is posted.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.contract.StoreCertifyFailedContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopOption;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.dornevik.pifa.business.shop.event.ShopCertifySubmitEvent;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.core.utils.UrlUtils;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.upload.UploadFile;
import com.youzan.mobile.zanuploader.upload.UploadJob;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 店铺认证Presenter
 */

public class ShopCertifyPresenter implements
        StoreCertifyFailedContract.Presenter {

    @NonNull
    private final ShopApi service;
    @NonNull
    private final StoreCertifyFailedContract.View view;
    /**
     * Null until load prefills it or setLocation replaces it; confirmSubmit refuses to go on while
     * it is null, and submitCertification reads its fields.
     */
    private StoreLocation location;
    /**
     * Holds both stored photo URLs (starting with "http") and local file paths; collectLocalPhotos
     * tells them apart by that prefix.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ShopInfo shopInfo;

    private String contact;
    /**
     * Local path of a newly picked banner; when non-empty, submit uploads it and the upload result
     * replaces bannerUrl.
     */
    private String bannerPath;
    private String bannerUrl;
    /**
     * Comma-joined storage keys of the photos, e.g. keys "a" and "b" give "a,b".
     */
    private String imageUrls;
    /**
     * contact, mobile and address are only set by confirmSubmit.
     */
    private String mobile;
    private String address;

    public ShopCertifyPresenter(StoreCertifyFailedContract.View view, ShopInfo shopInfo) {
        this.service = ServiceFactory.create(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
    }

    @Override
    public void load() {
        // If shopInfo, certEntity or certData is null, nothing is prefilled. location then stays
        // null and confirmSubmit reports a missing location.
        if (shopInfo != null && shopInfo.certEntity != null && shopInfo.certEntity.certData != null) {
            ShopInfo.CertEntityEntity.CertDataEntity certData = shopInfo.certEntity.certData;
            if (StringUtils.isEmpty(certData.storeBanner)) {
                // With no stored banner, bannerUrl stays null, so a new banner must be picked
                // before confirmSubmit passes.
                view.showBannerEmpty("");
            } else {
                view.showBanner(certData.storeBanner);
                // bannerUrl holds the key of the already stored banner. This is the value
                // submitted, and confirmSubmit refuses to submit while it is empty.
                bannerUrl = UrlUtils.getImageKey(certData.storeBanner);
            }

            view.showDetailAddress(certData.address);
            view.showLocationName(certData.location);
            view.showMobileNumber(certData.storeMobile);

            List<ShopOption> locations = new ArrayList<>();
            // storeImgs must be non-null here, since size() is called on it.
            int length = certData.storeImgs.size();
            imageUrls = "";
            for (int i = 0; i < length; i++) {
                // Stored URLs go into photoPaths as they are, so collectLocalPhotos later keys
                // them instead of uploading them.
                photoPaths.add(certData.storeImgs.get(i));
                locations.add(new ShopOption(certData.storeImgs.get(i)));
                String imageUrl = UrlUtils.getImageKey(certData.storeImgs.get(i));
                if (imageUrls.length() == 0) {
                    imageUrls = imageUrl;
                } else {
                    imageUrls += ("," + imageUrl);
                }
            }
            view.initPhotoGrid(locations);
            location = new StoreLocation();
            // An empty coordinate becomes 0, while a non-numeric one makes parseDouble throw
            // NumberFormatException.
            if (StringUtils.isEmpty(certData.lng)) {
                location.longitude = 0;
            } else {
                location.longitude = Double.parseDouble(certData.lng);
            }
            if (StringUtils.isEmpty(certData.lat)) {
                location.latitude = 0;
            } else {
                location.latitude = Double.parseDouble(certData.lat);
            }
            location.countyId = certData.county;
            location.name = certData.location;
            view.showDangkouNumber(certData.teamCode);

            // Each field's error from the last check is passed to the view so it can mark that
            // field.
            if (shopInfo.certEntity.checkResult != null) {
                ShopInfo.CertEntityEntity.CheckResultEntity checkResultEntity = shopInfo.certEntity.checkResult;
                view.showAddressError(checkResultEntity.addressError);
                view.showBannerError(checkResultEntity.bannerError);
                view.showPhotosError(checkResultEntity.photoError);
                view.showMobileError(checkResultEntity.mobileError);
            }
        }
    }

    @Override
    public void setLocation(StoreLocation location) {
        // The new location must be non-null, since its name is read right away.
        this.location = location;
        view.showLocationName(this.location.name);
    }

    @Override
    public void setBannerPath(String path) {
        // An empty path shows the empty-banner state but keeps the earlier bannerPath.
        if (StringUtils.isEmpty(path)) {
            view.showBannerEmpty("");
        } else {
            bannerPath = path;
            view.showBanner(path);
        }
    }

    /**
     * The photo count must be 4 to 8 inclusive: 3 or 9 photos are refused, 4 and 8 pass.
     */
    @Override
    public void confirmSubmit(String building, String number, String phone) {
        // Checks run in order and only the first failure is shown. bannerUrl is set only in
        // load or by a banner upload result.
        if (location == null) {
            //门店位置为空
            view.showMessage(R.string.physical_shop_location_empty);
        } else if (StringUtils.isEmpty(building)) {
            //详情地址为空
            view.showMessage(R.string.physical_shop_address_empty);
        } else if (StringUtils.isEmpty(number)) {
            //联系方式为空
            view.showMessage(R.string.shop_offline_auth_mobile_empty);
        } else if (StringUtils.isEmpty(bannerUrl) && StringUtils.isEmpty(bannerPath)) {
            //未上传banner
            view.showMessage(R.string.shop_offline_auth_banner_empty);
        } else if (photoPaths.size() < 4) {
            //少于4张照片
            view.showMessage(R.string.physical_shop_upload_more_than_four_photos);
        } else if (photoPaths.size() > 8) {
            //多于8张照片
            view.showMessage(R.string.physical_shop_upload_less_than_eight_photos);
        } else {
            //提交认证
            mobile = number;
            // building becomes address, phone becomes contact and number becomes mobile.
            // requestSubmit only asks the view to confirm the submit.
            address = building;
            contact = phone;
            requestSubmit();
        }
    }

    @Override
    public void setPhotos(List<String> pickPhotos) {
        // Replaces the whole list with the picker's result, so stored and local entries keep the
        // order the picker returns.
        photoPaths.clear();
        photoPaths.addAll(pickPhotos);
        view.showPhotos(photoPaths);
    }

    @Override
    public void openBannerSelect() {
        view.openBannerSelect(shopInfo, bannerPath);
    }

    @Override
    public void removePhotoAt(int index) {
        // An index at or past the end is ignored, and the view is refreshed either way.
        if (photoPaths.size() > index) {
            photoPaths.remove(index);
        }
        view.showPhotos(photoPaths);
    }

    @Override
    public void addPhotos(int index) {
        // The view gets the start index and the live list, and returns the new photos through
        // setPhotos.
        view.pickPhotos(index, photoPaths);
    }

    @Override
    public void editPhotos() {
        //index开始为第0项
        view.pickPhotos(0, photoPaths);
    }

    @Override
    public void chooseStoreLocation() {
        view.openStoreLocation(location);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void handleBackPressed() {
        view.confirmGiveUpEdit();
    }

    @Override
    public void close() {
        view.close();
    }

    @Override
    public void submit() {

        // submit reads location, address, contact and mobile, which are set by load, setLocation
        // and confirmSubmit.
        view.showUploadProgress();
        // This also resets imageUrls to the keys of the stored photos, so the upload results below
        // append after them.
        List<String> filePaths = collectLocalPhotos();
        //需要上传到七牛保存
        ArrayList<UploadFile> files = new ArrayList<>();
        int filePathsLength = filePaths.size();
        for (int i = 0; i < filePathsLength; i++) {
            files.add(new UploadFile.UploadFileBuilder(filePaths.get(i)).setTag("store_images").build());
        }
        // An unchanged banner is not uploaded; bannerUrl from load is submitted instead.
        if (!StringUtils.isEmpty(bannerPath)) {
            files.add(new UploadFile.UploadFileBuilder(bannerPath).setTag("store_banner").build());
        }
        // With nothing to upload, the keys already gathered are sent at once.
        if (files.size() == 0) {
            submitCertification();
        } else {
            UploadJob.UploadJobBuilder builder = UploadManager.createJobBuilder().addFiles(files);
            //上传
            UploadManager.getUploader().prepareUpload(builder.build()).subscribe(new rx.Subscriber<QiNiuUploadResponse>() {
                @Override
                public void onCompleted() {
                    // Runs after every upload result has been handled, so imageUrls and bannerUrl
                    // are complete.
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
                            imageUrls = imageUrl;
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

    public void requestSubmit() {
        view.confirmSubmit();
    }

    public void submitCertification() {
        // Arguments go in the order address, contact, mobile; location must be non-null here.
        service.setCertificationEntity(location.longitude, location.latitude, location.countyId, location.name, address, contact, mobile, bannerUrl, imageUrls)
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
                view.showToastRes(R.string.images_upload_failed);
            }
        });
    }

    //显示提交成功
    private void showSubmitSuccessDialog() {
        view.finishUploadProgress(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.showToastRes(R.string.submit_success);
                view.close();
                // The event is posted only once the success dialog is dismissed, after the view is
                // closed.
                EventBus.getInstance().post(ShopCertifySubmitEvent.createUpdateShopInfoEvent());
            }
        });
    }

    private List<String> collectLocalPhotos() {
        imageUrls = "";
        List<String> filePaths = new ArrayList<>();
        //将本地路径存下来，上传后再获取网络图片链接
        int length = photoPaths.size();
        for (int i = 0; i < length; i++) {
            if (photoPaths.get(i).startsWith("http")) {
                String imageUrl = UrlUtils.getImageKey(photoPaths.get(i));
                if (imageUrls.length() == 0) {
                    imageUrls = imageUrl;
                } else {
                    imageUrls += ("," + imageUrl);
                }
            } else {
                filePaths.add(photoPaths.get(i));
            }
        }
        return filePaths;
    }

}
