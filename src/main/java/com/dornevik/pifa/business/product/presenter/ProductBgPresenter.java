/*
 * Backs the header of the product list: it enters and leaves multi-select mode, forwards batch
 * actions on the picked products, and shows bars for background product-edit uploads and requests.
 * Mode and selection changes travel as EventBus events. The handlers installed by subscribeEvents
 * feed those events back into the view and into selectedIds, which the batch action methods then
 * post inside ProductMultipleRequestEvent. Status and error bars are built from
 * BackgroundTaskManager for the current shop id, counting only work keyed "product_edit". They are
 * rebuilt whenever a status string or a ProductBgEvent arrives. subscribeEvents must run before
 * any selection is recorded, and unsubscribeEvents ends all handlers together.
 */
package com.dornevik.pifa.business.product.presenter;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.dornevik.pifa.business.product.contract.ProductImageContract;
import com.dornevik.pifa.business.product.data.SkuTemplateCache;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.event.ProductBgEvent;
import com.dornevik.pifa.business.product.event.ProductMultipleEditEvent;
import com.dornevik.pifa.business.product.event.ProductMultipleModeUpdateEvent;
import com.dornevik.pifa.business.product.event.ProductMultipleRequestEvent;
import com.dornevik.pifa.business.product.event.ShopGroupUpdateEvent;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.background.BackgroundTaskManager;
import com.dornevik.pifa.medium.background.RequestQueue;
import com.dornevik.pifa.medium.background.RequestQueueEntity;
import com.dornevik.pifa.medium.background.UploadQueueManager;
import com.dornevik.pifa.medium.background.UploadTask;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 控制批量处理的header
 */

public class ProductBgPresenter implements ProductImageContract.ProductImagePresenter {
    /**
     * Non-null view, checked and registered in the constructor; every display change goes through
     * it.
     */
    @NonNull
    private final ProductImageContract.ProductImageView view;

    /**
     * Created lazily by subscribeEvents; it holds all event-bus subscriptions so unsubscribeEvents
     * can cancel them in one call.
     */
    private CompositeSubscription subscriptions;

    /**
     * Ids of the products picked in multi-select mode. Edit events replace them, and they are
     * emptied when multi-select mode ends. Every batch action request carries them.
     */
    private Set<Long> selectedIds = new HashSet<>();

    /**
     * Keeps only upload tasks whose key is "product_edit", so the counts and image lists below
     * ignore tasks with any other key.
     */
    private final UploadQueueManager.TaskCallback productEditTaskFilter = new UploadQueueManager.TaskCallback() {
        @Override
        public boolean accept(UploadTask task) {
            return task.getUploadKey().equals("product_edit");
        }
    };

    /**
     * Same key match as the task filter, applied to queued requests.
     */
    private final RequestQueue.RequestFilter productEditRequestFilter = new RequestQueue.RequestFilter() {
        @Override
        public boolean accept(RequestQueueEntity entity) {
            return entity.getRequestKey().equals("product_edit");
        }
    };

    /**
     * checkNotNull rejects a null view, then the presenter registers itself so the view can call
     * back into it.
     */
    public ProductBgPresenter(@NonNull ProductImageContract.ProductImageView view) {
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
    }

    /**
     * Copies at most the first three entries of allUris into a fixed array of three, and unused
     * slots stay null. A null or empty list gives three nulls, and [a, b, c, d] gives [a, b, c].
     */
    private Uri[] firstThreeUris(List<Uri> allUris) {
        Uri[] succeed = new Uri[3];
        if (allUris != null && allUris.size() > 0) {
            int index = 0;
            for (int i = 0; i < allUris.size(); ++i) {
                succeed[index] = allUris.get(i);
                index++;
                if (index > 2) {
                    break;
                }
            }
        }
        return succeed;
    }

    /**
     * Builds up to three preview uris for the error bar. Request error uris fill the slots first,
     * then image upload error uris fill any that remain. With two request errors and four task
     * errors the result is [r0, r1, t0]; with none at all it is three nulls.
     */
    private Uri[] pendingUris() {
        Uri[] pending = new Uri[3];
        int index = 0;
        List<Uri> allTasks;
        List<Uri> allRequests = BackgroundTaskManager
                .forShop(ShopPreferences.getShopId())
                .requestErrorUris(this.productEditRequestFilter);
        if (allRequests != null) {
            for (int i = 0; i < allRequests.size(); ++i) {
                pending[index] = allRequests.get(i);
                index++;
                if (index > 2) {
                    break;
                }
            }
        }
        allTasks = BackgroundTaskManager
                .forShop(ShopPreferences.getShopId())
                .getErrorImageUris(this.productEditTaskFilter);
        // index is 3 once the requests filled every slot, so the task list is skipped instead of
        // writing past the array.
        if (allTasks != null && index <= 2) {
            for (int i = 0; i < allTasks.size(); ++i) {
                pending[index] = allTasks.get(i);
                index++;
                if (index > 2) {
                    break;
                }
            }
        }
        return pending;
    }

