/*
 * Lists the products in one product group page by page, and lets the user add products to it or
 * remove a batch of them. The presenter owns the loaded items list and the set of selected product
 * ids; the view is handed the list in start, and it fills the selection through setSelectedIds. In
 * batch mode, item clicks toggle selection and the bottom action removes the selected products.
 * Outside batch mode, the bottom action opens a product search in which products already in this
 * group cannot be selected. After an add or remove succeeds, the group's count is adjusted and a
 * ProductGroupProductsUpdateEvent is posted so the detail and list screens redraw.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductSelectContract;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.event.ProductGroupProductsUpdateEvent;
import com.dornevik.pifa.business.product.filter.ProductFilter;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.business.product.service.response.ProductItemPageResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.DataResponse;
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
 * 产品分组下商品的展示
 * 主要提供批量操作,和选择已有商品加入等操作
 */
public class ProductGroupItemsPresenter implements ProductSelectContract.ProductSelectPresenter {

    @NonNull
    private final ProductSelectContract.ProductSelectView view;
    @NonNull
    private final ProductApi service;
    private ProductGroupEntity group;
    /**
     * The same list object is handed to the view in start. It is only ever cleared, refilled or
     * shrunk, never replaced, so refreshAdapter redraws its current contents.
     */
    private List<ProductItem> items;

    /**
     * Ids chosen by the user in batch mode. setSelectedIds copies them in, and they are cleared
     * whenever batch mode starts or ends.
     */
    private Set<Long> selectedIds;
    private boolean batchMode = false;

    /**
     * The next page loadNextPage requests. loadItems and refresh set it to 2 after loading page 1.
     */
    private int pageNum;

    public ProductGroupItemsPresenter(ProductSelectContract.ProductSelectView view,
        ProductGroupEntity group) {
        this.service = ServiceFactory.create(ProductApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.group = group;
        this.items = new ArrayList<ProductItem>();
        this.selectedIds = new HashSet<Long>();
    }

    @Override public void subscribe() {
    }

    @Override public void unsubscribe() {

    }

    @Override public void start() {
        view.initSwipeRefresh();
        view.setToolbarTitle(group.name);
        view.showProductList(items);
        view.setEditMode(batchMode);
        // The edit menu stays hidden until a load finds at least one item.
        view.setEditMenuVisible(false);

    }

    @Override public void onItemClick(ProductItem item) {
        // Outside batch mode, a click does nothing in this presenter.
        if (batchMode) {
            view.toggleSelection(item);
        }
    }

    @Override public void addItems(final ArrayList<ProductItem> newItems) {
        // Joins the products' numIid values with commas, e.g. 11, 12 and 13 become "11,12,13". An
        // empty list yields an empty string, which is still sent.
        String number = "";
        for (ProductItem item : newItems) {
            if (number.length() == 0) {
                number = String.valueOf(item.numIid);
            } else {
                number += "," + String.valueOf(item.numIid);
            }
        }
        view.showProgress();
        service.tagItems(number, String.valueOf(group.id))
                .compose(new ResponseHandleTransformer<DataResponse>())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override public Boolean call(DataResponse response) {
                        return response.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override public void onNext(Boolean value) {
                        onAdded(value);
                    }

                    /**
                     * @param value 是否给宝贝打标成功
                     */
                    public void onAdded(Boolean value) {
                        if (value) {
                            // New products are appended locally instead of reloading, so they
                            // appear at the end of the list whatever the created:desc order used
                            // by the loads.
                            items.addAll(newItems);
                            view.refreshAdapter();
                            view.showMessage(R.string.app_marketing_add_success);
                            view.setEditMenuVisible(!items.isEmpty());
                            int increment = newItems.size();
                            // The count grows by the number of products sent, e.g. 5 plus 3 added
                            // gives 8.
                            group.count += increment;
                            EventBus.getInstance().post(new ProductGroupProductsUpdateEvent(group));
                        }
                    }
                });
    }

    @Override public void setSelectedIds(Set<Long> ids) {
        selectedIds.clear();
        // A null set simply leaves the selection empty.
        if (ids != null) {
            selectedIds.addAll(ids);
        }
        view.refreshAdapter();
    }

    @Override public void startBatchMode() {
        batchMode = true;
        selectedIds.clear();
        view.setEditMode(true);
    }

