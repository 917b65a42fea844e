/*
 * Runs the upload-order form in one market, either for a buyer entering their own order or for a
 * shop entering one for a buyer. submit checks the amount, then the shop (a scanned shop id, or a
 * typed name and address), then that a photo is picked. It uploads the photos through the upload
 * manager, and only when every photo has come back with a URL does it send the order with the
 * first URL. images and kdtId carry state between calls; the view's picker and scanner fill them
 * through onImagesSelected and onScanResult. stop cancels any upload or send still running.
 */
package com.dornevik.pifa.business.purchase.order.presenter;

import android.support.v4.app.Fragment;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.purchase.order.contract.PurchaseUploadOrderContract;
import com.dornevik.pifa.business.purchase.order.remote.PurchaseOrderApi;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.IntentUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.upload.UploadJob;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * The upload-order form: checks the input, uploads the order photo, then sends the order. A buyer
 * (isPurchase) uploads for himself and sees his list; a shop uploads for a buyer.
 */
public class PurchaseUploadOrderPresenter implements PurchaseUploadOrderContract.Presenter {
    /**
     * The form allows one photo. The limit sizes the picture grid and caps the picker, and send
     * uses only the first uploaded URL.
     */
    static final int MAX_IMAGES = 1;

    private final PurchaseUploadOrderContract.View2 view;
    private final long marketId;
    private final boolean isPurchase;
    private final PurchaseOrderApi api = ServiceFactory.create(PurchaseOrderApi.class);
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Local paths of the picked photos. The view receives this same list object through
     * showPhotos, previewImages and showImagePicker.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Empty until a shop QR code is scanned. While it is empty, submit requires a typed shop name
     * and address; it is sent to the server in either case.
     */
    private String kdtId = "";

