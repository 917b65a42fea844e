/*
 * Lets the user pick product groups for a fixed batch of products and saves that choice to the
 * server. The constructor binds the view and copies the batch, and start hands the view the group
 * list and the selection set. loadGroups or refreshGroups fill the group list, and toggleGroup
 * flips ids in the selection. save joins product ids and selected group ids into comma-separated
 * strings for one tagItems request. Only a true result updates the view, writes the group ids onto
 * each local item and posts events that add the items to the source list and end its
 * multiple-select mode.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductGroupContract;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.event.ProductListEditEvent;
import com.dornevik.pifa.business.product.event.ProductMultipleModeUpdateEvent;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.business.product.service.response.ProductGroupListResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Func1;

public class GroupPickerPresenterImpl implements ProductGroupContract.Presenter {

    @NonNull
    private final ProductGroupContract.View2 view;

    /**
     * Refilled in place with clear and addAll rather than reassigned, so the same list object
     * handed to showGroups in start keeps holding the latest load.
     */
    private List<ProductGroupEntity> groups;

    /**
     * A new list that holds the same ProductItem objects as the caller's list, so setting tagIds
     * in applyGroupsToItems changes those objects for every holder.
     */
    private ArrayList<ProductItem> items;

    /**
     * Group ids are kept as strings so they can be joined straight into the request and into
     * tagIds; the same set object is handed to the view in start and onGroupsSaved.
     */
    private Set<String> selectedGroupIds = new HashSet<>();

    /**
     * Key of the product list the items came from; the list presenter acts on the posted events
     * only when this matches its own key.
     */
    private String sourceTag;

    @NonNull
    private final ProductApi service = ServiceFactory.create(ProductApi.class);

    public GroupPickerPresenterImpl(ProductGroupContract.View2 view, @NonNull ArrayList<ProductItem> items, String sourceTag) {
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
        this.items = new ArrayList<>();
        this.items.addAll(items);
        groups = new ArrayList<>();
        this.sourceTag = sourceTag;
    }

    @Override
    public void onStart() {
        // do nothing
    }

    @Override
    public void onStop() {
        // do nothing
    }

    @Override
    public void start() {
        view.setupRefreshListener();
        view.initToolbar();
        view.showGroups(groups, selectedGroupIds);
    }

    /**
     * Overwrites tagIds on every item with the whole selection, e.g. selected {"3","7"} gives
     * "3,7" in HashSet iteration order and an empty selection gives "". The add event then makes
     * the list named by sourceTag insert these items at its top.
     */
    private void applyGroupsToItems(){
        String idsString = "";
        for (String id : selectedGroupIds) {
            idsString += (idsString.length() == 0 ? "" : ",") + id;
        }
        for (ProductItem item : items){
            item.tagIds = idsString;
        }
        EventBus.getInstance().post(ProductListEditEvent.ofAddItems(items, sourceTag));
    }

    @Override
    public void save() {
        // Example: items with numIid 11 and 12 give "11,12"; the ternary keeps the comma off the
        // first entry only.
        String ids = "";
        for (ProductItem item : items) {
            ids += ids.length() == 0 ? String.valueOf(item.numIid) : "," + String.valueOf(item.numIid);
        }

        String groupIds = "";
        for (String id : selectedGroupIds) {
            groupIds += groupIds.length() == 0 ? id : "," + id;
        }

        view.showLoadingView();

        // Local state changes only after the server reports isSuccess true; a false result leaves
        // the items and the source list as they were.
        service.tagItems(ids, groupIds)
                .compose(new ResponseHandleTransformer<DataResponse>())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override
                    public Boolean call(DataResponse booleanResponse) {
                        return booleanResponse.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean result) {
                        if (result) {
                            view.showMessageRes(R.string.update_success);
                            view.onGroupsSaved(selectedGroupIds);
                            applyGroupsToItems();
                            // Ends multiple-select mode on the source list, which compares this
                            // event's keyword with its own key.
                            EventBus.getInstance().post(new ProductMultipleModeUpdateEvent(sourceTag, false));
                        }
                    }
                });
    }

    @Override
    public void toggleGroup(ProductGroupEntity group) {
        // The id is converted to a string to match the set's entries; toggling the same group
        // twice removes it again.
        String id = String.valueOf(group.id);
        if (selectedGroupIds.contains(id)) {
            selectedGroupIds.remove(id);
        } else {
            selectedGroupIds.add(id);
        }
        view.refreshList();
    }

    @Override
    public void loadGroups() {
        // Unlike refreshGroups, this uses getGroups and the loading view rather than the
        // pull-to-refresh status.
        view.showLoadingView();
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
                    public void onNext(List<ProductGroupEntity> result) {
                        groups.clear();
                        groups.addAll(result);
                        view.refreshList();
                        // The whole group list arrives in one response, so paging is turned off.
                        view.setListHasMore(false);
                    }
                });
    }

    @Override
    public void refreshGroups() {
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
                    public void onNext(List<ProductGroupEntity> result) {
                        groups.clear();
                        groups.addAll(result);
                        view.refreshList();
                        view.setListHasMore(false);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The refresh indicator is cleared on completion and on error, so it stops
                        // after either outcome.
                        view.setListRefreshStatus(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.setListRefreshStatus(false);
                    }
                });
    }
}
