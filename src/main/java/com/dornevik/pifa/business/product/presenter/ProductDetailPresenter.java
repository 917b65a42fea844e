/*
 * Backs a product detail page. It shows the item's web page, share menu and shelf buttons, asks
 * the view to confirm shelf changes and deletes, and runs delist, list, delete and share through
 * ProductApi. After a successful server change it posts ProductListEditEvent messages on EventBus
 * so the "onsale", "outstock" and "inventory" lists can drop, add or update the item, choosing the
 * list from isListing and num. It then changes the local item, which is shared state that these
 * callbacks read and mutate.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductItemContract;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.event.ProductListEditEvent;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.business.product.service.response.ProductListingResponse;
import com.dornevik.pifa.business.product.service.response.ProductShortUrlResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public class ProductDetailPresenter implements ProductItemContract.ProductItemPresenter {

    @NonNull
    private final ProductApi productService = ServiceFactory.create(ProductApi.class);

    /**
     * Local copy of the product. isListing and tagIds are changed here after server calls, and the
     * event helpers read it.
     */
    private ProductItem item;

    @NonNull
    private final ProductItemContract.ProductItemView view;

    public ProductDetailPresenter(ProductItemContract.ProductItemView view, ProductItem item) {
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
        this.item = item;
    }

    /**
     * Used after delisting: removes the item from "onsale" when num is above 0, or from "outstock"
     * otherwise, and adds it to "inventory".
     */
    private void postStockEvents() {
        if (item.num > 0) {
            EventBus.getInstance().post(ProductListEditEvent.ofDeleteItem(item, "onsale"));
        } else {
            EventBus.getInstance().post(ProductListEditEvent.ofDeleteItem(item, "outstock"));
        }
        EventBus.getInstance().post(ProductListEditEvent.ofAddItem(item, "inventory"));
    }

    /**
     * Used after listing, this is the reverse move: out of "inventory", and into "onsale" when num
     * is above 0, or "outstock" otherwise.
     */
    private void postInventoryEvents() {
        EventBus.getInstance().post(ProductListEditEvent.ofDeleteItem(item, "inventory"));
        if (item.num > 0) {
            EventBus.getInstance().post(ProductListEditEvent.ofAddItem(item, "onsale"));
        } else {
            EventBus.getInstance().post(ProductListEditEvent.ofAddItem(item, "outstock"));
        }
    }

    /**
     * Removes the item from the list it sits in. A listed item with num above 0 is in "onsale", a
     * listed item with num 0 is in "outstock", and any other case, including an unlisted item, is
     * "inventory".
     */
    private void postListingEvents() {
        if (item.isListing && item.num > 0) {
            EventBus.getInstance().post(ProductListEditEvent.ofDeleteItem(item, "onsale"));
        } else if (item.isListing && item.num == 0) {
            EventBus.getInstance().post(ProductListEditEvent.ofDeleteItem(item, "outstock"));
        } else {
            EventBus.getInstance().post(ProductListEditEvent.ofDeleteItem(item, "inventory"));
        }
    }

    /**
     * Uses the same list choice as postListingEvents but posts an update event instead of a
     * delete.
     */
    private void postListingSummaryEvents() {
        if (item.isListing && item.num > 0) {
            EventBus.getInstance().post(ProductListEditEvent.ofUpdateItem(item, "onsale"));
        } else if (item.isListing && item.num == 0) {
            EventBus.getInstance().post(ProductListEditEvent.ofUpdateItem(item, "outstock"));
        } else {
            EventBus.getInstance().post(ProductListEditEvent.ofUpdateItem(item, "inventory"));
        }
    }

    /**
     * Returns the shortUrl field of the toShortUrl response; share subscribes to it.
     */
    public Observable<String> fetchShareUrl(String url) {
        return productService.toShortUrl(url)
                .compose(new ResponseHandleTransformer<ProductShortUrlResponse>())
                .map(new Func1<ProductShortUrlResponse, String>() {
                    @Override
                    public String call(ProductShortUrlResponse response) {
                        return response.data.shortUrl;
                    }
                });
    }

    @Override
    public void start() {
        // Button state follows the local isListing, which delist and listItem update later.
        view.setupShareMenu(item.title);
        view.showToolButtons(item.isListing);
        view.showWebPage(item.detailUrl + "&hide_buy_btn=true");
    }

    /**
     * Joins the tag ids with commas, stores them on the item and posts an update for its current
     * list; no request is sent here. Example: ["3", "5"] gives "3,5", and an empty list gives "".
     */
    @Override
    public void addToGroups(ArrayList<String> list) {
        String ids = "";
        for (String tagId : list) {
            if (ids.length() == 0) {
                ids = ids + tagId;
            } else {
                ids = ids + "," + tagId;
            }
        }
        item.tagIds = ids;
        postListingSummaryEvents();
    }

    @Override
    public void delist() {
        view.showProgress();
        productService.delistItem(item.numIid)
                .compose(new ResponseHandleTransformer<ProductListingResponse>())
                .map(new Func1<ProductListingResponse, ProductItem>() {
                    @Override
                    public ProductItem call(ProductListingResponse response) {
                        return response.data.item;
                    }
                })
                .subscribe(new LoadingSubscriber<ProductItem>(view) {
                    @Override
                    public void onNext(ProductItem data) {
                        // A null item in the response leaves the page and the lists unchanged.
                        if (data != null) {
                            view.showMessage(R.string.goods_delisting_success);
                            // postStockEvents reads only num, so calling it before isListing is
                            // set gives the same result.
                            postStockEvents();      // 更新ITEM所在列表
                            item.isListing = false;      // 更新此页item
                            view.showToolButtons(false);       // 更新此页该item状态
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the default error handling of LoadingSubscriber runs.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void listItem() {
        view.showProgress();
        productService.listItem(item.numIid)
                .compose(new ResponseHandleTransformer<ProductListingResponse>())
                .map(new Func1<ProductListingResponse, ProductItem>() {
                    @Override
                    public ProductItem call(ProductListingResponse response) {
                        return response.data.item;
                    }
                })
                .subscribe(new LoadingSubscriber<ProductItem>(view) {
                    @Override
                    public void onNext(ProductItem data) {
                        // Uses the same guard as delist; postInventoryEvents also reads only num.
                        if (data != null) {
                            view.showMessage(R.string.goods_listing_success);
                            postInventoryEvents();      // 更新ITEM所在列表
                            item.isListing = true;      // 更新此页item
                            view.showToolButtons(true);       // 更新此页该item状态

                        }
                    }
                });
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void deleteItem() {
        view.showProgress();
        productService.deleteItem(item.numIid)
                .compose(new ResponseHandleTransformer<DataResponse>())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override
                    public Boolean call(DataResponse data) {
                        return data.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean data) {
                        // A false isSuccess leaves the page open and posts nothing.
                        if (data) {
                            view.showMessage(R.string.goods_delete_success);
                            // Runs while item still holds its old isListing and num, and these
                            // choose the list to remove it from.
                            postListingEvents();       // 更新ITEM所在列表
                            view.closePage();

                        }
                    }
                });
    }

    @Override
    public void share() {
        if (item == null) {
            view.showMessage(R.string.product_data_not_available_to_share);
            return;
        }
        view.showProgress();
        fetchShareUrl(item.shareUrl).subscribe(new LoadingSubscriber<String>(view) {
            @Override
            public void onNext(String shareUrl) {
                // Items with images are shared as several pictures and others as a web page, both
                // with the short URL.
                if (item.itemImgs != null && item.itemImgs.size() > 0) {
                    view.shareMultiplePics(item, shareUrl);
                } else {
                    view.shareWebPage(item, shareUrl);
                }
            }
        });
    }

    @Override
    public void edit() {
        view.openEditPage(item);
    }

    @Override
    public void toggleShelf() {
        // Only asks the view for confirmation; no request is sent here.
        if (item.isListing) {
            view.confirmDelisting();
        } else {
            view.confirmListing();
        }
    }

    @Override
    public void delete() {
        view.confirmDelete();
    }

    @Override
    public void openGroupSelect() {
        view.openGroupSelect(item);
    }
}
