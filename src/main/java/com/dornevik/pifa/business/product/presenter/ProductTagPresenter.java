/*
 * Backs image selection (up to 15 images), tag suggestions and creation of a quick-upload picture
 * product. The images list is the single source for the photo grid, the picker, previews and the
 * final upload, and setImages and removeImage keep it in step with the view. loadTagSuggestions
 * fills suggestedTags from the server and falls back to a built-in label table chosen by business
 * ID. createProduct first creates the product record on the server; once it has a positive ID, it
 * queues a background upload task carrying the chosen images and finishes the view with the share
 * result.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductTagContract;
import com.dornevik.pifa.business.product.entity.LabelsEntity;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.business.product.service.response.ProductShareResponse;
import com.dornevik.pifa.business.product.service.response.ProductTagSuggestResponse;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.background.BackgroundTaskManager;
import com.dornevik.pifa.medium.background.UploadTask;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Func1;

public class ProductTagPresenter implements ProductTagContract.Presenter {

    private final @NonNull
    ProductApi service = ServiceFactory.create(ProductApi.class);

    private final @NonNull
    ProductTagContract.View2 view;

    private ArrayList<String> images;
    /**
     * Created by reset, which must run before loadTagSuggestions uses it.
     */
    private ArrayList<String> suggestedTags;

    public ProductTagPresenter(ProductTagContract.View2 view) {
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
        images = new ArrayList<>();
    }

    @Override
    public void reset() {
        // The grid size of 15 matches the picker limit in openImagePicker.
        view.setupPicGrid(15);
        view.hideAddButton();
        suggestedTags = new ArrayList<>();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void removeImage(int position) {
        // Positions past the end are ignored, but the photos are shown again either way.
        if (images.size() > position) {
            images.remove(position);
        }
        view.showPhotos(images);
    }

    @Override
    public void setImages(List<String> paths) {
        this.images.clear();
        this.images.addAll(paths);
        view.showPhotos(images);
    }

    @Override
    public void openImagePicker() {
        // The limit of 15 matches the grid set up in reset.
        view.openGalleryForPick(15, images);
    }

    @Override
    public void previewImage(int position) {
        view.previewPhotos(images, position);
    }

    @Override
    public void loadTagSuggestions() {
        view.showLoadingView();
        // Suggestions are requested for the shop's business ID.
        service.suggestTags(ShopPreferences.getBusinessId()).compose(new ResponseHandleTransformer<ProductTagSuggestResponse>()).map(new Func1<ProductTagSuggestResponse, LabelsEntity>() {
            @Override
            public LabelsEntity call(ProductTagSuggestResponse tagSuggestResponse) {
                return tagSuggestResponse.response;
            }
        }).subscribe(new LoadingSubscriber<LabelsEntity>(view) {

            @Override
            public void onNext(LabelsEntity items) {
                // Cleared first so that repeated loads do not accumulate, and a comma list such as
                // 'a,b' yields two tags.
                suggestedTags.clear();
                if (!StringUtils.isEmpty(items.marketLabels)) {
                    String[] labels = items.marketLabels.split(",");
                    suggestedTags.addAll(Arrays.asList(labels));
                }
            }

            @Override
            public void onCompleted() {
                // Under the Rx contract this runs only after a successful stream, so the fallback
                // is not applied when the request fails.
                super.onCompleted();
                if (suggestedTags == null || suggestedTags.isEmpty()) {
                    // Fall back to the built-in labels of the shop's business category
                    long businessId = ShopPreferences.getBusinessId() > 0 ? ShopPreferences.getBusinessId() : 0;
                    // A business ID of 0 or less maps to 0 and selects the group with cid 0. An ID
                    // with no matching group leaves the tags empty.
                    MarketSuggestContainer container = new Gson().fromJson("{\"market_suggest_labels\":[{\"cid\":\"10000000\",\"values\":[\"\u4e0a\u8863\",\"\u88e4\u5b50\",\"\u88d9\u5b50\",\"T\u6064\",\"\u5957\u88c5\",\"\u886c\u8863\",\"\u96ea\u7eba\",\"\u725b\u4ed4\u88e4\",\"\u5916\u5957\",\"\u5c11\u6dd1\",\"\u6b27\u7f8e\",\"\u97e9\u7248\",\"\u8fd0\u52a8\u4f11\u95f2\",\"\u65e5\u7cfb\",\"\u5546\u52a1\",\"\u725b\u4ed4\",\"\u8d35\u5987\",\"\u76ae\u8349\"]},{\"cid\":\"10000001\",\"values\":[\"\u4e0a\u8863\",\"\u88e4\u5b50\",\"T\u6064\",\"\u886c\u8863\",\"\u725b\u4ed4\u88e4\",\"\u5916\u5957\",\"\u9753\u4ed4\",\"\u4f11\u95f2\",\"\u65f6\u5c1a\",\"\u96c5\u75de\",\"\u82f1\u4f26\",\"\u6b27\u7f8e\",\"\u563b\u54c8\",\"\u8fd0\u52a8\",\"\u5546\u52a1\",\"\u725b\u4ed4\",\"\u7b80\u7ea6\",\"\u65e5\u7cfb\"]},{\"cid\":\"10000002\",\"values\":[\"\u4e0a\u8863\",\"\u88e4\u5b50\",\"\u6253\u5e95\",\"T\u6064\",\"\u5916\u5957\",\"\u5957\u88c5\",\"\u53ef\u7231\",\"\u751c\u7f8e\",\"\u5e05\u6c14\",\"\u7b80\u7ea6\",\"\u4f11\u95f2\",\"\u8fd0\u52a8\",\"\u82f1\u4f26\",\"\u4eb2\u5b50\u88c5\"]},{\"cid\":\"10000003\",\"values\":[\"\u5973\u978b\",\"\u7537\u978b\",\"\u4f11\u95f2\",\"\u8fd0\u52a8\",\"\u9ad8\u8ddf\u978b\",\"\u5e73\u5e95\u978b\",\"\u5761\u8ddf\u5355\u978b\",\"\u76ae\u978b\",\"\u82f1\u4f26\",\"\u6b27\u7f8e\"]},{\"cid\":\"10000004\",\"values\":[\"\u5185\u8863\",\"\u6587\u80f8\",\"\u5185\u88e4\",\"\u889c\u5b50\",\"\u5e8a\u4e0a\u7528\u54c1\"]},{\"cid\":\"10000005\",\"values\":[\"\u5973\u5305\",\"\u7537\u5305\",\"\u914d\u9970\",\"\u5176\u4ed6\"]},{\"cid\":\"0\",\"values\":[\"\u65b0\u54c1\",\"\u7206\u6b3e\"]}]}", MarketSuggestContainer.class);
                    for (MarketSuggestContainer.LabelGroup labelGroup : container.labelGroups) {
                        // The first matching group wins and the loop stops.
                        if (labelGroup.cid == businessId) {
                            suggestedTags.addAll(labelGroup.values);
                            break;
                        }
                    }
                }
                // Tags are shown in every completed case, even when both sources gave nothing.
                view.showSuggestTags(suggestedTags);
            }
        });
    }

    @Override
    public void createProduct(final String title, final boolean isListing, final ArrayList<String> uris) {
        // Joins the URIs with commas, so a, b and c become 'a,b,c'; an empty list gives an empty
        // string.
        String joiner = "";
        for (String uri : uris) {
            joiner = joiner.length() == 0 ? uri : joiner + "," + uri;
        }
        view.showLoadingView();
        final String joinedUris = joiner;
        // The listing flag is sent as 1 or 0.
        service.createPicGoods(joiner, "", 0, title, isListing ? 1 : 0)
                .compose(new ResponseHandleTransformer<ProductShareResponse>())
                .map(new Func1<ProductShareResponse, ProductShareResponse.ProductShareData>() {
                    @Override
                    public ProductShareResponse.ProductShareData call(ProductShareResponse productShareResponse) {
                        return productShareResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<ProductShareResponse.ProductShareData>(view) {
                    @Override
                    public void onNext(ProductShareResponse.ProductShareData shareData) {
                        // Without data or a positive ID, nothing is queued and the view is not
                        // finished.
                        if (shareData != null && shareData.id > 0) {
                            submitUploadTask(shareData.id, title, isListing, uris);
                            // The joined URI string and the image list are both passed back with
                            // the share URL.
                            view.finishWithShareResult(title, shareData.url, joinedUris, images);
                        }
                    }
                });
    }

    public void submitUploadTask(long createdId, String title, boolean isListing, ArrayList<String> uris) {
        // Runs after the server record exists, so an empty selection shows a toast without queuing
        // anything.
        if (images == null || images.isEmpty()) {
            view.showToastRes(R.string.pf_product_quick_up_images_empty);
            return;
        }
        // '1' or '0' from isListing, sent as the switch parameter.
        String labels = isListing ? "1" : "0";
        String picUrl = "";

        for (String url : uris) {
            picUrl = picUrl.length() == 0 ? url : picUrl + "," + url;
        }

        // The task carries the chosen images, the created ID as groupId, the title and an upload
        // timestamp. Its upload key is the one ProductQuickUpPresenter.getLocalUploadingItems
        // filters on, so the task appears there as a placeholder while it is queued.
        UploadTask.Builder builder = new UploadTask.Builder();
        builder.setRequestHost("https://gateway.example/gw/oauthentry/")
                .setRequestPath("youni.shop.picgoods/1.0.0/create")
                .addSelectedImages(images)
                .addRequestParam("label", picUrl)
                .addRequestParam("picUrl", "")
                .addRequestParam("groupId", createdId > 0 ? String.valueOf(createdId) : "0")
                .addRequestParam("title", StringUtils.isEmpty(title) ? "" : title)
                .addRequestParam("switch", labels)
                .addExtraData("upload_time", String.valueOf(System.currentTimeMillis()))
                .setReplaceTypeOther()
                .setReplaceKey("picUrl")
                .setUploadKey("product_quick_up_image")
                .enableDropIfError();

        // Queued per shop, matching the shop-scoped lookup in getLocalUploadingItems.
        BackgroundTaskManager.forShop(ShopPreferences.getShopId())
                .enqueueUpload(builder.build());

        view.startPendingUploads();
    }

    /**
     * Gson target for the built-in table: market_suggest_labels maps to labelGroups, each with a
     * numeric cid and its label values.
     */
    private static class MarketSuggestContainer {
        @SerializedName("market_suggest_labels")
        public List<MarketSuggestContainer.LabelGroup> labelGroups;

        public static class LabelGroup {
            @SerializedName("cid")
            public long cid;
            @SerializedName("values")
            public List<String> values;
        }
    }
}