    @Override public void removeFromGroup(final Set<Long> ids) {
        view.showProgress();
        // The same comma join as in addItems, but over the ids to remove.
        String number = "";
        for (long id : ids) {
            if (number.length() == 0) {
                number = String.valueOf(id);
            } else {
                number += "," + String.valueOf(id);
            }
        }
        service.untagItems(group.id, number)
                .compose(new ResponseHandleTransformer<DataResponse>())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override public Boolean call(DataResponse response) {
                        return response.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override public void onNext(Boolean value) {
                        onRemoved(value);
                    }

                    /**
                     * @param value true:删除分组中商品成功；false:删除分组中商品失败；
                     */
                    public void onRemoved(Boolean value) {
                        if (value) {
                            view.setEditMode(false);
                            // Edit mode is turned off before the list shrinks; endBatchMode below
                            // then also clears selectedIds.
                            removeItems(ids);
                            view.setEditMenuVisible(!items.isEmpty());
                            int discount = ids.size();
                            // Clamped at zero, e.g. a count of 2 with 3 ids removed gives -1,
                            // which becomes 0.
                            group.count -= discount;
                            if (group.count < 0) {
                                group.count = 0;
                            }
                            EventBus.getInstance().post(new ProductGroupProductsUpdateEvent(group));
                            endBatchMode();
                        }
                    }
                });
    }

    @Override public void endBatchMode() {
        batchMode = false;
        selectedIds.clear();
        view.setEditMode(false);
    }

    @Override public void deselectAll() {
        view.clearSelection();
    }

    @Override public void selectAll() {
        view.selectAll();
    }

    @Override public void onBottomActionClick() {
        if (batchMode) {
            // With nothing selected, a notice is shown instead of a confirmation. Otherwise the
            // confirmation receives the live selectedIds set.
            if (selectedIds.isEmpty()) {
                view.showNoGoodsNotice();
            } else {
                view.showRemoveConfirm(selectedIds);
            }
        } else {
            // The filter holds this group, so products already tagged with it cannot be picked
            // again.
            view.openSearch(new GroupExclusionFilter(group));
        }
    }

    @Override public void loadItems() {
        view.showProgress();
        // Always fetches page 1 with 20 products, newest first, requesting only the listed fields.
        service.getItemsByTag(1, 20, group.id, "", "created:desc",
            "pic_url,pic_thumb_url,detail_url,title,price,num,sold_num,is_listing,is_lock,item_tags,num_iid,id,name,share_url")
                .compose(new ResponseHandleTransformer<ProductItemPageResponse>())
                .map(new Func1<ProductItemPageResponse, ProductItemPageResponse.ProductItemPage>() {
                    @Override
                    public ProductItemPageResponse.ProductItemPage call(ProductItemPageResponse response) {
                        return response.page;
                    }
                })
                .subscribe(new LoadingSubscriber<ProductItemPageResponse.ProductItemPage>(view) {

                    @Override
                    public void onNext(ProductItemPageResponse.ProductItemPage productItemPage) {
                        onPage(productItemPage);
                    }
                    /**
                     * @param page 商品列表
                     */
                    public void onPage(ProductItemPageResponse.ProductItemPage page) {
                        items.clear();
                        items.addAll(page.list);
                        // More pages exist while fewer items are held than the server's total. For
                        // a total of 45, this is true after 20 and 40 items and false after 45.
                        view.setListHasMore(items.size() < page.count);
                        pageNum = 2;
                        view.refreshAdapter();
                        view.setEditMenuVisible(!items.isEmpty());
                    }
                });
    }

    @Override public void loadNextPage() {
        // Unlike loadItems, this shows no progress view. pageNum only advances when a page
        // arrives, so a failed request leaves the same page to be asked for next time.
        service.getItemsByTag(pageNum, 20, group.id, "", "created:desc",
            "pic_url,pic_thumb_url,detail_url,title,price,num,sold_num,is_listing,is_lock,item_tags,num_iid,id,name,share_url")
                .compose(new ResponseHandleTransformer<ProductItemPageResponse>())
                .map(new Func1<ProductItemPageResponse, ProductItemPageResponse.ProductItemPage>() {
                    @Override
                    public ProductItemPageResponse.ProductItemPage call(ProductItemPageResponse response) {
                        return response.page;
                    }
                })
                .subscribe(new LoadingSubscriber<ProductItemPageResponse.ProductItemPage>(view) {
                    @Override
                    public void onNext(ProductItemPageResponse.ProductItemPage productItemPage) {
                        onNextPage(productItemPage);
                    }

                    /**
                     * @param page 商品列表
                     */
                    public void onNextPage(ProductItemPageResponse.ProductItemPage page) {
                        items.addAll(page.list);
                        view.setListHasMore(items.size() < page.count);
                        view.refreshAdapter();
                        if (batchMode) {
                            // Newly appended rows need their selection state drawn to match the
                            // current batch selection.
                            view.notifySelectionState();
                        }
                        pageNum++;
                    }
                });
    }

    @Override public void refresh() {
        // Reloads page 1 without the progress view. The list's refresh status is ended in both
        // onCompleted and onError, because only one of them runs.
        service.getItemsByTag(1, 20, group.id, "", "created:desc",
            "pic_url,pic_thumb_url,detail_url,title,price,num,sold_num,is_listing,is_lock,item_tags,num_iid,id,name,share_url")
                .compose(new ResponseHandleTransformer<ProductItemPageResponse>())
                .map(new Func1<ProductItemPageResponse, ProductItemPageResponse.ProductItemPage>() {
                    @Override
                    public ProductItemPageResponse.ProductItemPage call(ProductItemPageResponse response) {
                        return response.page;
                    }
                })
                .subscribe(new LoadingSubscriber<ProductItemPageResponse.ProductItemPage>(view) {
                    @Override
                    public void onNext(ProductItemPageResponse.ProductItemPage productItemPage) {
                        onRefreshed(productItemPage);
                    }

                    /**
                     * @param page 商品列表
                     */
                    public void onRefreshed(ProductItemPageResponse.ProductItemPage page) {
                        items.clear();
                        items.addAll(page.list);
                        view.setListHasMore(items.size() < page.count);
                        view.refreshAdapter();
                        if (batchMode) {
                            // The reloaded rows may differ from the old ones, so any batch
                            // selection is dropped both here and in the view.
                            selectedIds.clear();
                            view.clearSelection();
                        }
                        view.setEditMenuVisible(!items.isEmpty());
                        pageNum = 2;
                    }

                    @Override public void onCompleted() {
                        super.onCompleted();
                        view.setListRefreshStatus(false);
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        view.setListRefreshStatus(false);
                    }
                });
    }

    private void removeItems(Set<Long> ids) {
        if (items == null || ids == null) {
            return;
        }
        int count = ids.size();
        // When as many ids are removed as there are loaded items, e.g. 20 loaded and 20 removed,
        // the list is cleared without comparing ids.
        if (count > 0 && count == items.size()) {
            items.clear();
        } else {
            for (long id : ids) {
                // Matches by numIid and removes only the first match for each id.
                for (ProductItem item : items) {
                    if (id == item.numIid) {
                        items.remove(item);
                        // Leaving the for-each loop right after remove avoids the
                        // ConcurrentModificationException that the ArrayList iterator throws if
                        // iteration continues after the list has changed.
                        break;
                    }
                }
            }
        }
        view.refreshAdapter();
    }

    /**
     * 排除已带有指定分组标签的商品
     */
    private class GroupExclusionFilter implements ProductFilter {

        /**
         * The group whose tag id marks a product as already belonging to it.
         */
        ProductGroupEntity group;

        GroupExclusionFilter(ProductGroupEntity group) {
            this.group = group;
        }

        @Override public boolean isVisible(ProductItem item) {
            return false;
        }

        @Override public boolean isSelectable(ProductItem item) {
            // A product with no tag ids belongs to no group and can always be picked.
            if (StringUtils.isEmpty(item.tagIds)) {
                return true;
            }
            // tagIds is a comma-separated list compared as strings. For example, "3,7" with group
            // id 7 contains "7", so the product is not selectable.
            String[] idsArray = item.tagIds.split(",");
            Set<String> ids = new HashSet<String>();
            ids.addAll(Arrays.asList(idsArray));
            return !ids.contains(String.valueOf(group.id));
        }
    }
}
