/*
 * Keeps the shop's admin list and mirrors each change into the view. initAdminList has to run
 * before anything else. Every other method changes that one list in place and then calls
 * notifyAdminsChanged so the view redraws from it. Server loads clear and refill the list; local
 * edits add, remove or replace single items. loadAdminList shows a loading state, while
 * refreshAdminList ends by clearing the refresh status.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopAdminListResponse;
import com.dornevik.pifa.business.shop.contract.ShopAdminListContract;
import com.dornevik.pifa.business.shop.entity.ShopAdminItem;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class ShopAdminListPresenter implements ShopAdminListContract.Presenter {
    @NonNull
    private final ShopAdminListContract.View view;

    /**
     * Created in initAdminList, which must run before the other methods, and handed to the view as
     * the same instance.
     */
    private List<ShopAdminItem> adminItems;

    @NonNull
    private final ShopApi shopService = ServiceFactory.create(ShopApi.class);

    public ShopAdminListPresenter(ShopAdminListContract.View view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void refreshAdminList() {
        shopService.refreshAccountAdminList()
            .compose(new ResponseHandleTransformer<ShopAdminListResponse>())
            .map(new Func1<ShopAdminListResponse, List<ShopAdminItem>>() {
                @Override
                public List<ShopAdminItem> call(ShopAdminListResponse response) {
                    return response.data.admins;
                }
            })
            .subscribe(new LoadingSubscriber<List<ShopAdminItem>>(view) {
                @Override
                public void onNext(List<ShopAdminItem> items) {
                    // The list is cleared and refilled rather than replaced, so the reference the
                    // view holds keeps showing current data.
                    adminItems.clear();
                    adminItems.addAll(items);
                    view.notifyAdminsChanged();
                }

                @Override
                public void onCompleted() {
                    // The refresh indicator is cleared on completion or on error.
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
    public void openAddAdmin() {
        view.openAddAdmin();
    }

    @Override
    public void initAdminList() {
        // Creating a new list here also drops any items that an earlier list held.
        adminItems = new ArrayList<>();
        view.updateAdminList(adminItems);
    }

    @Override
    public void editAdmin(ShopAdminItem adminItem) {
        view.openEditAdmin(adminItem);
    }

    @Override
    public void loadAdminList() {
        // Unlike refreshAdminList, this shows the list loading state and never touches the refresh
        // status.
        view.showListLoading();
        shopService.getAccountAdminList()
            .compose(new ResponseHandleTransformer<ShopAdminListResponse>())
            .map(new Func1<ShopAdminListResponse, List<ShopAdminItem>>() {
                @Override
                public List<ShopAdminItem> call(ShopAdminListResponse response) {
                    return response.data.admins;
                }
            })
            .subscribe(new LoadingSubscriber<List<ShopAdminItem>>(view) {
                @Override
                public void onNext(List<ShopAdminItem> items) {
                    adminItems.clear();
                    adminItems.addAll(items);
                    view.notifyAdminsChanged();
                }
            });
    }

    @Override
    public void subscribeEvents() {
        // NO OP
    }

    @Override
    public void removeAdmin(ShopAdminItem adminItem) {
        // List.remove(Object) matches with equals and drops only the first match. With no match
        // the list is unchanged, but the view is still notified.
        adminItems.remove(adminItem);
        view.notifyAdminsChanged();
    }

    @Override
    public void unsubscribe() {
        // NO OP
    }

    @Override
    public void addAdmin(ShopAdminItem adminItem) {
        // Appended at the end, with no check for an equal item already in the list.
        adminItems.add(adminItem);
        view.notifyAdminsChanged();
    }

    @Override
    public void updateAdmin(ShopAdminItem adminItem) {
        // Replaces the first element that equals the argument, so the match depends on
        // ShopAdminItem.equals. If nothing matches, no element is replaced and the view is still
        // notified.
        int count = adminItems.size();
        for (int i = 0; i < count; i++) {
            if (adminItems.get(i).equals(adminItem)) {
                adminItems.set(i, adminItem);
                break;
            }
        }
        view.notifyAdminsChanged();
    }
}
