/*
 * Drives the page that either creates a new product group or renames an existing one. The mode
 * depends on whether the constructor received a group. initView sets the title for that mode, and
 * saveName checks the entered name before calling the create or rename endpoint. On success the
 * view receives the saved group, and a ProductGroupEditEvent marked as a new or edited group is
 * posted on the EventBus so other screens can update.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductGroupEditContract;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.event.ProductGroupEditEvent;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.business.product.service.response.ProductTagResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import rx.functions.Func1;

public class ProductGroupEditPresenter implements ProductGroupEditContract.ProductGroupEditPresenter {

    @NonNull
    private final ProductGroupEditContract.ProductGroupEditView view;
    @NonNull
    private final ProductApi service;
    /**
     * Null means add mode. Otherwise this is the group being renamed, and its name is changed in
     * place only after a successful rename.
     */
    private ProductGroupEntity group;

    public ProductGroupEditPresenter(ProductGroupEditContract.ProductGroupEditView view,
        ProductGroupEntity group) {
        this.service = ServiceFactory.create(ProductApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.group = group;
    }

    @Override public void onStart() {

    }

    @Override public void onStop() {

    }

    @Override public void initView() {
        view.focusNameField();
        // Uses the same null test as saveName, so the title and the save action always agree on
        // the mode.
        if (group == null) {
            view.showAddTitle();
        } else {
            view.showEditTitle(group);
        }
    }

    @Override public void saveName(String name) {
        // An empty name stops here with an error dialog, and no request is sent.
        if (StringUtils.isEmpty(name)) {
            view.showErrorDialog(R.string.product_tag_create_name_empty);
        } else {
            if (group == null) {
                createGroup(name);
            } else {
                renameGroup(name);
            }
        }
    }

    /**
     * The server returns the created group under data.tag. That entity is handed to the view and
     * carried by ofNewGroup.
     */
    public void createGroup(final String name) {
        view.showLoadingView();
        service.addTag(name)
                .compose(new ResponseHandleTransformer<ProductTagResponse>())
                .map(new Func1<ProductTagResponse, ProductGroupEntity>() {
                    @Override public ProductGroupEntity call(ProductTagResponse response) {
                        return response.data.tag;
                    }
                })
                .subscribe(new LoadingSubscriber<ProductGroupEntity>(view) {
                    @Override public void onNext(ProductGroupEntity entity) {
                        onGroupCreated(entity);
                    }

                    /**
                     * @param entity 标签信息
                     */
                    public void onGroupCreated(ProductGroupEntity entity) {
                        view.onSaveSuccess(entity);
                        EventBus.getInstance().post(ProductGroupEditEvent.ofNewGroup(entity));
                    }
                });

    }

    /**
     * Requires group to be non-null; saveName only calls this in edit mode. The new name is
     * written to group only after the server confirms the rename.
     */
    public void renameGroup(final String name) {
        view.showLoadingView();
        service.updateTag(group.id, name)
                .compose(new ResponseHandleTransformer<DataResponse>())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override public Boolean call(DataResponse response) {
                        return response.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override public void onNext(Boolean value) {
                        onRenamed(value);
                    }

                    /**
                     * @param value true:更新分组成功；false:更新分组失败；
                     */
                    public void onRenamed(Boolean value) {
                        // When isSuccess is false, the group keeps its old name and nothing is
                        // reported or posted.
                        if (value) {
                            // The same object is passed to the view and to the event, so listeners
                            // see the new name without another request.
                            group.name = name;
                            view.onSaveSuccess(group);
                            EventBus.getInstance().post(ProductGroupEditEvent.ofEditGroup(group));
                        }
                    }
                });

    }
}
