/*
 * Lets the user pick product groups, and either returns the picked ids to the caller or saves them
 * as the product's tags on the server. The starting selection comes from the ids passed to the
 * constructor or, failing that, from the product's comma-separated tagIds. start hands the view
 * the shared groups list and selectedIds set. Later loads and refreshes replace the list's
 * contents in place and ask the view to redraw. toggleGroup edits the set and shows the confirm
 * menu only while the selection differs from the starting one. save either finishes at once in
 * single-select mode, or sends the ids joined by commas and finishes after a successful reply.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductGroupSelectContract;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.business.product.service.response.ProductGroupListResponse;
import com.dornevik.pifa.business.product.service.response.ProductTagResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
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
 * 选择商品分组添加商品
 */
public class ProductGroupSelectPresenter implements ProductGroupSelectContract.ProductGroupSelectPresenter {
    @NonNull
    private final ProductGroupSelectContract.ProductGroupSelectView view;

    @NonNull
    private final ProductApi service;

    /**
     * 分组id，转成string方便后续的提交
     */
    private Set<String> selectedIds = new HashSet<>();

    /**
     * Starting selection, used to tell whether the user changed anything. It stays null when no
     * ids were passed and no product was given.
     */
    private Set<String> initialIds;

    /**
     * The same list instance is handed to the view in start and is only ever modified in place, so
     * the view's reference stays current.
     */
    private List<ProductGroupEntity> groups;

    private ProductItem product;

    /**
     * When true, save skips the network and returns the selected ids directly.
     */
    private boolean singleSelect;

    /**
     * Copies the passed ids into a set, so duplicates collapse. A null list leaves initialIds
     * null, and start then falls back to the product's tags. product may be null only in
     * single-select mode, because save reads product.numIid otherwise.
     */
    public ProductGroupSelectPresenter(@NonNull ProductGroupSelectContract.ProductGroupSelectView view,
                                       ProductItem product,
                                       ArrayList<String> selectedIds,
                                       boolean singleSelect) {
        this.service = ServiceFactory.create(ProductApi.class);
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
        this.singleSelect = singleSelect;
        this.product = product;
        if (selectedIds != null) {
            this.initialIds = new HashSet<>();
            this.initialIds.addAll(selectedIds);
        }
        groups = new ArrayList<>();
    }

    /**
     * 从商品信息中解析已选分组，返回分组id列表
     */
    private Set<String> parseGroupIds(ProductItem product) {
        // For tagIds "3,7" this gives {"3", "7"}. Empty tagIds give an empty set, which still
        // counts as a known starting selection.
        Set<String> ids = new HashSet<>();
        if (!StringUtils.isEmpty(product.tagIds)) {
            ids.addAll(Arrays.asList(product.tagIds.split(",")));
        }
        return ids;
    }

    /**
     * 判断选择是否已被修改
     */
    private boolean hasSelectionChanged() {
        // With no starting selection, any toggle counts as a change, and a size difference settles
        // it without a loop.
        if (initialIds == null || selectedIds.size() != initialIds.size()) {
            return true;
        }

        // Equal sizes plus every selected id being in initialIds means the sets are equal. With
        // initial {1,2} and selected {1,3}, 1 is found and 3 is missing, so the loop stops with
        // found at 1 and the result is true. Selected {2,1} finds both and returns false.
        int found = 0;
        for (String id : selectedIds) {
            if (initialIds.contains(id)) {
                found += 1;
            } else {
                break;
            }
        }
        return found != initialIds.size();
    }

    @Override
    public void start() {
        view.initToolbar();
        view.setupRefreshListener();

        // 优先使用传入的id列表，标识行为建立在已有分组基础上
        if (initialIds != null) {
            selectedIds.addAll(initialIds);
        } else if (product != null) {
            // 解析商品已有分组
            initialIds = parseGroupIds(product);
        }
        // Runs for either source of initialIds. Because selectedIds is a set, ids already added
        // above are not duplicated.
        if (initialIds != null) {
            selectedIds.addAll(initialIds);
        }
        // groups may still be empty here; the view keeps both references and picks up later
        // changes through refreshList.
        view.showGroups(groups, selectedIds);
    }

