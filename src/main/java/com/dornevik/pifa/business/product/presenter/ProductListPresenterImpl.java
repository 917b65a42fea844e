/*
 * Drives one product list, named by listKey, that loads pages of items and lists, delists or
 * deletes them singly or in batches through ProductApi. Loaded items, the next page number, the
 * group filter, select mode and whether a first page has loaded are shared by the load methods and
 * the event handlers. init must run before the list reacts to bus events, and destroy drops those
 * subscriptions. Lists talk to each other over the event bus: a change here posts add or refresh
 * events keyed "onsale", "inventory" or "outstock", and each presenter acts only on events
 * carrying its own key.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductBatchContract;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.event.ProductListEditEvent;
import com.dornevik.pifa.business.product.event.ProductListRefreshEvent;
import com.dornevik.pifa.business.product.event.ProductMultipleEditEvent;
import com.dornevik.pifa.business.product.event.ProductMultipleModeUpdateEvent;
import com.dornevik.pifa.business.product.event.ProductMultipleRequestEvent;
import com.dornevik.pifa.business.product.event.ShopGroupUpdateEvent;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.business.product.service.response.ProductItemPageResponse;
import com.dornevik.pifa.business.product.service.response.ProductListingResponse;
import com.dornevik.pifa.business.product.service.response.ProductShortUrlResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ProductListPresenterImpl implements ProductBatchContract.ProductBatchPresenter {

    /**
     * Items per request; dropItems uses the same number, 20, to decide when to reload instead of
     * just redrawing.
     */
    private static final int PAGE_SIZE = 20;

    private static final String DEFAULT_SORT = "created:desc";

    @NonNull
    private final ProductBatchContract.ProductBatchView view;

    /**
     * Filled and cleared in place and given once to the view in start, so the view's reference and
     * this list stay the same object.
     */
    private List<ProductItem> items;

    /**
     * Page number for the next loadNextPage request; after a first-page load or refresh it is 2,
     * e.g. pages 1 and 2 loaded leave it at 3.
     */
    private int page;

    @NonNull
    private final ProductApi service = ServiceFactory.create(ProductApi.class);

    /**
     * Mirrors the multiple-select state pushed by ProductMultipleModeUpdateEvent; it changes what
     * a tap does and whether refresh resets the adapter.
     */
    private boolean selectMode = false;

    private String listKey;

    private CompositeSubscription subscriptions;

    /**
     * Group filter taken from ShopGroupUpdateEvent; null means every request uses the ungrouped
     * endpoints.
     */
    private ProductGroupEntity group;

    /**
     * Set only when loadFirstPage succeeds, so ProductListRefreshEvent is ignored for a list that
     * has not loaded once.
     */
    private boolean loaded = false;

    /**
     * The page counter starts at 1 so the first request asks for page 1.
     */
    public ProductListPresenterImpl(ProductBatchContract.ProductBatchView view, String key) {
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
        listKey = key;
        page = 1;
        items = new ArrayList<>();
    }

    @Override
    public void start() {
        view.showProducts(items, listKey);
    }

    /**
     * Takes the item off sale via the service's delistItem and copies the returned listing flag
     * onto the local item. It then drops the item from this list and adds it to the "inventory"
     * list. A null result leaves everything unchanged.
     */
    @Override
    public void delistItem(final ProductItem item) {
        view.showProgress();
        service.delistItem(item.numIid)
                .compose(new ResponseHandleTransformer<ProductListingResponse>())
                .map(new Func1<ProductListingResponse, ProductItem>() {
                    @Override
                    public ProductItem call(ProductListingResponse productListingResponse) {
                        return productListingResponse.data.item;
                    }
                })
                .subscribe(new LoadingSubscriber<ProductItem>(view) {
                    @Override
                    public void onNext(ProductItem result) {
                        if (result != null) {
                            item.isListing = result.isListing;
                            dropItem(item);
                            postInventoryEvent(item);
                        }
                    }
                });
    }

    /**
     * Example: ids {5, 9} are sent as "5,9"; a null or empty set sends nothing and leaves the view
     * untouched.
     */
    @Override
    public void delistItems(final Set<Long> ids) {
        if (ids != null && ids.size() != 0) {
            view.showProgress();
            String idsString = "";
            for (long id : ids) {
                idsString += (idsString.length() == 0 ? "" : ",") + String.valueOf(id);
            }
            service.delistItems(idsString)
                    .compose(new ResponseHandleTransformer<DataResponse>())
                    .map(new Func1<DataResponse, Boolean>() {
                        @Override
                        public Boolean call(DataResponse booleanResponse) {
                            return booleanResponse.data.isSuccess;
                        }
                    })
                    .subscribe(new LoadingSubscriber<Boolean>(view) {
                        @Override
                        public void onNext(Boolean success) {
                            if (success) {
                                dropItems(ids);
                                EventBus.getInstance().post(new ProductMultipleModeUpdateEvent(listKey, false));
                                // The delisted items now belong to the "inventory" list, which
                                // reloads only if it has already loaded once.
                                EventBus.getInstance().post(new ProductListRefreshEvent("inventory"));
                            }
                        }
                    });
        }
    }

    /**
     * Without a group filter the first page comes from getItemsCached, later pages from getItems
     * and refresh from getItemsFresh; with a filter all three use getItemsByGroup.
     */
    @Override
    public void loadFirstPage() {
        view.showProgress();
        Observable<retrofit2.Response<ProductItemPageResponse>> request;
        if (group != null) {
            request = service.getItemsByGroup(listKey, page, PAGE_SIZE, group.id, DEFAULT_SORT);
        } else {
            request = service.getItemsCached(listKey, page, PAGE_SIZE, DEFAULT_SORT);
        }
        request.compose(new ResponseHandleTransformer<ProductItemPageResponse>())
                .map(new Func1<ProductItemPageResponse, ProductItemPageResponse.ProductItemPage>() {
                    @Override
                    public ProductItemPageResponse.ProductItemPage call(ProductItemPageResponse page) {
                        return page.page;
                    }
                })
                .subscribe(new LoadingSubscriber<ProductItemPageResponse.ProductItemPage>(view) {
                    @Override
                    public void onNext(ProductItemPageResponse.ProductItemPage result) {
                        loaded = true;
                        view.hideProgress();
                        items.clear();
                        items.addAll(result.list);
                        // More pages exist while fewer items are held than the server's count,
                        // e.g. 20 of 45 gives true and 45 of 45 gives false.
                        view.setListHasMore(items.size() < result.count);
                        view.onListUpdated();
                        // Page 1 is now loaded, so the next loadNextPage asks for page 2.
                        page = 2;
                    }
                });
    }

    @Override
    public void putItemOnSale(final ProductItem item) {
        view.showProgress();
        service.listItem(item.numIid)
                .compose(new ResponseHandleTransformer<ProductListingResponse>())
                .map(new Func1<ProductListingResponse, ProductItem>() {
                    @Override
                    public ProductItem call(ProductListingResponse productListingResponse) {
                        return productListingResponse.data.item;
                    }
                })
                .subscribe(new LoadingSubscriber<ProductItem>(view) {
                    @Override
                    public void onNext(ProductItem result) {
                        // After a successful listing, postSaleStatusEvent sends the item to
                        // "outstock" when num is 0 and to "onsale" otherwise.
                        if (result != null) {
                            item.isListing = result.isListing;
                            dropItem(item);
                            postSaleStatusEvent(item);
                        }
                    }
                });
    }

    /**
     * Batch listing counterpart of delistItems, with the same joining and empty-set rule. Here the
     * "onsale" list is told to refresh.
     */
    @Override
    public void putItemsOnSale(final Set<Long> ids) {
        if (ids != null && ids.size() != 0) {
            view.showProgress();
            String idsString = "";
            for (long id : ids) {
                idsString += idsString.length() == 0 ? String.valueOf(id) : "," + String.valueOf(id);
            }
            service.listItems(idsString)
                    .compose(new ResponseHandleTransformer<DataResponse>())
                    .map(new Func1<DataResponse, Boolean>() {
                        @Override
                        public Boolean call(DataResponse booleanResponse) {
                            return booleanResponse.data.isSuccess;
                        }
                    })
                    .subscribe(new LoadingSubscriber<Boolean>(view) {
                        @Override
                        public void onNext(Boolean success) {
                            if (success) {
                                dropItems(ids);
                                EventBus.getInstance().post(new ProductMultipleModeUpdateEvent(listKey, false));
                                EventBus.getInstance().post(new ProductListRefreshEvent("onsale"));
                            }
                        }
                    });
        }
    }

    /**
     * Uses no progress view and does not check whether more pages exist; the page counter advances
     * only after a successful response, so a failed request is retried with the same page.
     */
    @Override
    public void loadNextPage() {
        Observable<retrofit2.Response<ProductItemPageResponse>> request;
        if (group != null) {
            request = service.getItemsByGroup(listKey, page, PAGE_SIZE, group.id, DEFAULT_SORT);
        } else {
            request = service.getItems(listKey, page, PAGE_SIZE, DEFAULT_SORT);
        }
        request.compose(new ResponseHandleTransformer<ProductItemPageResponse>())
                .map(new Func1<ProductItemPageResponse, ProductItemPageResponse.ProductItemPage>() {
                    @Override
                    public ProductItemPageResponse.ProductItemPage call(ProductItemPageResponse response) {
                        return response.page;
                    }
                })
                .subscribe(new LoadingSubscriber<ProductItemPageResponse.ProductItemPage>(view) {
                    @Override
                    public void onNext(ProductItemPageResponse.ProductItemPage result) {
                        items.addAll(result.list);
                        view.setListHasMore(items.size() < result.count);
                        view.onListUpdated();
                        page++;
                    }
                });
    }

    @Override
    public void removeItem(final ProductItem item) {
        view.showProgress();
        service.deleteItem(item.numIid)
                .compose(new ResponseHandleTransformer<DataResponse>())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override
                    public Boolean call(DataResponse booleanResponse) {
                        return booleanResponse.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            dropItem(item);
                        }
                    }
                });
    }

    /**
     * Batch counterpart of removeItem, joining ids the same way; no other list is asked to
     * refresh.
     */
    @Override
    public void removeItems(final Set<Long> ids) {
        if (ids != null && ids.size() != 0) {
            view.showProgress();
            String idsString = "";
            for (long id : ids) {
                idsString += idsString.length() == 0 ? String.valueOf(id) : "," + String.valueOf(id);
            }
            service.deleteItems(idsString)
                    .compose(new ResponseHandleTransformer<DataResponse>())
                    .map(new Func1<DataResponse, Boolean>() {
                        @Override
                        public Boolean call(DataResponse response) {
                            return response.data.isSuccess;
                        }
                    })
                    .subscribe(new LoadingSubscriber<Boolean>(view) {
                        @Override
                        public void onNext(Boolean success) {
                            if (success) {
                                dropItems(ids);
                                EventBus.getInstance().post(new ProductMultipleModeUpdateEvent(listKey, false));
                            }
                        }
                    });
        }
    }

    /**
     * Each handler is held in the composite so destroy can drop them together; without that, bus
     * events would still reach this presenter and its view.
     */
    @Override
    public void init() {
        subscriptions = new CompositeSubscription();
        subscriptions.add(EventBus.getInstance()
                .observe(ShopGroupUpdateEvent.class)
                .subscribe(new Action1<ShopGroupUpdateEvent>() {
                    @Override
                    public void call(ShopGroupUpdateEvent event) {
                        // This event is not filtered by listKey, so every initialised list takes
                        // the new group, possibly null to clear the filter, and reloads from page
                        // 1.
                        group = event.getShopGroup();
                        refresh();
                    }
                }));
        subscriptions.add(EventBus.getInstance()
                .observe(ProductMultipleModeUpdateEvent.class)
                .subscribe(new Action1<ProductMultipleModeUpdateEvent>() {
                    @Override
                    public void call(ProductMultipleModeUpdateEvent event) {
                        if (listKey.equals(event.getKeyword())) {
                            selectMode = event.isMultipleMode();
                            view.setEditMode(event.isMultipleMode());
                        }
                    }
                }));
        subscriptions.add(EventBus.getInstance()
                .observe(ProductMultipleEditEvent.class)
                .subscribe(new Action1<ProductMultipleEditEvent>() {
                    @Override
                    public void call(ProductMultipleEditEvent event) {
                        if (listKey.equals(event.getKeyword())) {
                            // Select-all wins over edit mode; an event with neither flag changes
                            // nothing.
                            if (event.isSelectAll()) {
                                view.selectAllItems();
                            } else if (event.isEditMode()) {
                                view.deselectAllItems();
                            }
                        }
                    }
                }));
        subscriptions.add(EventBus.getInstance()
                .observe(ProductListRefreshEvent.class)
                .subscribe(new Action1<ProductListRefreshEvent>() {
                    @Override
                    public void call(ProductListRefreshEvent event) {
                        if (listKey.equals(event.getKeyword()) && loaded) {
                            refresh();
                        }
                    }
                }));
        subscriptions.add(EventBus.getInstance()
                .observe(ProductMultipleRequestEvent.class)
                .subscribe(new Action1<ProductMultipleRequestEvent>() {
                    @Override
                    public void call(ProductMultipleRequestEvent event) {
                        // Null ids are dropped before the keyword check; empty ids show the
                        // notice, while other ids choose exactly one action in the order delete,
                        // delist, list, group update, share.
                        if (event.getIds() == null) {
                            return;
                        }

                        if (!event.getKeyword().equals(listKey)) {
                            return;
                        }

                        if (event.getIds().size() == 0) {
                            view.showNoGoodsNotice();
                        } else {
                            Set<Long> ids = event.getIds();
                            if (event.isDelete()) {
                                view.confirmBatchDelete(ids);
                            } else if (event.isDownShelf()) {
                                view.confirmDownShelf(ids);
                            } else if (event.isUpShelf()) {
                                view.confirmUpShelf(ids);
                            } else if (event.isUpdateGroup()) {
                                // Only items already loaded here are passed on, in list order; an
                                // id with no loaded item is skipped.
                                ArrayList<ProductItem> itemsCopyList = new ArrayList<>();
                                for (ProductItem mItem : items) {
                                    if (ids.contains(mItem.numIid)) {
                                        itemsCopyList.add(mItem);
                                    }
                                }
                                view.openMultiEdit(itemsCopyList, listKey);
                            } else if (event.isShare()) {
                                ArrayList<ProductItem> itemsCopyList = new ArrayList<>();
                                for (ProductItem mItem : items) {
                                    if (ids.contains(mItem.numIid)) {
                                        itemsCopyList.add(mItem);
                                    }
                                }
                                int count = itemsCopyList.size();
                                // Sharing needs 1 to 9 matched items, e.g. 10 selected ids that
                                // all match show the too-many notice. Zero matches, where no
                                // selected id is loaded here, show that notice too.
                                if (count >= 1 && count <= 9) {
                                    view.openQrcodeShare(itemsCopyList);
                                    EventBus.getInstance().post(new ProductMultipleModeUpdateEvent(event.getKeyword(), false));
                                } else {
                                    view.showTooMuchNotice();
                                }
                            }
                        }
                    }
                }));
        subscriptions.add(EventBus.getInstance()
                .observe(ProductListEditEvent.class)
                .subscribe(new Action1<ProductListEditEvent>() {
                    @Override
                    public void call(ProductListEditEvent event) {
                        if (listKey.equals(event.getSource())) {
                            if (event.getItems() != null) {
                                if (event.isAdd()) {
                                    // Added items go to the top of the list, index 0.
                                    items.addAll(0, event.getItems());
                                } else if (event.isDelete()) {
                                    // Removal relies on ProductItem equality, while update below
                                    // matches on numIid.
                                    items.removeAll(event.getItems());
                                } else if (event.isUpdate()) {
                                    // Replacing with set keeps the size fixed, so the bound read
                                    // once stays valid; only the first item with a matching numIid
                                    // is replaced.
                                    int listSize = items.size();
                                    for (ProductItem updateItem : event.getItems()) {
                                        for (int i = 0; i < listSize; i++) {
                                            if (updateItem.numIid == items.get(i).numIid) {
                                                items.set(i, updateItem);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // The view is notified for any event on this list, even one with null
                            // items or no matching action.
                            view.onListUpdated();
                        }
                    }
                }));
    }

    @Override
    public void shareItem(final ProductItem item) {
        // A null item shows a message and sends no request.
        if (item == null) {
            view.showMessage(R.string.product_data_not_available_to_share);
        } else {
            view.showProgress();
            fetchShareLink(item.shareUrl)
                    .subscribe(new LoadingSubscriber<String>(view) {
                        @Override
                        public void onNext(String result) {
                            // An item with images is shared as multiple pictures, otherwise as a
                            // web page; both get the shortened link.
                            if (item.itemImgs != null && item.itemImgs.size() > 0) {
                                view.shareMultiplePics(item, result);
                            } else {
                                view.shareWebPage(item, result);
                            }
                        }
                    });
        }
    }

    /**
     * Maps the short-URL response to its shortUrl string; the caller supplies the subscriber and
     * so decides what happens with the result.
     */
    public Observable<String> fetchShareLink(String originalLink) {
        return service.toShortUrl(originalLink)
                .compose(new ResponseHandleTransformer<ProductShortUrlResponse>())
                .map(new Func1<ProductShortUrlResponse, String>() {
                    @Override
                    public String call(ProductShortUrlResponse response) {
                        return response.data.shortUrl;
                    }
                });
    }

    @Override
    public void destroy() {
        // The null check covers destroy running without init having run.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void showItemDetail(ProductItem item) {
        // In select mode a tap toggles the item's selection instead of opening its page.
        if (selectMode) {
            view.toggleItem(item);
        } else {
            view.openWebPage(item);
        }
    }

    @Override
    public void refresh() {
        // Reset before the request because the request reads the page field; it stays 1 if the
        // response fails.
        page = 1;
        view.setListRefreshStatus(true);
        Observable<retrofit2.Response<ProductItemPageResponse>> request;
        if (group != null) {
            request = service.getItemsByGroup(listKey, page, PAGE_SIZE, group.id, DEFAULT_SORT);
        } else {
            request = service.getItemsFresh(listKey, page, PAGE_SIZE, DEFAULT_SORT);
        }
        request.compose(new ResponseHandleTransformer<ProductItemPageResponse>())
                .map(new Func1<ProductItemPageResponse, ProductItemPageResponse.ProductItemPage>() {
                    @Override
                    public ProductItemPageResponse.ProductItemPage call(ProductItemPageResponse page) {
                        return page.page;
                    }
                })
                .subscribe(new LoadingSubscriber<ProductItemPageResponse.ProductItemPage>(view) {
                    @Override
                    public void onNext(ProductItemPageResponse.ProductItemPage result) {
                        items.clear();
                        items.addAll(result.list);
                        view.setListHasMore(items.size() < result.count);
                        view.onListUpdated();
                        // In select mode the adapter is reset after the reload.
                        if (selectMode) {
                            view.resetAdapter();
                        }
                        page = 2;
                        view.setShowListEmptyView(items.isEmpty());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setListRefreshStatus(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed stream never completes, so the indicator is cleared here too.
                        view.setListRefreshStatus(false);
                    }
                });
    }

    @Override
    public void editItem(ProductItem item) {
        // editItem, deleteItem, takeOffShelf and putOnShelf only forward to the view; the requests
        // are sent by removeItem, delistItem and putItemOnSale.
        view.openEditPage(item);
    }

    @Override
    public void deleteItem(ProductItem item) {
        view.confirmDelete(item);
    }

    @Override
    public void takeOffShelf(ProductItem item) {
        view.confirmDelisting(item);
    }

    @Override
    public void putOnShelf(ProductItem item) {
        view.confirmListing(item);
    }

    /**
     * Removal uses ProductItem equality and redraws only when something could change, i.e. both
     * list and item are non-null.
     */
    private void dropItem(ProductItem item) {
        if (items != null && item != null) {
            items.remove(item);
            view.onListUpdated();
        }
    }

    private void dropItems(Set<Long> ids) {
        if (items != null && ids != null) {
            int size = ids.size();
            // Matching counts are taken as the whole loaded list being removed
            if (size > 0 && size == items.size()) {
                items.clear();
            } else {
                // Each id removes at most its first match; the break ends the inner loop right
                // after the remove, so the iterator is not advanced over a changed list.
                for (long id : ids) {
                    for (ProductItem item : items) {
                        if (id == item.numIid) {
                            items.remove(item);
                            break;
                        }
                    }
                }
            }

            // At 20 or more ids, the same as PAGE_SIZE, the list reloads from page 1 instead of
            // only redrawing, e.g. 25 ids trigger refresh and 3 ids do not.
            if (ids.size() >= 20) {
                refresh();
            } else {
                view.onListUpdated();
            }
        }
    }

    private void postSaleStatusEvent(ProductItem item) {
        if (item.num == 0) {
            EventBus.getInstance().post(ProductListEditEvent.ofAddItem(item, "outstock"));
        } else {
            EventBus.getInstance().post(ProductListEditEvent.ofAddItem(item, "onsale"));
        }
    }

    private void postInventoryEvent(ProductItem item) {
        // A delisted item always goes to the "inventory" list, whatever its stock count.
        EventBus.getInstance().post(ProductListEditEvent.ofAddItem(item, "inventory"));
    }
}
