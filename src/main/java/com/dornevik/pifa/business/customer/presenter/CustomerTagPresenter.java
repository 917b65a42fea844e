/*
 * Lets the user edit one customer's tags by name. The constructor seeds the selected names from
 * the customer's current tags, and addTagName and removeTagName change that list. loadTags pages
 * through every existing tag and shows their names once the last page arrives. save sends the
 * selected names to createTags to get tag entities with ids, then posts those ids for the customer
 * through setUserTags and hands the entities to the view.
 */
package com.dornevik.pifa.business.customer.presenter;

import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.response.CustomerTagDataResponse;
import com.dornevik.pifa.business.customer.response.CustomerTagsResponse;
import com.dornevik.pifa.business.customer.response.MessageResponse;
import com.dornevik.pifa.business.customer.contract.CustomerTagEditContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;
import com.dornevik.pifa.business.customer.entity.CustomerTagListEntity;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

/**
 * 标签选择页面
 */
public class CustomerTagPresenter implements CustomerTagEditContract.CustomerTagEditPresenter {

    private CustomerApi api = ServiceFactory.create(CustomerApi.class);
    private CustomerTagEditContract.CustomerTagEditView view;
    private boolean hasMore = false;
    /**
     * The next page to request. It starts at 1 and goes up by one after each non-empty page that
     * reports more.
     */
    private int page = 1;
    /**
     * All tags fetched so far across pages; the list is cleared only when a page-1 reply arrives.
     */
    private List<CustomerTagEntity> tags = new ArrayList<>();
    /**
     * Holds names, not ids. addTagName does not check for duplicates, and removeTagName drops only
     * the first equal entry.
     */
    private List<String> selectedTags;
    private CustomerEntity customer;

    public CustomerTagPresenter(CustomerTagEditContract.CustomerTagEditView view,
                                CustomerEntity customer) {
        this.view = Preconditions.requireNonNull(view);
        this.customer = customer;
        // customer must be non-null because getTags is called on it; a null or empty tag list
        // gives an empty selection.
        selectedTags = extractTagNames(customer.getTags());
        this.view.setPresenter(this);
    }

    /**
     * 从标签列表中提取标签名
     */
    private List<String> extractTagNames(List<CustomerTagEntity> tagList) {
        List<String> tagNames = new ArrayList<>();
        if (tagList != null && !tagList.isEmpty()) {
            for (CustomerTagEntity entity : tagList) {
                tagNames.add(entity.getTagName());
            }
        }
        return tagNames;
    }

    /**
     * Joins tag ids with commas, so ids 3 and 7 become "3,7"; a null or empty list sends an empty
     * tags field. On success, the same list, which may be null, goes to view.onTagsSaved.
     */
    private void saveTags(final ArrayList<CustomerTagEntity> tags, String buyerId) {
        String tagString = "";
        if (tags != null && !tags.isEmpty()) {
            int size = tags.size();
            for (int i = 0; i < size; i++) {
                tagString += tags.get(i).getId();
                if (i < size - 1) {
                    tagString += ",";
                }
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("tags", tagString);
        params.put("buyer_id", buyerId);

        api.setUserTags(params)
                .compose(new ResponseHandleTransformer<MessageResponse>())
                .map(new Func1<MessageResponse, String>() {
                    @Override
                    public String call(MessageResponse messageResponse) {
                        return messageResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<String>(view) {
                    @Override
                    public void onNext(String response) {
                        view.onTagsSaved(tags);
                    }
                });
    }

    @Override
    public void showSelectedTags() {
        if (customer != null) {
            view.showSelectedTags(selectedTags);
        }
    }

    @Override
    public void addTagName(String name) {
        selectedTags.add(name);
    }

    @Override
    public void loadTags() {
        //加载已有标签
        Map<String, String> params = new HashMap<>();
        // The page size is fixed at 20.
        params.put("page_size", "20");
        params.put("page", page + "");

        api.findTags(params)
                .compose(new ResponseHandleTransformer<CustomerTagDataResponse>())
                .map(new Func1<CustomerTagDataResponse, CustomerTagListEntity>() {
                    @Override
                    public CustomerTagListEntity call(CustomerTagDataResponse response) {
                        return response.data;
                    }
                })
                .subscribe(new LoadingSubscriber<CustomerTagListEntity>(view) {
                    @Override
                    public void onNext(CustomerTagListEntity customerTagListEntity) {
                        List<CustomerTagEntity> list = customerTagListEntity.getCustomerTagEntityList();
                        // A page-1 reply replaces what was gathered before instead of being
                        // appended to it.
                        if (page == 1) {
                            tags.clear();
                        }
                        if (list != null && !list.isEmpty()) {
                            tags.addAll(list);
                            hasMore = customerTagListEntity.isHasMore();
                            if (hasMore) {
                                page += 1;
                            }
                        } else {
                            // An empty page ends paging even if the server still reports more.
                            hasMore = false;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The next page is requested only after this one completes, so pages load
                        // one at a time. With 45 tags, pages 1 and 2 each bring 20 and report
                        // more, page 3 brings 5 and reports none, and then all 45 names are shown.
                        // If any page fails, onError runs instead and no names are shown.
                        if (hasMore) {
                            CustomerTagPresenter.this.loadTags();
                        } else {
                            //显示标签列表
                            view.showAllTags(extractTagNames(tags));
                        }
                    }
                });
    }

    @Override
    public void removeTagName(String name) {
        // A name that is not in the list leaves the list unchanged.
        selectedTags.remove(name);
    }

    @Override
    public void showEmpty() {
        view.showEmpty();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void save() {
        final String buyerId = this.customer.getBuyerId();
        int size = selectedTags.size();
        String tags = "";
        for (int i = 0; i < size; i++) {
            // Commas inside a name become dots so that each name stays one item: "red" and "a,b"
            // join as "red,a.b".
            tags = tags + selectedTags.get(i).replaceAll(",", ".");
            if (i < size - 1) {
                tags = tags + ",";
            }
        }

        // With nothing selected, no name lookup is made. The view's showSaveSuccess is called right away,
        // without waiting for the tag request to finish.
        if (StringUtils.isEmpty(tags)) {
            saveTags(null, buyerId);
            view.showSaveSuccess();

        } else {
            //标签转为标签Id
            api.createTags(tags)
                    .compose(new ResponseHandleTransformer<CustomerTagsResponse>())
                    .map(new Func1<CustomerTagsResponse, ArrayList<CustomerTagEntity>>() {
                        @Override
                        public ArrayList<CustomerTagEntity> call(CustomerTagsResponse response) {
                            return response.data;
                        }
                    })
                    .subscribe(new LoadingSubscriber<ArrayList<CustomerTagEntity>>(view) {
                        @Override
                        public void onNext(final ArrayList<CustomerTagEntity> tags) {
                            // The returned entities carry the ids that saveTags sends. On this
                            // path view.showSaveSuccess is not called; the view learns of the
                            // result through onTagsSaved.
                            saveTags(tags, buyerId);
                        }
                    });
        }
    }

}