    @Override
    public void toggleGroup(ProductGroupEntity group) {
        // Ids are compared as strings, so a group's numeric id must match the text form taken from
        // tagIds or from the passed list.
        String id = String.valueOf(group.id);
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        } else {
            selectedIds.add(id);
        }
        view.refreshList();
        // 判断是否有选择过或选择过并因为点击取消而恢复到初始选择，否则确认按钮可点击
        view.setMenuVisible(hasSelectionChanged());
    }

    @Override
    public void createGroup(String name) {
        view.showProgress();
        // The created group is inserted at the top of the list but not added to selectedIds, so it
        // stays unselected until toggled.
        service.addTag(name)
                .compose(new ResponseHandleTransformer<ProductTagResponse>())
                .map(new Func1<ProductTagResponse, ProductGroupEntity>() {
                    @Override
                    public ProductGroupEntity call(ProductTagResponse response) {
                        return response.data.tag;
                    }
                })
                .subscribe(new LoadingSubscriber<ProductGroupEntity>(view) {
                    @Override
                    public void onNext(ProductGroupEntity group) {
                        addCreatedGroup(group);
                    }

                    private void addCreatedGroup(ProductGroupEntity group) {
                        groups.add(0, group);
                        view.refreshList();
                    }
                });
    }

    @Override
    public void onAddGroupClick() {
        view.showAddGroupDialog();
    }

    @Override
    public void loadGroups() {
        view.showProgress();
        // Replaces the whole list, so a group created earlier survives only if the server returns
        // it.
        service.getGroups()
                .compose(new ResponseHandleTransformer<ProductGroupListResponse>())
                .map(new Func1<ProductGroupListResponse, List<ProductGroupEntity>>() {
                    @Override
                    public List<ProductGroupEntity> call(ProductGroupListResponse response) {
                        return response.groups;
                    }
                })
                .subscribe(new LoadingSubscriber<List<ProductGroupEntity>>(view) {
                    @Override
                    public void onNext(List<ProductGroupEntity> groups) {
                        handleGroups(groups);
                    }

                    private void handleGroups(List<ProductGroupEntity> groups) {
                        // The outer-class qualifier is needed because the parameter named groups
                        // shadows the field.
                        ProductGroupSelectPresenter.this.groups.clear();
                        ProductGroupSelectPresenter.this.groups.addAll(groups);
                        view.refreshList();
                        // 分组列表应当是一次取完的
                        view.setListHasMore(false);
                    }
                });
    }

    @Override
    public void subscribe() {
        // nothing to do
    }

    @Override
    public void unsubscribe() {
        // nothing to do
    }

    @Override
    public void refreshGroups() {
        // Makes no showProgress call, and replaces the list contents the same way loadGroups does.
        service.getGroupsFresh()
                .compose(new ResponseHandleTransformer<ProductGroupListResponse>())
                .map(new Func1<ProductGroupListResponse, List<ProductGroupEntity>>() {
                    @Override
                    public List<ProductGroupEntity> call(ProductGroupListResponse response) {
                        return response.groups;
                    }
                })
                .subscribe(new LoadingSubscriber<List<ProductGroupEntity>>(view) {
                    @Override
                    public void onNext(List<ProductGroupEntity> groups) {
                        handleGroups(groups);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The refresh indicator is turned off after the stream completes,
                        // after the groups are in place, or when the stream fails.
                        view.setListRefreshStatus(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.setListRefreshStatus(false);
                    }

                    private void handleGroups(List<ProductGroupEntity> groups) {
                        ProductGroupSelectPresenter.this.groups.clear();
                        ProductGroupSelectPresenter.this.groups.addAll(groups);
                        view.refreshList();
                        // 分组列表应当是一次取完的
                        view.setListHasMore(false);
                    }
                });
    }

    @Override
    public void save() {
        // Single-select mode returns the current ids in set iteration order, without contacting
        // the server.
        if (this.singleSelect) {
            ArrayList<String> ids = new ArrayList<>();
            ids.addAll(selectedIds);
            view.finishWithResult(ids);
            return;
        }

        // product must be non-null on this path.
        final String id = String.valueOf(product.numIid);
        String group = "";
        // Joins the ids with commas, so {"3","7"} becomes "3,7" in set iteration order. An empty
        // selection sends an empty string.
        for (String one : selectedIds) {
            if (group.length() == 0) {
                group = group + one;
            } else {
                group = group + "," + one;
            }
        }
        view.showProgress();
        service.tagItems(id, group)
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
                        handleSaveResult(success);
                    }

                    private void handleSaveResult(Boolean success) {
                        // A false result is ignored here, so the page stays open and the selection
                        // is kept.
                        if (success) {
                            view.showMessage(R.string.update_success);
                            ArrayList<String> list = new ArrayList<>();
                            list.addAll(selectedIds);
                            view.finishWithResult(list);
                        }
                    }
                });
    }
}
