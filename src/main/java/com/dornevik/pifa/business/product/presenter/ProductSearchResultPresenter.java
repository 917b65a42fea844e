/*
 * Presents a paged product search result: pages of 20 are fetched from the product API with the
 * query's parameters and appended to one shared list, which start() hands to the view. Pages keep
 * being chained while the list holds 10 or fewer items and the server's total count is not yet
 * reached. Listing, delisting and deletion call the service, patch the shared list in place and
 * post edit events on the event bus so other status lists stay in step. init() must run before any
 * load or action because it creates the container every request is added to, and destroy()
 * unsubscribes that container.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductItemActionContract;
import com.dornevik.pifa.business.product.data.ProductQuery;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.event.ProductListEditEvent;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.business.product.service.response.ProductItemPageResponse;
import com.dornevik.pifa.business.product.service.response.ProductItemPageResponse.ProductItemPage;
import com.dornevik.pifa.business.product.service.response.ProductListingResponse;
import com.dornevik.pifa.business.product.service.response.ProductShortUrlResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.DialogSubscriber;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ProductSearchResultPresenter implements ProductItemActionContract.Presenter {

    @NonNull
    private final ProductItemActionContract.View2 view;
    @NonNull
    private final ProductApi productService;
    /**
     * Null until init() runs; every request below adds its subscription here.
     */
    private CompositeSubscription subscriptions;
    /**
     * The same list instance is given to the view in start(), so clearing or appending here
     * changes what the view shows once onListUpdated() is called.
     */
    private List<ProductItem> products;
    private ProductQuery query;
    /**
     * Number of the next page to request; reset to 1 by loadProducts() and refresh() and advanced
     * after each handled page.
     */
    private int page;

    public ProductSearchResultPresenter(@NonNull ProductItemActionContract.View2 view, @NonNull ProductQuery query) {
        // The subscription container is not created here, so init() is required before use.
        productService = ServiceFactory.create(ProductApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.query = query;
        this.products = new ArrayList<>();
    }

    @NonNull
    private Observable<ProductItemPage> requestProductPage() {
        // The page number is read when this method is called, not when the returned observable is
        // subscribed, so callers set the field first.
        return productService.searchItems(page, 20, query.toMap())
                .compose(new ResponseHandleTransformer<ProductItemPageResponse>())
                .map(new Func1<ProductItemPageResponse, ProductItemPage>() {
                    @Override
                    public ProductItemPage call(ProductItemPageResponse productResponse) {
                        return productResponse.page;
                    }
                });
    }

    /**
     * Appends one page and decides whether to stop or chain the next request, carrying the same
     * refresh flag. Example: total count 30 and a first page of 8 gives 8 items, so page 2 is
     * fetched; after it 28 items are held, the chain stops and hasMore is true because 28 < 30.
     */
    private void handleListResult(final ProductItemPage page, final boolean refresh) {
        // The parameter named page shadows the field, so this.page is needed to advance the
        // request counter.
        this.page++;
        products.addAll(page.list);
        final int numOfItems = products.size();
        // Stops once more than 10 items are held or all items the server counts are loaded; with a
        // count of 0 and an empty page, 0 >= 0 stops at once and the empty view is shown.
        if (numOfItems > 10 || numOfItems >= page.count) {
            // A refresh shows the pull indicator instead of the progress that loadProducts()
            // shows, so only the matching one is cleared.
            if (refresh) {
                view.setListRefreshStatus(false);
            } else {
                view.hideProgress();
            }
            view.setListHasMore(numOfItems < page.count);
            view.onListUpdated();
            view.setShowListEmptyView(products.isEmpty());
            return;
        }
        // 已加载的商品过少且还有更多时，继续加载下一页
        subscriptions.add(requestProductPage().subscribe(new DialogSubscriber<ProductItemPage>(view) {
            @Override
            public void onNext(ProductItemPage item) {
                handleListResult(item, refresh);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a refresh needs its indicator stopped here; the base subscriber handles the
                // error itself.
                if(refresh) {
                    view.setListRefreshStatus(false);
                }
            }

        }));
    }

    @Override
    public void loadProducts() {
        // page starts at 1, so the first request asks for page 1 and handleListResult() then moves
        // the counter to 2.
        view.showProgress();
        this.page = 1;
        subscriptions.add(requestProductPage().subscribe(new DialogSubscriber<ProductItemPage>(view) {
            @Override
            public void onNext(ProductItemPage item) {
                // Cleared only when the first page arrives, so the old results stay visible while
                // the request is in flight.
                products.clear();
                handleListResult(item, false);
            }
        }));
    }

    @Override
    public void refresh() {
        // No progress is shown for a refresh; the indicator is reset on completion or error of
        // this first request, and by handleListResult() when the chain stops.
        this.page = 1;
        subscriptions.add(requestProductPage().subscribe(new DialogSubscriber<ProductItemPage>(view) {
            @Override
            public void onNext(ProductItemPage item) {
                products.clear();
                handleListResult(item, true);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.setListRefreshStatus(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.setListRefreshStatus(false);
            }
        }));
    }

    /**
     * Calls the service's delistItem, then copies the server's isListing onto the caller's item
     * object itself before putting it back in the list.
     */
    @Override
    public void delistItem(final ProductItem item) {
        view.showProgress();
        subscriptions.add(productService.delistItem(item.numIid)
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
                        // A null item from the server changes nothing; otherwise the caller's
                        // object is patched and reinserted by numIid.
                        if (result != null) {
                            item.isListing = result.isListing;
                            replaceProduct(item);
                            // The item is now off sale, so it is removed from the on-sale or
                            // out-of-stock list by its num and added to the inventory list.
                            postInverseStatusEvents(item);
                        }
                    }
                }));
    }

    @Override
    public void putItemOnSale(final ProductItem item) {
        view.showProgress();
        // Same flow as delistItem(), but calls listItem and posts the forward status events.
        subscriptions.add(productService.listItem(item.numIid)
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
                            replaceProduct(item);
                            // The item is now on sale, so it is added to the out-of-stock list
                            // when num is 0, otherwise to the on-sale list, and removed from
                            // inventory.
                            postStatusEvents(item);
                        }
                    }
                }));
    }

    /**
     * Replace product by numIid
     */
    private void replaceProduct(ProductItem newProduct) {
        // Only the first item with an equal numIid is replaced; the view is notified even when
        // nothing matched.
        int size = products.size();
        for (int i = 0; i < size; i++) {
            if (products.get(i).numIid == newProduct.numIid) {
                products.set(i, newProduct);
                break;
            }
        }
        view.onListUpdated();
    }

    /**
     * 更新列表页状态变更消息： 去除原状态item，并更该当前 item 状态类型（出售中、已下架、库存中）
     */
    private void postStatusEvents(ProductItem productItem) {
        // Example: an item with num 0 put on sale is added to "outstock", one with num 5 to
        // "onsale".
        if(productItem.num == 0) {
            EventBus.getInstance().post(ProductListEditEvent.ofAddItem(productItem, "outstock"));
        } else {
            EventBus.getInstance().post(ProductListEditEvent.ofAddItem(productItem,"onsale"));
        }
        EventBus.getInstance().post(ProductListEditEvent.ofDeleteItem(productItem,"inventory"));
    }

    /**
     * 更新列表页状态变更消息：添加原状态 item，并去除当前状态 item（出售中、已下架、库存中）
     */
    private void postInverseStatusEvents(ProductItem productItem) {
        if(productItem.num == 0) {
            EventBus.getInstance().post(ProductListEditEvent.ofDeleteItem(productItem, "outstock"));
        } else {
            EventBus.getInstance().post(ProductListEditEvent.ofDeleteItem(productItem,"onsale"));
        }
        EventBus.getInstance().post(ProductListEditEvent.ofAddItem(productItem,"inventory"));
    }

    /**
     * A listed item with a negative num matches no branch and posts nothing.
     */
    private void postInventoryEvent(ProductItem productItem) {
        // 按商品当前状态通知对应列表删除该商品
        if (productItem.isListing && productItem.num > 0) {
            EventBus.getInstance().post(ProductListEditEvent.ofDeleteItem(productItem, "onsale"));
        } else if (productItem.isListing && productItem.num == 0) {
            EventBus.getInstance().post(ProductListEditEvent.ofDeleteItem(productItem, "outstock"));
        } else if (!productItem.isListing) {
            EventBus.getInstance().post(ProductListEditEvent.ofDeleteItem(productItem, "inventory"));
        }
    }

    /**
     * Unlike replaceProduct(), this removes by List.remove(Object), which uses equals() on the
     * item rather than comparing numIid.
     */
    private void removeProduct(ProductItem product) {
        if (products != null && product != null) {
            products.remove(product);
            view.onListUpdated();
        }
    }

    @Override
    public void removeItem(final ProductItem item) {
        view.showProgress();

        // The local list and other lists change only when the server reports isSuccess true.
        subscriptions.add(productService.deleteItem(item.numIid)
                .compose(new ResponseHandleTransformer<DataResponse>())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override
                    public Boolean call(DataResponse dataResponse) {
                        return dataResponse.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean result) {
                        if (result) {
                            removeProduct(item);
                            postInventoryEvent(item);
                        }
                    }
                }));

    }

    /**
     * Returns a cold observable; nothing is requested until a caller subscribes.
     */
    public Observable<String> loadShareUrl(@NonNull final String url) {
        return productService.toShortUrl(url)
                .compose(new ResponseHandleTransformer<ProductShortUrlResponse>())
                .map(new Func1<ProductShortUrlResponse, String>() {
                    @Override
                    public String call(ProductShortUrlResponse productShortUrlResponse) {
                        return productShortUrlResponse.data.shortUrl;
                    }
                });
    }

    @Override
    public void shareItem(final ProductItem productItem) {
        if (productItem == null) {
            view.showMessage(R.string.product_data_not_available_to_share);
            return;
        }
        view.showProgress();
        subscriptions.add(loadShareUrl(productItem.shareUrl).subscribe(new LoadingSubscriber<String>(view) {
            @Override
            public void onNext(String shortUrl) {
                // Items with no images are shared as a web page with the short link; items with at
                // least one image go through the multi-picture share.
                if (productItem.itemImgs == null || (productItem.itemImgs.size() <= 0)) {
                    view.shareWebPage(productItem, shortUrl);
                } else {
                    view.shareMultiplePics(productItem, shortUrl);
                }
            }
        }));
    }

    @Override
    public void init() {
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void destroy() {
        // Once unsubscribed, a CompositeSubscription unsubscribes any subscription added later
        // right away, so requests made after destroy() deliver nothing until init() runs again.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void editItem(@NonNull ProductItem item) {
        view.openEditPage(item);
    }

    @Override
    public void deleteItem(@NonNull ProductItem item) {
        view.confirmDelete(item);
    }

    @Override
    public void showItemDetail(ProductItem item) {
        view.openWebPage(item);
    }

    @Override
    public void takeOffShelf(ProductItem item) {
        view.confirmDelisting(item);
    }

    @Override
    public void putOnShelf(ProductItem item) {
        view.confirmListing(item);
    }

    @Override
    public void start() {
        // 显示搜索结果后，输入框设置当前编辑关键字
        view.setKeywordTitle(query.getKeyword());
        // Passes the shared list itself, so later loads reach the view through onListUpdated()
        // rather than another call here.
        view.showProducts(products, "products_search");
    }
}
