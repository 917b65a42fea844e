/*
 * Keeps the list of product groups for the group list screen in step with changes made on other
 * screens. loadGroups and refreshGroups replace the list from the server, and addGroup puts a
 * newly created group at the top. Three EventBus listeners set up in subscribeEvents replace
 * edited or re-counted groups by id and drop deleted ones. The network requests and the bus
 * listeners are all held by one CompositeSubscription created in subscribeEvents. That method must
 * therefore run before either load, and unsubscribeEvents cancels pending requests together with
 * the listeners.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.product.contract.ProductGroupListContract;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.event.ProductGroupDeleteEvent;
import com.dornevik.pifa.business.product.event.ProductGroupEditEvent;
import com.dornevik.pifa.business.product.event.ProductGroupProductsUpdateEvent;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.business.product.service.response.ProductGroupListResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ProductGroupListPresenter implements ProductGroupListContract.ProductGroupListPresenter {

    @NonNull
    private final ProductGroupListContract.ProductGroupListView view;
    @NonNull
    private final ProductApi service;
    /**
     * The same list object is given to the view by showGroups and is changed in place afterwards,
     * so refreshList redraws it.
     */
    private List<ProductGroupEntity> groups;
    /**
     * Null until subscribeEvents first runs.
     */
    private CompositeSubscription subscription;

    public ProductGroupListPresenter(ProductGroupListContract.ProductGroupListView view) {
        this.service = ServiceFactory.create(ProductApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        groups = new ArrayList<ProductGroupEntity>();
    }

    @Override public void showGroups() {
        view.showGroupList(groups);
    }

    @Override public void addGroup(ProductGroupEntity group) {
        if (group == null) {
            return;
        }
        // Index 0 puts the new group first, ahead of all loaded groups.
        groups.add(0, group);
        view.refreshList();
    }

    @Override public void loadGroups() {
        view.showProgress();
        // Holding the request in the composite lets unsubscribeEvents cancel it if the screen
        // stops before the response arrives.
        subscription.add(service.getGroups()
                .compose(new ResponseHandleTransformer<ProductGroupListResponse>())
                .map(new Func1<ProductGroupListResponse, List<ProductGroupEntity>>() {
                    @Override public List<ProductGroupEntity> call(ProductGroupListResponse response) {
                        return response.groups;
                    }
                })
                .subscribe(new LoadingSubscriber<List<ProductGroupEntity>>(view) {
                    @Override public void onNext(List<ProductGroupEntity> productGroupEntities) {
                        onGroups(productGroupEntities);
                    }

                    public void onGroups(List<ProductGroupEntity> productItems) {
                        groups.clear();
                        groups.addAll(productItems);
                        // The whole list arrives in one response, so there is never a further
                        // page.
                        view.setListHasMore(false);
                        view.refreshList();
                    }
                }));
    }

    @Override public void openGroup(ProductGroupEntity group) {
        view.openDetailPage(group);
    }

    /**
     * Works like loadGroups but calls getGroupsFresh and skips showLoading. onCompleted and onError
     * below end the pull-to-refresh state.
     */
    @Override public void refreshGroups() {
        // This request is also added to the composite, so it depends on subscribeEvents in the
        // same way as loadGroups.
        subscription.add(service.getGroupsFresh()
                .compose(new ResponseHandleTransformer<ProductGroupListResponse>())
                .map(new Func1<ProductGroupListResponse, List<ProductGroupEntity>>() {
                    @Override public List<ProductGroupEntity> call(ProductGroupListResponse response) {
                        return response.groups;
                    }
                })
                .subscribe(new LoadingSubscriber<List<ProductGroupEntity>>(view) {
                    @Override public void onNext(List<ProductGroupEntity> productGroupEntities) {
                        onGroups(productGroupEntities);
                    }

                    public void onGroups(List<ProductGroupEntity> productItems) {
                        groups.clear();
                        groups.addAll(productItems);
                        view.setListHasMore(false);
                        view.refreshList();
                    }

                    // In RxJava, onCompleted is not called after onError, so the refresh status is
                    // reset in both.
                    @Override public void onCompleted() {
                        super.onCompleted();
                        view.setListRefreshStatus(false);
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        view.setListRefreshStatus(false);
                    }
                }));
    }

    @Override public void subscribeEvents() {
        // Created again after unsubscribeEvents. In RxJava, after a CompositeSubscription is
        // unsubscribed, anything added to it later is unsubscribed at once.
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = new CompositeSubscription();
        }
        subscription.add(EventBus.getInstance()
                .observe(ProductGroupEditEvent.class)
                .subscribe(new Action1<ProductGroupEditEvent>() {
                    @Override public void call(ProductGroupEditEvent productGroupEditEvent) {
                        ProductGroupEntity group = productGroupEditEvent.getGroup();
                        if (group == null || groups == null) {
                            return;
                        }
                        // A new group reaches the list as the add page's result (addGroup); an
                        // edited one replaces the first entry with its id. An unknown id leaves
                        // the list unchanged.
                        int count = groups.size();
                        for (int i = 0; i < count; i++) {
                            if (group.id == groups.get(i).id) {
                                groups.set(i, group);
                                break;
                            }
                        }
                        view.refreshList();
                    }
                }));
        subscription.add(EventBus.getInstance()
                .observe(ProductGroupProductsUpdateEvent.class)
                .subscribe(new Action1<ProductGroupProductsUpdateEvent>() {
                    @Override public void call(ProductGroupProductsUpdateEvent productGroupProductsUpdateEvent) {
                        ProductGroupEntity group = productGroupProductsUpdateEvent.getGroup();
                        // This handler reads group.id without a null check, so the event must
                        // carry a group.
                        int count = groups.size();
                        for (int i = 0; i < count; i++) {
                            if (group.id == groups.get(i).id) {
                                // The event's object replaces the entry, so the new product count
                                // shows without a reload.
                                groups.set(i, group);
                                break;
                            }
                        }
                        view.refreshList();
                    }
                }));
        subscription.add(EventBus.getInstance()
                .observe(ProductGroupDeleteEvent.class)
                .subscribe(new Action1<ProductGroupDeleteEvent>() {
                    @Override public void call(ProductGroupDeleteEvent productGroupDeleteEvent) {
                        int count = groups.size();
                        for (int i = 0; i < count; i++) {
                            // Only the first group with the deleted id is removed. An unknown id
                            // leaves the list unchanged, though the list is still redrawn.
                            if (productGroupDeleteEvent.getGroupId() == groups.get(i).id) {
                                groups.remove(i);
                                break;
                            }
                        }
                        view.refreshList();
                    }
                }));
    }

    @Override public void unsubscribeEvents() {
        // Cancels everything in the composite: the bus listeners and any load still in flight.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override public void openAddGroupPage() {
        view.openAddGroupPage();
    }
}