    public PurchaseUploadOrderPresenter(PurchaseUploadOrderContract.View2 view, long marketId, boolean isPurchase) {
        this.view = Preconditions.requireNonNull(view);
        this.marketId = marketId;
        this.isPurchase = isPurchase;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Each buyer-only part of the form follows isPurchase, so a shop uploading for a buyer
        // sees none of them.
        view.setContactTip(isPurchase);
        view.showMyUploadOrderMenu(isPurchase);
        view.setScoreRulesVisible(isPurchase);
        view.setMessageVisible(isPurchase);
        view.initPicGrid(MAX_IMAGES);
        view.showPhotos(images);
        // Only a buyer's form is pre-filled with the stored phone, and only when one is stored.
        if (isPurchase && !StringUtils.isEmpty(UserStorage.getPhone())) {
            view.setMobile(UserStorage.getPhone());
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {
        subscriptions.clear();
    }

    @Override
    public void onBackPressed() {
        view.showGiveUpDialog();
    }

    @Override
    public void onShopInfoEdited(String shopName, String shopAddress) {
        view.showShopInfo(shopName, shopAddress);
    }

    @Override
    public void previewImage(int position) {
        view.previewImages(images, position);
    }

    @Override
    public void pickImages() {
        view.showImagePicker(MAX_IMAGES, images);
    }

    @Override
    public void deleteImage(int position) {
        // An out-of-range position removes nothing, but the photos are redrawn anyway.
        if (position >= 0 && position < images.size()) {
            images.remove(position);
        }
        view.showPhotos(images);
    }

    @Override
    public void showScoreRules() {
        view.openWebPage(PurchaseUploadOrderContract.SCORE_RULES_URL);
    }

    @Override
    public void contactHelper() {
        // The view is cast to a support Fragment to read the WeChat account string here and the
        // activity in callHelper, so any other view type makes these calls throw
        // ClassCastException.
        view.showHelperContactOptions(((Fragment) view).getString(R.string.we_chat_account), PurchaseUploadOrderContract.HELPER_MOBILE);
    }

    @Override
    public void callHelper() {
        IntentUtils.dialPhone(((Fragment) view).getActivity(), PurchaseUploadOrderContract.HELPER_MOBILE);
    }

    @Override
    public void editShopInfo() {
        view.openEditShopInfo();
    }

    @Override
    public void onTopTipsClick() {
        view.openHelpWebPage(PurchaseUploadOrderContract.HELP_URL);
    }

    @Override
    public void openMyUploadOrders() {
        view.startPagerFragment(marketId);
    }

    @Override
    public void onImagesSelected(List<String> selected) {
        // The picker's result replaces the selection rather than adding to it, and null clears it.
        images.clear();
        if (selected != null) {
            images.addAll(selected);
        }
        view.showPhotos(images);
    }

    /** The scanned shop QR code carries the shop's id; the shop's name then comes from the server. */
    @Override
    public void onScanResult(String shopId) {
        if (StringUtils.isEmpty(shopId)) {
            return;
        }
        // A new scan overwrites the earlier id; an empty scan result leaves it as it was.
        kdtId = shopId;
        view.showScanQrcodeSuccess();
    }

    @Override
    public void submit(final String phone, final String money, final String shopName, final String shopAddress) {
        // Checks run in order and stop at the first failure: amount, then shop, then photo. The
        // phone is not checked here.
        if (StringUtils.isEmpty(money)) {
            view.showMessage(R.string.pf_purchase_uplaod_order_money_wait_check);
            return;
        }
        // A scanned shop id makes the typed name and address optional. For example, with kdtId
        // "123" and both fields empty, submit goes straight on to the photo check.
        if (StringUtils.isEmpty(kdtId)) {
            if (StringUtils.isEmpty(shopName)) {
                view.showMessage(R.string.pf_purchase_upload_order_shop_name_empty);
                return;
            }
            if (StringUtils.isEmpty(shopAddress)) {
                view.showMessage(R.string.pf_purchase_upload_order_shop_address_empty);
                return;
            }
        }
        if (images.isEmpty()) {
            view.showNoImageWarning();
            return;
        }
        view.showProgress();
        // Collects one URL per upload response that carries data; a response without data adds
        // none, which leaves fewer URLs than photos.
        final List<String> urls = new ArrayList<>();
        UploadJob job = UploadManager.createJobBuilder().setFilePaths(images).build();
        subscriptions.add(UploadManager.getUploader().upload(job).subscribe(new Subscriber<QiNiuUploadResponse>() {
            @Override
            public void onCompleted() {
                // Sends only when every photo yielded a URL, as with 1 photo and 1 URL. With 0
                // URLs it reports the upload as failed instead.
                if (urls.size() == images.size()) {
                    send(phone, money, shopName, shopAddress, urls.get(0));
                } else {
                    view.hideProgress();
                    view.showMessage(R.string.images_upload_failed);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Each failure path hides the progress that submit showed before the upload
                // started.
                view.hideProgress();
                view.showMessage(R.string.images_upload_failed);
            }

            @Override
            public void onNext(QiNiuUploadResponse response) {
                if (response.data != null) {
                    urls.add(response.data.attachmentFullUrl);
                }
            }
        }));
    }

    private void send(String phone, String money, String shopName, String shopAddress, String imageUri) {
        // The last argument tells the server who uploads: 0 for a buyer, 1 for a shop. kdtId goes
        // along as well, empty when no shop was scanned.
        subscriptions.add(api.upload(money, phone, shopName, shopAddress, kdtId, imageUri, marketId, isPurchase ? 0 : 1)
                .compose(new ResponseHandleTransformer<PurchaseOrderApi.OrderResponse>())
                .subscribe(new Subscriber<PurchaseOrderApi.OrderResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        view.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(PurchaseOrderApi.OrderResponse response) {
                        // The progress shown in submit stays up through both the upload and the
                        // send, and is hidden here or in onError.
                        view.hideProgress();
                                        view.showSubmitSuccess(isPurchase);
                    }
                }));
    }
}
