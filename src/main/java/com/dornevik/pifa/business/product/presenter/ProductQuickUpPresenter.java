/*
 * Manages a list of quick-upload picture products that mixes server records with placeholder
 * entries for uploads still waiting in the shop's background queue. loadCurrentPage, refresh and
 * loadMore fetch pages of 10; the first two put local placeholders ahead of the server items, and
 * whether more pages exist is judged only by the server count. init must run first, because it
 * creates the shared items list that the view shows and that every later call updates in place.
 * shareImages downloads one entry's images off the main thread and passes the file paths to the
 * view, tracking the downloads in a composite subscription that onStop cancels.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.product.contract.ProductListContract;
import com.dornevik.pifa.business.product.entity.ShareInfoEntity;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.business.product.service.response.ProductPicGoodsListResponse;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.background.BackgroundTaskManager;
import com.dornevik.pifa.medium.background.UploadQueueManager;
import com.dornevik.pifa.medium.background.UploadTask;
import com.dornevik.pifa.medium.manager.download.RemoteImageFetcher;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ProductQuickUpPresenter implements ProductListContract.Presenter {

    private final @NonNull
    ProductApi service = ServiceFactory.create(ProductApi.class);
    private final @NonNull
    ProductListContract.View2 view;
    private List<ShareInfoEntity> items;
    /**
     * Last page loaded into items. loadMore requests page + 1, and refresh resets it to 1.
     */
    private int page;
    /**
     * Holds running share downloads only; list requests are not added to it.
     */
    private CompositeSubscription subscriptions;

    public ProductQuickUpPresenter(ProductListContract.View2 view) {
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void init() {
        this.page = 1;
        this.items = new ArrayList<>();
        // The view is given this list once, and later methods change it in place and call
        // notifyListChanged.
        view.showImageList(items);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Cancels pending image downloads; shareImages builds a new composite on its next call.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void openImage(int index) {
        // Out-of-range indexes and entries without a page URL are ignored.
        if (index >= 0 && index < items.size()) {
            String pageUrl = items.get(index).pageUrl;
            if (!StringUtils.isEmpty(pageUrl)) {
                view.openWebPage(pageUrl);
            }
        }
    }

    @Override
    public void shareImages(final ShareInfoEntity shareInfo) {
        // Created lazily, and created again after onStop has unsubscribed it, because RxJava
        // unsubscribes anything added to an unsubscribed composite at once.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        view.showDownloadingDialog();
        ArrayList<String> list = new ArrayList<>();
        int size = shareInfo.imageUrls.size();
        for (int i = 0; i < size; i++) {
            String url = shareInfo.imageUrls.get(i);
            // Everything from the first '!' onward is dropped, so for example 'a.jpg!x' becomes
            // 'a.jpg'.
            if (url.contains("!")) {
                url = url.split("!")[0];
            }
            list.add(url);
        }

        // Downloads run on the IO scheduler, and results are handled on the main thread, where the
        // view can be updated.
        subscriptions.add(RemoteImageFetcher.getInstance().fetchFiles(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<File>>() {
                    @Override
                    public void onCompleted() {
                        view.hideDownloadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideDownloadingDialog();
                    }

                    @Override
                    public void onNext(List<File> files) {
                        // Converts the downloaded files to path strings in the same order and
                        // shares them together with the entry's page URL.
                        ArrayList<String> paths = new ArrayList<>();
                        int size = files.size();
                        for (int i = 0; i < size; i++) {
                            paths.add(files.get(i).getPath());
                        }
                        view.shareToChannels(shareInfo.pageUrl, paths);
                    }
                }));
    }

    @Override
    public void onCreateClick() {
        view.openQuickUpImagePage();
    }

    @Override
    public void addItem(ShareInfoEntity shareInfo) {
        if (shareInfo != null) {
            // Inserted at the front so the new entry is shown first; a null argument is ignored.
            this.items.add(0, shareInfo);
            view.notifyListChanged();
            view.setShowListEmptyView(false);
        }
    }

    @Override
    public void loadCurrentPage() {
        view.showLoadingView();
        // A one-element array lets the map function record the server item count for the
        // subscriber, since anonymous classes can only capture effectively final locals. Because
        // map runs before onNext, the value is set by the time onNext reads it.
        final int[] serverCount = new int[1];
        service
                .getPicGoods(page, 10)
                .compose(new ResponseHandleTransformer<ProductPicGoodsListResponse>())
                .map(new Func1<ProductPicGoodsListResponse, List<ShareInfoEntity>>() {
                    @Override
                    public List<ShareInfoEntity> call(ProductPicGoodsListResponse response) {
                        List<ShareInfoEntity> picGoods = response.picGoods;
                        // A null server list is treated as empty, so only local placeholders
                        // remain.
                        if (picGoods == null) {
                            picGoods = new ArrayList<>();
                        }
                        serverCount[0] = picGoods.size();
                        // Placeholders for queued uploads go in front of the server items but are
                        // not counted in serverCount.
                        picGoods.addAll(0, getLocalUploadingItems());
                        return picGoods;
                    }
                })
                .subscribe(new LoadingSubscriber<List<ShareInfoEntity>>(view) {
                    @Override
                    public void onNext(List<ShareInfoEntity> items) {
                        // Appended to the current contents without clearing, and page is not
                        // changed here.
                        ProductQuickUpPresenter.this.items.addAll(items);
                        view.setShowListEmptyView(ProductQuickUpPresenter.this.items.isEmpty());
                        view.notifyListChanged();
                        // Only the server items count toward a full page.
                        view.setListHasMore(serverCount[0] == 10);
                    }
                });
    }

    @Override
    public void refresh() {
        final int[] serverCount = new int[1];
        // Always asks for page 1, but page and items change only when a response arrives, so a
        // failed refresh keeps the old list.
        service
                .getPicGoods(1, 10)
                .compose(new ResponseHandleTransformer<ProductPicGoodsListResponse>())
                .map(new Func1<ProductPicGoodsListResponse, List<ShareInfoEntity>>() {
                    @Override
                    public List<ShareInfoEntity> call(ProductPicGoodsListResponse response) {
                        List<ShareInfoEntity> picGoods = response.picGoods;
                        if (picGoods == null) {
                            picGoods = new ArrayList<>();
                        }
                        serverCount[0] = picGoods.size();
                        picGoods.addAll(0, getLocalUploadingItems());
                        return picGoods;
                    }
                })
                .subscribe(new LoadingSubscriber<List<ShareInfoEntity>>(view) {
                    @Override
                    public void onNext(List<ShareInfoEntity> items) {
                        page = 1;
                        ProductQuickUpPresenter.this.items.clear();
                        ProductQuickUpPresenter.this.items.addAll(items);
                        view.setShowListEmptyView(ProductQuickUpPresenter.this.items.isEmpty());
                        view.notifyListChanged();
                        view.setListHasMore(serverCount[0] == 10);
                    }

                    // The refresh indicator is stopped on completion and on error alike.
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
                });
    }

    @Override
    public void loadMore() {
        // Computed once so that onNext commits the same page number that was requested; page moves
        // only on success.
        final int nextPage = page + 1;
        service
                .getPicGoods(nextPage, 10)
                .compose(new ResponseHandleTransformer<ProductPicGoodsListResponse>())
                .map(new Func1<ProductPicGoodsListResponse, List<ShareInfoEntity>>() {
                    @Override
                    public List<ShareInfoEntity> call(ProductPicGoodsListResponse response) {
                        // Later pages get no local placeholders, so the items' size equals the
                        // server count here.
                        return response.picGoods != null ? response.picGoods
                                : new ArrayList<ShareInfoEntity>();
                    }
                })
                .subscribe(new LoadingSubscriber<List<ShareInfoEntity>>(view) {

                    @Override
                    public void onNext(List<ShareInfoEntity> items) {
                        page = nextPage;
                        ProductQuickUpPresenter.this.items.addAll(items);
                        view.notifyListChanged();
                        // A page shorter than 10 items ends paging; for example, 7 items sets
                        // hasMore to false.
                        view.setListHasMore(items.size() == 10);
                    }
                });
    }

    /**
     * Get the items which is uploading before refresh
     *
     * @return list of local items.
     */
    public List<ShareInfoEntity> getLocalUploadingItems() {
        // Reads this shop's upload queue and keeps only tasks whose upload key matches the one
        // ProductTagPresenter.submitUploadTask sets.
        List<UploadTask> requests = BackgroundTaskManager
                .forShop(ShopPreferences.getShopId())
                .loadQueueTasks(new UploadQueueManager.TaskCallback() {
                    @Override
                    public boolean accept(UploadTask request) {
                        return request.getUploadKey().equals("product_quick_up_image");
                    }
                });

        List<ShareInfoEntity> results = new ArrayList<>();
        // A null or empty queue gives an empty list.
        if (requests != null && !requests.isEmpty()) {
            for (UploadTask request : requests) {
                ShareInfoEntity info = new ShareInfoEntity();
                Map<String, String> params = request.getRequestParams();
                // A missing title or label parameter becomes an empty string.
                info.title = params.containsKey("title") ? params.get("title") : "";
                info.label = params.containsKey("label") ? params.get("label") : "";
                // A fixed status text takes the place of the creation time while the upload is
                // pending.
                info.createdAt = "上传中...";
                // The placeholder shows the images chosen for the upload task.
                info.imageUrls = request.getSelectedImages();
                info.selected = true;
                results.add(info);
            }
        }
        return results;
    }
}
