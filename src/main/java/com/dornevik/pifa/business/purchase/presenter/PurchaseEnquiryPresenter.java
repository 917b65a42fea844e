/*
 * Presenter for the enquiry form. It keeps the chosen pictures, the checked tags and the category
 * in fields, and the view reports picks, removals and tag checks. submit checks the category and
 * the content, then either publishes at once or first uploads every picture and publishes their
 * URLs once all have come back. publish joins the tags and the URLs with commas and sends them
 * with the market id and the category. unsubscribe cancels whichever request is still pending.
 */
package com.dornevik.pifa.business.purchase.presenter;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.entity.LabelsEntity;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.business.product.service.response.ProductTagSuggestResponse;
import com.dornevik.pifa.business.purchase.contract.PurchaseEnquiryContract;
import com.dornevik.pifa.business.purchase.remote.PurchaseEnquiryApi;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.JsonResponse;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * The enquiry form: the tags the market suggests for the chosen category, the pictures, and
 * publishing (pictures are uploaded first). A category has to be chosen; the form's first load only
 * seeds the tags.
 */
public class PurchaseEnquiryPresenter implements PurchaseEnquiryContract.Presenter {
    /**
     * Request code handed to the gallery through openGallery.
     */
    static final int PICK_PICTURES = 161;

    private final PurchaseEnquiryContract.PurchaseEnquiryView view;
    private final String marketId;
    private final ProductApi productApi = ServiceFactory.create(ProductApi.class);
    private final PurchaseEnquiryApi enquiryApi = ServiceFactory.create(PurchaseEnquiryApi.class);
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Local paths of the pictures to upload. The view is given this same list instance to show and
     * edit.
     */
    private final ArrayList<String> pictures = new ArrayList<>();
    /**
     * Tags the buyer has checked, in the order they were checked. The list is cleared each time a
     * category's tags are loaded.
     */
    private final List<String> tags = new ArrayList<>();
    /** 0 until the buyer chooses one: the form's first load only seeds the tags. */
    private long categoryId;
    /**
     * Stays false until the first loadCategoryTags call.
     */
    private boolean seeded;

    public PurchaseEnquiryPresenter(PurchaseEnquiryContract.PurchaseEnquiryView view, String marketId) {
        this.view = Preconditions.requireNonNull(view);
        this.marketId = marketId;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.initPictureGrid();
        view.showPictures(pictures);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    @Override
    public void loadCategoryTags(long id) {
        // For example, a first call with id 12 leaves categoryId at 0 and sets seeded, and a
        // second call with 12 sets categoryId to 12. The tags are fetched in both cases.
        categoryId = seeded ? id : 0;
        seeded = true;
        // Checked tags are dropped because the new category's suggestions replace the ones shown.
        tags.clear();
        subscriptions.add(productApi.suggestTags(id)
                .compose(new ResponseHandleTransformer<ProductTagSuggestResponse>())
                .subscribe(new Subscriber<ProductTagSuggestResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmptyTags();
                    }

                    @Override
                    public void onNext(ProductTagSuggestResponse response) {
                        List<String> suggested = new ArrayList<>();
                        LabelsEntity labels = response.response;
                        if (labels != null && !StringUtils.isEmpty(labels.marketLabels)) {
                            // marketLabels is split on commas, then trimmed with blanks dropped,
                            // so "a, ,b " gives [a, b].
                            for (String tag : labels.marketLabels.split(",")) {
                                if (!tag.trim().isEmpty()) {
                                    suggested.add(tag.trim());
                                }
                            }
                        }
                        // A response with no usable tag shows the same empty state as an error.
                        if (suggested.isEmpty()) {
                            view.showEmptyTags();
                        } else {
                            view.showTags(suggested.toArray(new String[0]));
                        }
                    }
                }));
    }

    @Override
    public void onTagCheckedChanged(boolean checked, String tag) {
        // Removing before adding keeps each tag in the list at most once, and an unchecked tag is
        // simply removed.
        tags.remove(tag);
        if (checked) {
            tags.add(tag);
        }
    }

    @Override
    public void pickPictures() {
        view.openGallery(PICK_PICTURES, pictures);
    }

    @Override
    public void onPicturesSelected(List<String> selected) {
        // The gallery result replaces the list instead of adding to it, and a null result empties
        // it.
        pictures.clear();
        if (selected != null) {
            pictures.addAll(selected);
        }
        view.showPictures(pictures);
    }

    @Override
    public void removePicture(int position) {
        // Out-of-range positions are ignored, but the grid is redrawn either way.
        if (position >= 0 && position < pictures.size()) {
            pictures.remove(position);
        }
        view.showPictures(pictures);
    }

    @Override
    public void submit(final String description) {
        // The category is checked first, so without a category the empty-content message never
        // appears.
        if (categoryId == 0) {
            view.showMessageDialog(R.string.enquiry_goods_category_hint);
            return;
        }
        // Either a non-blank description or at least one picture is enough. "  " with no pictures
        // is refused, and "  " with one picture passes.
        if (StringUtils.isEmpty(description == null ? null : description.trim()) && pictures.isEmpty()) {
            view.showMessageDialog(R.string.order_enquiry_describe_empty);
            return;
        }
        view.showProgressDialog();
        if (pictures.isEmpty()) {
            // With no pictures, publish gets an empty list, which joins to "".
            publish(description, new ArrayList<String>());
            return;
        }
        final List<String> urls = new ArrayList<>();
        subscriptions.add(UploadManager.getUploader()
                .upload(UploadManager.createJobBuilder().setFilePaths(new ArrayList<>(pictures)).build())
                .subscribe(new Subscriber<QiNiuUploadResponse>() {
                    @Override
                    public void onCompleted() {
                        // Publishes only if every picture produced a URL. For example, 3 pictures
                        // with one response lacking data gives 2 URLs, and the upload-failed toast
                        // is shown instead.
                        if (urls.size() == pictures.size()) {
                            publish(description, urls);
                        } else {
                            view.dismissProgressDialog(null);
                            view.showToast(R.string.images_upload_failed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgressDialog(null);
                        view.showToast(R.string.images_upload_failed);
                    }

                    @Override
                    public void onNext(QiNiuUploadResponse response) {
                        if (response.data != null) {
                            // URLs are kept in the order the responses arrive.
                            urls.add(response.data.attachmentFullUrl);
                        }
                    }
                }));
    }

    private void publish(String description, List<String> urls) {
        // categoryId and tags are read when publish runs, not when submit was tapped.
        subscriptions.add(enquiryApi.publish(marketId, categoryId, join(tags), description, join(urls))
                .compose(new ResponseHandleTransformer<JsonResponse>())
                .subscribe(new Subscriber<JsonResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgressDialog(null);
                        view.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(JsonResponse response) {
                        view.dismissProgressDialog(null);
                        view.showSubmitSuccess();
                    }
                }));
    }

    /**
     * Joins with commas and no spaces, so [a, b] gives "a,b" and an empty list gives "".
     */
    private static String join(List<String> values) {
        StringBuilder out = new StringBuilder();
        for (String value : values) {
            if (out.length() > 0) {
                out.append(',');
            }
            out.append(value);
        }
        return out.toString();
    }
}
