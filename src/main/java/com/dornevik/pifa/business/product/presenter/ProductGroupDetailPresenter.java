/*
 * Shows one product group's name and product count, and lets the user delete the group or open its
 * edit pages. The constructor binds the presenter to the view and keeps the group, which every
 * method reads. subscribeEvents listens on the shared EventBus for product-membership updates,
 * replaces the group and redraws; unsubscribeEvents stops listening. deleteGroup calls the delete
 * endpoint. When the server reports success, it posts a delete event carrying the group id so
 * other screens can drop the group, then closes the page.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductGroupDetailContract;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.event.ProductGroupDeleteEvent;
import com.dornevik.pifa.business.product.event.ProductGroupProductsUpdateEvent;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ProductGroupDetailPresenter implements ProductGroupDetailContract.ProductGroupDetailPresenter {

    @NonNull
    private final ProductGroupDetailContract.ProductGroupDetailView view;
    @NonNull
    private final ProductApi service;
    private Subscription subscription;
    /**
     * The group shown on this page. showUpdated and incoming update events replace it, and its id
     * is the one sent for deletion.
     */
    private ProductGroupEntity group;

    public ProductGroupDetailPresenter(ProductGroupDetailContract.ProductGroupDetailView view,
        ProductGroupEntity group) {
        this.service = ServiceFactory.create(ProductApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.group = group;
    }

    @Override public void refreshView() {
        view.showGroupName(group.name);
        view.showProductCount(group.count);
    }

    /**
     * Only the name is redrawn here, so the count on screen stays whatever refreshView last drew.
     */
    @Override public void showUpdated(ProductGroupEntity newGroup) {
        group = newGroup;
        view.showGroupName(group.name);
    }

    @Override public void openEditPage() {
        view.openEditPage(group);
    }

    @Override public void openProductsEdit() {
        view.openProductsEdit(group);
    }

    @Override public void subscribeEvents() {
        subscription = EventBus.getInstance()
                .observe(ProductGroupProductsUpdateEvent.class)
                .subscribe(new Action1<ProductGroupProductsUpdateEvent>() {
                    @Override
                    public void call(ProductGroupProductsUpdateEvent productGroupProductsUpdateEvent) {
                        // The event carries the whole group, count included, so the stored group
                        // is swapped rather than patched before both fields are redrawn.
                        group = productGroupProductsUpdateEvent.getGroup();
                        refreshView();
                    }
                });
    }

    @Override public void unsubscribeEvents() {
        // The null check covers unsubscribeEvents running before subscribeEvents. The
        // isUnsubscribed check makes repeated calls harmless.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override public void confirmDelete() {
        // The current product count is passed to the confirmation dialog.
        view.showDeleteConfirm(group.count);
    }

    @Override public void deleteGroup() {
        view.showProgress();
        service.deleteTag(group.id)
                .compose(new ResponseHandleTransformer<DataResponse>())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override public Boolean call(DataResponse response) {
                        // The response's isSuccess flag becomes the Boolean that onNext receives.
                        return response.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override public void onNext(Boolean value) {
                        onDeleted(value);
                    }

                    /**
                     * @param value true:删除分组成功，false:删除分组失败；
                     */
                    public void onDeleted(Boolean value) {
                        // A false flag does nothing here: no event is posted and the page stays
                        // open.
                        if (value) {
                            // Posted before closing, so screens listening for
                            // ProductGroupDeleteEvent can remove the entry with this id.
                            EventBus.getInstance().post(new ProductGroupDeleteEvent(group.id));
                            view.showToastRes(R.string.goods_tag_delete_success);
                            view.closePage();
                        }
                    }
                });
    }
}
