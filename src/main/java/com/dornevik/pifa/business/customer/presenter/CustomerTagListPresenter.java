/*
 * Pages through customer tags into one list that the view renders, and keeps that list in step
 * with tag changes posted on the event bus between onStart and onStop. loadPage, loadNextPage and
 * reload share page and params. Each response clears the list on page 1 and appends on later
 * pages. The event handler inserts created tags at the front, updates the count of edited tags and
 * removes deleted ones, matching by id.
 */
package com.dornevik.pifa.business.customer.presenter;

import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.response.CustomerTagListResponse;
import com.dornevik.pifa.business.customer.contract.CustomerTagListContract;
import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;
import com.dornevik.pifa.business.customer.entity.CustomerTagListEntity;
import com.dornevik.pifa.business.customer.event.TagChangeEvent;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class CustomerTagListPresenter implements CustomerTagListContract.CustomerTagListPresenter {

    private CustomerTagListContract.CustomerTagListView view;

    private CustomerApi api;

    /**
     * The live list given to the view by bindTags. Bus events change it directly.
     */
    private List<CustomerTagEntity> tags;

    /**
     * 分页参数
     */
    private int page;

    /**
     * Reused for every request: page_size stays at 20, and page is overwritten in loadPage.
     */
    private Map<String, String> params;

    /**
     * Null until onStart, which creates a new one each time.
     */
    private CompositeSubscription subscription;

    public CustomerTagListPresenter(CustomerTagListContract.CustomerTagListView view) {

        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
        api = ServiceFactory.create(CustomerApi.class);
        tags = new ArrayList<>();
        params = new HashMap<>();
        params.put("page_size", "20");
        page = 1;
    }

    @Override
    public void bindTags() {
        view.setTags(tags);
    }

    @Override
    public void openTag(int position) {
        // position must index into tags, or get throws.
        CustomerTagEntity entity = tags.get(position);
        view.openTagEdit(entity);
    }

    @Override
    public void loadNextPage() {
        // Continues from the current page; reload resets to page 1 before loading.
        loadPage();
    }

    @Override
    public void reload() {

        page = 1;
        loadPage();
    }

    @Override
    public void loadPage() {

        // 分页加载
        params.put("page", "" + page);

        api.findTagsByKdtId(params)
                .compose(new ResponseHandleTransformer<CustomerTagListResponse>())
                .map(new Func1<CustomerTagListResponse, CustomerTagListEntity>() {
                    @Override
                    public CustomerTagListEntity call(CustomerTagListResponse response) {
                        return response.data;
                    }
                })
                .subscribe(new LoadingSubscriber<CustomerTagListEntity>(view) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Cleared on completion and in onError, so the refresh indicator stops
                        // either way.
                        view.setListRefreshStatus(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.setListRefreshStatus(false);
                    }

                    public void onSuccess(CustomerTagListEntity customerTagListEntity) {

                        // getCustomerTagEntityList is expected to return a list, because isEmpty
                        // is called on it directly.
                        List<CustomerTagEntity> list = customerTagListEntity.getCustomerTagEntityList();

                        // 如果第一页就没有数据,显示空 View
                        if (list.isEmpty() && page == 1) {

                            tags.clear();
                            // An empty first page also switches off load-more before the empty
                            // view is shown.
                            view.setListHasMore(false);
                            view.notifyDataChanged();
                            view.setShowListEmptyView(true);

                        } else {

                            // 重置数据
                            if (page == 1 && !tags.isEmpty()) {

                                tags.clear();
                            }

                            view.setShowListEmptyView(false);

                            // 添加实体
                            tags.addAll(list);

                            // Example: page 1 with hasMore true sets page to 2; with false, page
                            // stays and load-more is turned off.
                            boolean hasMore = customerTagListEntity.isHasMore();
                            view.setListHasMore(hasMore);
                            if (hasMore) {

                                page++;
                            }
                            view.notifyDataChanged();
                        }
                    }

                    @Override
                    public void onNext(CustomerTagListEntity customerTagListEntity) {
                        onSuccess(customerTagListEntity);
                    }
                });
    }

    @Override
    public void onStart() {

        // Bus events reach this presenter only while this subscription is active, from onStart
        // until onStop.
        subscription = new CompositeSubscription();

        subscription.add(EventBus
                .getInstance()
                .observe(TagChangeEvent.class)
                .subscribe(new Action1<TagChangeEvent>() {
                    public void handleEvent(TagChangeEvent event) {

                        // Types other than these three fall through with no effect.
                        switch (event.getType()) {

                            case "create":

                                // The new entry copies id, count and name straight from the event,
                                // all as strings.
                                CustomerTagEntity tag = new CustomerTagEntity();
                                tag.setId(event.getId());
                                tag.setCount(event.getCount());
                                tag.setTagName(event.getTagName());

                                // A created tag goes to the front, so every position used by
                                // openTag shifts by one.
                                tags.add(0, tag);
                                view.setShowListEmptyView(false);
                                view.notifyDataChanged();

                                break;

                            case "edit":

                                // Only the first tag with a matching id is updated. Each stored
                                // tag's id must be non-null, because equals is called on it.
                                for (CustomerTagEntity entity : tags) {

                                    if (entity.getId().equals(event.getId())) {

                                        entity.setCount(event.getCount());
                                        view.notifyDataChanged();
                                        break;
                                    }
                                }

                                break;

                            case "delete":

                                for (CustomerTagEntity entity : tags) {

                                    if (entity.getId().equals(event.getId())) {

                                        // The loop breaks right after removing the tag, so the
                                        // for-each iterator is not advanced again and no
                                        // ConcurrentModificationException is thrown.
                                        tags.remove(entity);
                                        view.notifyDataChanged();
                                        break;
                                    }
                                }

                                break;
                        }
                    }

                    // Action1 entry point; each bus event goes to handleEvent.
                    @Override
                    public void call(TagChangeEvent event) {
                        handleEvent(event);
                    }
                }));
    }

    @Override
    public void onStop() {
        // The null check covers onStop being called without an earlier onStart.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