    /**
     * Uses the same slot filling as pendingUris, but from failed request uris and then failed
     * image upload uris, for the retry bar.
     */
    private Uri[] failedUris() {
        Uri[] failed = new Uri[3];
        List<Uri> allTasks;
        int index = 0;
        List<Uri> allRequests = BackgroundTaskManager
                .forShop(ShopPreferences.getShopId())
                .requestFailedUris(this.productEditRequestFilter);
        if (allRequests != null) {
            for (int i = 0; i < allRequests.size(); ++i) {
                failed[index] = allRequests.get(i);
                index++;
                if (index > 2) {
                    break;
                }
            }
        }
        allTasks = BackgroundTaskManager
                .forShop(ShopPreferences.getShopId())
                .getFailedImageUris(this.productEditTaskFilter);
        if (allTasks != null && index <= 2) {
            for (int i = 0; i < allTasks.size(); ++i) {
                failed[index] = allTasks.get(i);
                index++;
                if (index > 2) {
                    break;
                }
            }
        }
        return failed;
    }

    @Override
    public void init() {
        view.initPager();
        view.setGroupSelectListener();
        view.registerUploadReceiver();
        view.registerRequestReceiver();
        view.restartPendingUploads();
        SkuTemplateCache.migrateSkuCache();
    }

    @Override
    public void onGroupSelected(ProductGroupEntity entity, String source) {
        EventBus.getInstance().post(new ShopGroupUpdateEvent(entity));
        view.showSelectedGroup(entity);
        view.closeGroupDropdown();
    }

    /**
     * Clears the view's all-selected state, then announces multi-select mode. The view switches
     * into editing only when the mode handler in subscribeEvents observes this event.
     */
    @Override
    public void startMultiEdit(String source) {
        view.setAllSelected(false);
        EventBus.getInstance().post(new ProductMultipleModeUpdateEvent(source, true));
    }

    /**
     * Picks one bar by priority: any failed upload task shows the retry bar, else queued uploads
     * show the uploading bar, else queued requests show the request retry bar, else the bar is
     * hidden. Each check asks BackgroundTaskManager again for the current shop. For example, one
     * failed task plus five queued uploads yields only the retry bar.
     */
    @Override
    public void showUploadStatus() {
        if (BackgroundTaskManager.forShop(ShopPreferences.getShopId())
                .countFailedTasks(this.productEditTaskFilter) > 0) {
            Uri[] failed = failedUris();
            view.showUploadRetryBar(failed);
        } else if (BackgroundTaskManager.forShop(ShopPreferences.getShopId())
                .countUploads(this.productEditTaskFilter) > 0) {
            List<Uri> pendingTasks =
                    BackgroundTaskManager.forShop(ShopPreferences.getShopId())
                            .getQueueImageUris(this.productEditTaskFilter);
            // Queued images are trimmed to three previews, and fewer images leave null slots.
            Uri[] succeed = firstThreeUris(pendingTasks);
            view.showUploadingBar(succeed);
        } else if (BackgroundTaskManager.forShop(ShopPreferences.getShopId())
                .countRequests(this.productEditRequestFilter) > 0) {
            List<Uri> pendingRequests =
                    BackgroundTaskManager.forShop(ShopPreferences.getShopId())
                            .requestQueueUris(this.productEditRequestFilter);
            // Request queue uris go through the same three-slot trimming.
            Uri[] failed = firstThreeUris(pendingRequests);
            view.showRequestRetryBar(failed);
        } else {
            view.hideStatusBar();
        }
    }

    @Override
    public void finishMultiEdit(String source) {
        // Posting false lets the mode handler clear selectedIds and take the view out of editing.
        EventBus.getInstance().post(new ProductMultipleModeUpdateEvent(source, false));
    }

    /**
     * The error bar shows the combined count of upload errors and error requests, while its
     * previews are capped at three by pendingUris. For example, 2 upload errors and 3 error
     * requests give a total of 5 and three previews.
     */
    @Override
    public void showUploadErrors() {
        int pendingTasks =
                BackgroundTaskManager.forShop(ShopPreferences.getShopId())
                        .countUploadErrors(productEditTaskFilter);

        int errorRequests = BackgroundTaskManager.forShop(ShopPreferences.getShopId())
                .countErrorRequests(this.productEditRequestFilter);
        int total = pendingTasks + errorRequests;
        if (total > 0) {
            Uri[] pending = pendingUris();
            view.showErrorBar(pending, total);
        } else {
            view.hideErrorBar();
        }
    }

    @Override
    public void selectAll(String source) {
        // Only posts the request with selectAll set. This presenter changes the view only when its
        // edit handler observes a ProductMultipleEditEvent.
        ProductMultipleEditEvent finishEvent = new ProductMultipleEditEvent(source);
        finishEvent.setSelectAll(true);
        EventBus.getInstance().post(finishEvent);
    }

