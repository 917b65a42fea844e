/*
 * Keeps the set of tags chosen for one product, seeded from the list passed to the constructor,
 * and lets the view add, remove and finally return them. showTags sets up the selected-tags group
 * and listeners, then draws any tags already chosen. addTag and removeTag change the set and
 * mirror each change onto the view, and submitTags hands a list copy of the set back through
 * finishWithResult. loadSuggestTags fetches comma-separated team and market labels for the shop
 * and passes them to two separate view lists.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductAttributeContract;
import com.dornevik.pifa.business.product.entity.LabelsEntity;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.business.product.service.response.ProductTagSuggestResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Func1;

/**
 * Presenter for a product's tags, capped at 5. The cap of 5 appears in setTagLimit, addTag and
 * showTagLimitError and must stay the same in all three.
 */
public class ProductTagEditPresenter implements ProductAttributeContract.Presenter{

    @NonNull
    private final ProductAttributeContract.View2 view;
    @NonNull
    private final ProductApi productService;
    /**
     * The chosen tags live here, and the view is only told about each change, so changes should go
     * through addTag and removeTag to keep the two in step.
     */
    private Set<String> selectedTags;
    /**
     * Used only as the argument of the suggestTags request.
     */
    private long shopId;

    public ProductTagEditPresenter(ProductAttributeContract.View2 view, long shopId, ArrayList<String> tags) {
        this.productService = ServiceFactory.create(ProductApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopId = shopId;
        selectedTags = new HashSet<>();
        // tags must not be null. Keeping them in a set drops duplicates and their original order.
        selectedTags.addAll(tags);
    }

    @Override
    public void showTags() {
        view.setupSelectedTagsGroup(5);
        view.setUsuallyUsedTagsListener();
        view.setSuggestTagsListener();
        // An empty set draws nothing, leaving just the group and listeners set up above.
        if (null != selectedTags && !selectedTags.isEmpty()) {
            List<String> tags = new ArrayList<>();
            tags.addAll(selectedTags);
            view.showSelectedTags(tags);
        }
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void onAddTagClick() {
        view.showAddTagDialog();
    }

    @Override
    public void addTag(String tag) {
        // The limit is checked before duplicates, so at 5 tags even an existing tag gets the limit
        // error.
        if (selectedTags.size() >= 5) {
            view.showMaxTagCountError(5);
        } else {
            if (selectedTags.contains(tag)) {
                view.showMessage(R.string.product_tag_exist);
            } else {
                // For example, with 4 tags a new one makes 5, and every later addTag call then
                // gets the limit error until a tag is removed.
                selectedTags.add(tag);
                view.addSelectedTag(tag);
            }
        }
    }

    @Override
    public void removeTag(String tag) {
        // Removing a tag that is not in the set leaves the set unchanged, but the view is still
        // told to remove it.
        selectedTags.remove(tag);
        view.removeSelectedTag(tag);
    }

    @Override
    public void confirmRemoveTag(String tag) {
        view.confirmDeleteTag(tag);
    }

    @Override
    public void submitTags() {
        // A new list is built, so later changes to the set do not reach it, and its order follows
        // the HashSet's iteration rather than the order the tags were added.
        ArrayList<String> tags = new ArrayList<>();
        tags.addAll(selectedTags);
        view.finishWithResult(tags);
    }

    @Override
    public void loadSuggestTags() {
        view.showProgress();
        productService.suggestTags(shopId)
                .compose(new ResponseHandleTransformer<ProductTagSuggestResponse>())
                .map(new Func1<ProductTagSuggestResponse, LabelsEntity>() {
                    @Override
                    public LabelsEntity call(ProductTagSuggestResponse productResponse) {
                        return productResponse.response;
                    }
                })
                .subscribe(new LoadingSubscriber<LabelsEntity>(view) {
                    @Override
                    public void onNext(LabelsEntity labels) {
                        // Team labels feed the usually-used list and market labels the suggestion
                        // list, each checked on its own, so one may be null while the other is
                        // shown.
                        if (!StringUtils.isEmpty(labels.teamLabels)) {
                            // Suggestions are split on commas without trimming. An empty string
                            // sends null to the view rather than an empty list.
                            String[] teamTags = labels.teamLabels.split(",");
                            view.showUsuallyUsedTags(Arrays.asList(teamTags));
                        } else {
                            view.showUsuallyUsedTags(null);
                        }
                        if (!StringUtils.isEmpty(labels.marketLabels)) {
                            // For example, "red,blue" becomes two tags, "red,,blue" keeps an empty
                            // middle entry, and a trailing comma adds nothing.
                            String[] marketTags = labels.marketLabels.split(",");
                            view.showSuggestTags(Arrays.asList(marketTags));
                        } else {
                            view.showSuggestTags(null);
                        }
                    }
                });
    }
}
