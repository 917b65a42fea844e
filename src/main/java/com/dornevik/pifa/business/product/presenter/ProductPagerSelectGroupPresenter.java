/*
 * Loads product groups 20 at a time into a single list that the view receives in init and
 * afterwards only redraws. init must run before the other methods, because it creates that list
 * and sets page to 1. loadFirstPage replaces the list contents and sets up page 2 as the next
 * request. loadNextPage appends to the list and advances page, and release empties it and cancels
 * the request held in subscription.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.product.contract.GroupListContract;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.business.product.service.response.ProductGroupPageResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.DialogSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Func1;

public class ProductPagerSelectGroupPresenter implements GroupListContract.Presenter {

    private final @NonNull
    GroupListContract.View2 view;
    private final @NonNull
    ProductApi service = ServiceFactory.create(ProductApi.class);

    private int page;
    private List<ProductGroupEntity> groups;
    /**
     * Holds the most recently started request. Each load overwrites it, and release unsubscribes
     * it.
     */
    private Subscription subscription;

    public ProductPagerSelectGroupPresenter(GroupListContract.View2 view) {
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void init() {
        this.groups = new ArrayList<>();
        page = 1;
        // The view keeps this list, and later calls change its contents and call refreshList
        // instead of passing a new list.
        view.setGroupListView(groups);
    }

    @Override
    public void loadFirstPage() {
        view.showLoading();

        subscription = service.getGroupsByPage(page, 20)
                .compose(new ResponseHandleTransformer<ProductGroupPageResponse>())
                .map(new Func1<ProductGroupPageResponse, ProductGroupPageResponse.ProductGroupPage>() {
                    @Override
                    public ProductGroupPageResponse.ProductGroupPage call(ProductGroupPageResponse response) {
                        return response.page;
                    }
                })
                .subscribe(new DialogSubscriber<ProductGroupPageResponse.ProductGroupPage>(view) {
                    @Override
                    public void onNext(ProductGroupPageResponse.ProductGroupPage items) {
                        view.hideLoading();

                        // Contents are replaced rather than appended, and page is set to 2 so
                        // loadNextPage continues after this page.
                        groups.clear();
                        page = 2;
                        groups.addAll(items.tags);
                        // For example, with totalResults 45, the first page leaves 20 groups and
                        // hasMore true; after the third page there are 45 and hasMore is false.
                        view.setListHasMore(groups.size() < items.totalResults);
                        view.refreshList();
                    }
                });
    }

    @Override
    public void release() {
        groups.clear();
        view.refreshList();
        // The guard skips a request that never started or has already been unsubscribed.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        view.hideLoading();
    }

    @Override
    public void loadNextPage() {
        subscription = service.getGroupsByPage(page, 20)
                .compose(new ResponseHandleTransformer<ProductGroupPageResponse>())
                .map(new Func1<ProductGroupPageResponse, ProductGroupPageResponse.ProductGroupPage>() {
                    @Override
                    public ProductGroupPageResponse.ProductGroupPage call(ProductGroupPageResponse response) {
                        return response.page;
                    }
                })
                .subscribe(new DialogSubscriber<ProductGroupPageResponse.ProductGroupPage>(view) {
                    @Override
                    public void onNext(ProductGroupPageResponse.ProductGroupPage items) {
                        groups.addAll(items.tags);
                        view.setListHasMore(groups.size() < items.totalResults);
                        view.refreshList();
                        // Advanced only after a page arrives, so a failed request leaves page
                        // unchanged for the next attempt.
                        page++;
                    }
                });
    }
}