    /**
     * Each call adds another full set of four handlers to the same composite, because only the
     * composite itself is created once.
     */
    @Override
    public void subscribeEvents() {
        if (null == subscriptions) {
            subscriptions = new CompositeSubscription();
        }

        subscriptions.add(EventBus.getInstance().observe(ProductMultipleModeUpdateEvent.class)
                .subscribe(new Action1<ProductMultipleModeUpdateEvent>() {
                    @Override
                    public void call(ProductMultipleModeUpdateEvent modeUpdateEvent) {
                        handleModeUpdate(modeUpdateEvent);
                    }

                    private void handleModeUpdate(ProductMultipleModeUpdateEvent modeUpdateEvent) {
                        // Leaving multi-select mode drops the selection, so a later batch action
                        // posts an empty set rather than stale ids.
                        if (!modeUpdateEvent.isMultipleMode()) {
                            selectedIds.clear();
                        }

                        view.setMultiEditing(modeUpdateEvent.isMultipleMode());
                    }
                }));

        subscriptions.add(EventBus.getInstance().observe(ProductMultipleEditEvent.class)
                .subscribe(new Action1<ProductMultipleEditEvent>() {
                    @Override
                    public void call(ProductMultipleEditEvent editEvent) {
                        handleEditUpdate(editEvent);
                    }

                    private void handleEditUpdate(ProductMultipleEditEvent editEvent) {
                        // On every edit event, the view's all-selected state follows the event's
                        // hide-selected flag.
                        view.setAllSelected(editEvent.isHideSelected());
                        // A null id list keeps the previous selection. A non-null list replaces it
                        // completely, so an empty list clears it.
                        if (editEvent.getSelectedIds() != null) {
                            selectedIds.clear();
                            selectedIds.addAll(editEvent.getSelectedIds());
                        }
                    }
                }));

        subscriptions.add(EventBus.getInstance().observe(String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String name) {
                        handleStatusUpdate(name);
                    }

                    private void handleStatusUpdate(String name) {
                        // Only this exact string triggers a refresh, and it rebuilds both the
                        // status bar and the error bar.
                        if (name.equals("bg_upload_status_update")) {
                            showUploadStatus();
                            showUploadErrors();
                        }
                    }
                }));


        subscriptions.add(EventBus.getInstance().observe(ProductBgEvent.class)
                .subscribe(new Action1<ProductBgEvent>() {
                    @Override
                    public void call(ProductBgEvent event) {
                        handleBgEvent(event);
                    }

                    private void handleBgEvent(ProductBgEvent event) {
                        // Queue types 1 and 2 also refresh the error bar, and every ProductBgEvent
                        // refreshes the status bar.
                        if (event.queueType == 1 || event.queueType == 2) {
                            showUploadErrors();
                        }

                        showUploadStatus();
                    }
                }));
    }

    @Override
    public void deselectAll(String source) {
        // Posts an edit event with edit mode set rather than a selection flag. As with selectAll,
        // the view changes only through the edit handler.
        ProductMultipleEditEvent menuEvent = new ProductMultipleEditEvent(source);
        menuEvent.setEditMode(true);
        EventBus.getInstance().post(menuEvent);
    }

    @Override
    public void unsubscribeEvents() {
        // Does nothing when subscribeEvents never ran or the composite is already unsubscribed.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void changeGroupOfSelected(String source) {
        // This action and the delist, list, delete and share actions below each post the current
        // selectedIds together with the caller's source.
        EventBus.getInstance().post(ProductMultipleRequestEvent.ofUpdateGroup(source, this.selectedIds));
    }

    @Override
    public void openGroupManagePage() {
        view.openGroupManagePage();
    }

    @Override
    public void delistSelected(String source) {
        EventBus.getInstance().post(ProductMultipleRequestEvent.ofDownShelf(source, this.selectedIds));
    }

    @Override
    public void openAddProductPage() {
        view.openAddProductPage();
    }

    @Override
    public void listSelected(String source) {
        EventBus.getInstance().post(ProductMultipleRequestEvent.ofUpShelf(source, this.selectedIds));
    }

    @Override
    public void openQuickAddPage() {
        view.openQuickAddPage();
    }

    @Override
    public void deleteSelected(String source) {
        EventBus.getInstance().post(ProductMultipleRequestEvent.ofDelete(source, this.selectedIds));
    }

    @Override
    public void closeGroupDropdown() {
        view.closeGroupDropdown();
    }

    @Override
    public void shareSelected(String source) {
        EventBus.getInstance().post(ProductMultipleRequestEvent.ofShare(source, this.selectedIds));
    }

    @Override
    public void openGroupDropdown() {
        view.openGroupDropdown();
    }
}
