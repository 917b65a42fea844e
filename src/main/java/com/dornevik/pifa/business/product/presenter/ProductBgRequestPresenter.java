/*
 * Gathers the current shop's failed background "product_edit" work into one list of error entities
 * for the view: failed image-upload tasks get sourceFlag 1 and failed queued requests get
 * sourceFlag 2. Dismissing an entry removes the matching background work, drops the entry, posts a
 * ProductBgEvent with the same queue type, and closes the page once the list is empty. While
 * subscribed, retry events on the EventBus trigger a full reload. Retry and delete only hand the
 * entity back to the view.
 */
package com.dornevik.pifa.business.product.presenter;

import com.dornevik.pifa.medium.background.UploadQueueManager;
import com.dornevik.pifa.medium.background.RequestQueue;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornevik.pifa.business.product.contract.ProductBgRequestContract;
import com.dornevik.pifa.business.product.data.ProductSkuData;
import com.dornevik.pifa.business.product.entity.ProductBgRequestErrorEntity;
import com.dornevik.pifa.business.product.entity.ProductCategory;
import com.dornevik.pifa.business.product.event.ProductBgEvent;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.background.BackgroundTaskManager;
import com.dornevik.pifa.medium.background.RequestQueueEntity;
import com.dornevik.pifa.medium.background.UploadTask;
import com.dornevik.pifa.medium.background.entity.ImgItem;
import com.youzan.mobile.core.bus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ProductBgRequestPresenter implements ProductBgRequestContract.ProductBgRequestPresenter {
    @NonNull
    private final ProductBgRequestContract.ProductBgRequestView view;
    private Subscription subscription;

    /**
     * Shared state: loadErrors rebuilds it, dismissError shrinks it, and showErrors passes it to
     * the view.
     */
    private List<ProductBgRequestErrorEntity> errorEntities = new ArrayList<>();

    public ProductBgRequestPresenter(ProductBgRequestContract.ProductBgRequestView view) {
        this.view = view;
        // Registers itself with the view as soon as it is built.
        this.view.setPresenter(this);
    }

    @Override
    public void showErrors() {
        view.showList(errorEntities);
    }

    @Override
    public void dismissError(final ProductBgRequestErrorEntity entity) {
        // sourceFlag follows loadErrors: 1 means an upload task and 2 means a request-queue entry.
        // The entity's shopTitle is compared with each task's queue item id to pick what to
        // remove.
        if (entity.sourceFlag == 1){
            //图片上传任务
            BackgroundTaskManager.forShop(ShopPreferences.getShopId()).removeErrorTasks(new UploadQueueManager.TaskCallback() {
                @Override
                public boolean accept(UploadTask task) {
                    return entity.shopTitle.equals(task.getQueueItemId());
                }
            });
        }else if (entity.sourceFlag == 2){
            //商品编辑队列
            BackgroundTaskManager.forShop(ShopPreferences.getShopId()).removeRequests(new RequestQueue.RequestFilter() {
                @Override
                public boolean accept(RequestQueueEntity entity1) {
                    return entity.shopTitle.equals(entity1.getQueueItemId());
                }
            });
        }
        // The entry leaves the list whatever its flag, but only flags 1 and 2 remove background
        // work or post an event.
        errorEntities.remove(entity);
        view.finishRefresh();
        //发送消息改变未成功数目
        if (entity.sourceFlag == 2){
            ProductBgEvent event = new ProductBgEvent();
            event.queueType = 2;
            EventBus.getInstance().post(event);
        }else if (entity.sourceFlag == 1){
            ProductBgEvent event = new ProductBgEvent();
            event.queueType = 1;
            EventBus.getInstance().post(event);
        }
        // Closes the page once the last error is dismissed.
        if (errorEntities.isEmpty()){
            view.closePage();
        }
    }

    @Override
    public void loadErrors() {
        Gson gson = new Gson();
        // Cleared first so a reload replaces the list rather than appending to it.
        errorEntities.clear();
        // One try covers both loads. If any task throws, for example a missing product_id making
        // parseLong fail, the remaining tasks are skipped, but entries already added are kept and
        // the view updates below still run.
        try {
            List<UploadTask> uploadTaskList = BackgroundTaskManager.forShop(ShopPreferences.getShopId()).loadErrorTasks(new UploadQueueManager.TaskCallback() {
                @Override
                public boolean accept(UploadTask task) {
                    return task.getUploadKey().equals("product_edit");
                }
            });
            if (uploadTaskList != null){
                for (UploadTask task : uploadTaskList){
                    // Extras are stored as JSON strings. TypeToken supplies the generic list type
                    // that Gson cannot infer from the erased class.
                    long productId = Long.parseLong((String) task.getExtraData().get("product_id"));
                    List<ProductSkuData> skuList = gson.fromJson((String) task.getExtraData().get("origin_sku_json"), new TypeToken<List<ProductSkuData>>() {}.getType());
                    List<ImgItem> imgItemList = gson.fromJson((String) task.getExtraData().get("origin_images"), new TypeToken<List<ImgItem>>() {}.getType());
                    List<ProductCategory> productCategories = gson.fromJson((String) task.getExtraData().get("product_categories"), new TypeToken<List<ProductCategory>>() {}.getType());

                    //未成功添加商品：失败的图片任务
                    errorEntities.add(new ProductBgRequestErrorEntity(task.getQueueItemId(),task.getRequestParams(),
                            task.getErrorCode(),task.getErrorMsg(),1,productId,task.getSelectedImages(),
                            imgItemList,skuList,productCategories));
                }
            }

            List<RequestQueueEntity> requestEntities = BackgroundTaskManager.forShop(ShopPreferences.getShopId()).listErrorResponses(new RequestQueue.RequestFilter() {
                @Override
                public boolean accept(RequestQueueEntity entity) {
                    return entity.getRequestKey().equals("product_edit");
                }
            });

            if (requestEntities != null){
                for (RequestQueueEntity entity : requestEntities){
                    // A request without num_iid gets product id 0.
                    long productId = 0;
                    if (entity.getRequestParams().containsKey("num_iid")){
                        productId = Long.parseLong((String) entity.getRequestParams().get("num_iid"));
                    }
                    List<ProductSkuData> skuList = gson.fromJson((String) entity.getExtraData().get("origin_sku_json"), new TypeToken<List<ProductSkuData>>() {}.getType());
                    List<ImgItem> imgItemList = gson.fromJson((String) entity.getExtraData().get("origin_images"), new TypeToken<List<ImgItem>>() {}.getType());
                    // Request entries carry their selected images in the "select_images" extra,
                    // while upload tasks provide them through getSelectedImages.
                    List<String> originImgs = gson.fromJson((String) entity.getExtraData().get("select_images"), new TypeToken<List<String>>() {}.getType());
                    List<ProductCategory> productCategories = gson.fromJson((String) entity.getExtraData().get("product_categories"), new TypeToken<List<ProductCategory>>() {}.getType());

                    //未成功添加商品：失败的请求任务
                    errorEntities.add(new ProductBgRequestErrorEntity(entity.getQueueItemId(),entity.getRequestParams(),
                            entity.getErrorCode(),entity.getErrorMsg(),2,productId,originImgs,imgItemList,skuList,productCategories));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after success or failure alike, and the page closes if nothing was found.
        view.hideLoadingView();
        view.setListRefreshStatus(false);
        view.finishRefresh();
        if (errorEntities.size() == 0){
            view.closePage();
        }
    }

    @Override
    public void confirmDelete(ProductBgRequestErrorEntity entity) {
        view.confirmDelete(entity);
    }

    @Override
    public void retryError(ProductBgRequestErrorEntity entity) {
        view.openEditPage(entity);
    }

    @Override
    public void subscribeEvents() {
        subscription = EventBus.getInstance()
                .observe(ProductBgEvent.class)
                .subscribe(new Action1<ProductBgEvent>() {

                    @Override
                    public void call(ProductBgEvent t) {
                        // Only events flagged as retries cause a reload; other ProductBgEvents are
                        // ignored.
                        if (t.isRetryEvent){
                            loadErrors();
                        }
                    }
                });
    }

    @Override
    public void unsubscribeEvents() {
        // Skips the call when subscribeEvents never ran or the subscription has already ended.
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
