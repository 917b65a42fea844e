/*
 * Shows a shop's banner, title and certification tag from the ShopInfo given at construction, and
 * lets the user replace the banner. load fills the view from shopInfo alone. uploadBanner uploads
 * one local file, and each upload result goes to saveCertImage, which stores the new key through
 * ShopApi and, on success, posts a ShopBannerUpdateEvent carrying the uploaded file's URL. The
 * view is not redrawn on success here; only a failed save resets it to shopInfo.backgroundImg.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.contract.ShopBannerContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.event.ShopBannerUpdateEvent;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.BoolResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.upload.UploadJob;

import rx.functions.Func1;
import rx.Subscriber;

public class ShopBannerPresenter implements ShopBannerContract.Presenter {

    @NonNull
    private final ShopBannerContract.View view;
    @NonNull
    private final ShopApi shopApi;
    private ShopInfo shopInfo;

    public ShopBannerPresenter(ShopBannerContract.View view, ShopInfo info) {
        // Each presenter gets its own ShopApi instance from ServiceFactory.
        shopApi = ServiceFactory.create(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        // info is stored unchecked, but load and the save error path read it, so it must be
        // non-null before they run.
        shopInfo = info;
    }

    // Joins the certificate location and address; null when both are empty.
    private String buildCertText(ShopInfo shopInfo) {
        String location = "";
        if (shopInfo.certEntity != null && shopInfo.certEntity.certData != null) {
            ShopInfo.CertEntityEntity.CertDataEntity certData = shopInfo.certEntity.certData;
            if (!StringUtils.isEmpty(certData.location)) {
                // The parts are joined with no separator: location "Hangzhou" and address "Road 1"
                // give "HangzhouRoad 1".
                location = location + certData.location;
            }
            if (!StringUtils.isEmpty(certData.address)) {
                location = location + certData.address;
            }
        }
        return StringUtils.isEmpty(location) ? null : location;
    }

    @Override
    public void load() {
        // With no background image set, the example banner from shopInfo is shown instead.
        if (StringUtils.isEmpty(shopInfo.backgroundImg))
            view.showBanner(shopInfo.storeBannerExample);
        else
            view.showBanner(shopInfo.backgroundImg);
        view.showShopTitle(shopInfo.teamName);
        // Only status 0 with a present certEntity shows the auth tag and passes the certificate
        // text; any other state hides the tag and the address.
        if (shopInfo.certEntity != null && shopInfo.certEntity.status == 0) {
            view.showAuthTag(true);
            // buildCertText can return null here, which showAddress then receives.
            view.showAddress(buildCertText(shopInfo));
        } else {
            view.showAuthTag(false);
            view.setAddressVisible(false);
        }
    }

    public void saveCertImage(final QiNiuUploadResponse response) {
        // The storage key is what the API saves; the URL from the same response is only used for
        // the update event.
        shopApi.updateBackgroundImg(response.data.key)
                .compose(new ResponseHandleTransformer())
                .map(new Func1<BoolResponse, Boolean>() {
                    @Override
                    public Boolean call(BoolResponse result) {
                        return result.success;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        // On a false result no event is posted and the view keeps the image it
                        // shows.
                        if (success) {
                            String url = response.data.url;
                            EventBus.getInstance().post(new ShopBannerUpdateEvent(url));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // shopInfo.backgroundImg is never changed by this class, so this puts back
                        // the banner the page first showed.
                        view.showBanner(shopInfo.backgroundImg);
                    }
                });
    }

    @Override
    public void uploadBanner(String path) {
        view.showLoading();
        // One path with parallel upload disabled yields one upload job, so onNext is expected
        // once.
        UploadJob.UploadJobBuilder builder = UploadManager.createJobBuilder()
                .disableParallel()
                .addFilePaths(new String[]{path});
        UploadManager.getUploader()
                .prepareUpload(builder.build())
                .subscribe(new LoadingSubscriber<QiNiuUploadResponse>(view) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(QiNiuUploadResponse qiNiuUploadResponse) {
                        // The save starts from each upload result, so onCompleted has nothing left
                        // to do.
                        saveCertImage(qiNiuUploadResponse);
                    }
                });
    }

    @Override
    public void takePhoto() {
        view.startCamera();
    }

    @Override
    public void selectFromGallery() {
        view.pickFromGallery();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
