/*
 * Drives the Mine tab: init fills the header from UserStorage, and loadMenu fetches the menu,
 * moves items marked stick-top into their own group, and sets dataLoaded so that later onResume
 * calls reload through refreshMenu. Both load paths go through showMenuGroups, which clears the
 * view before adding groups, so a reload replaces the menu rather than appending to it.
 * loadInitialData and releaseData form a pair that manages the bus subscription for avatar and
 * nickname changes, and must be called in that order to stop updates.
 */
package com.dornevik.pifa.business.main.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.account.model.AccountModel;
import com.dornevik.pifa.business.main.contract.MineContract;
import com.dornevik.pifa.business.main.api.MainApi;
import com.dornevik.pifa.business.main.api.response.MoreMenuResponse;
import com.dornevik.pifa.business.main.entity.ToolItem;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.dornevik.pifa.medium.manager.analytics.LoginTracker;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Mine model presenter
 */
public class MinePresenter implements MineContract.Presenter {
    @NonNull
    private final MineContract.ContractView view;

    /**
     * Set only by loadMenu after its first list is applied; onResume checks it so resuming
     * before any data has arrived does not start a reload.
     */
    private boolean dataLoaded = false;
    @NonNull
    private final MainApi dataService;

    /**
     * Null until loadInitialData runs; releaseData checks for that.
     */
    private CompositeSubscription subscriptions;

    public MinePresenter(MineContract.ContractView view) {
        dataService = ServiceFactory.create(MainApi.class);

        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
    }

    /**
     * Load menu groups
     */
    @Override
    public void loadMenu() {
        view.showLoadingView();
        dataService.getMoreMenu()
                .compose(new ResponseHandleTransformer<MoreMenuResponse>())
                .map(new Func1<MoreMenuResponse, MoreMenuResponse.MoreMenuData>() {
                    @Override
                    public MoreMenuResponse.MoreMenuData call(MoreMenuResponse response) {
                        return response.response;
                    }
                })
                .subscribe(new LoadingSubscriber<MoreMenuResponse.MoreMenuData>(view) {
                    @Override
                    public void onNext(MoreMenuResponse.MoreMenuData data) {
                        showMenuGroups(data);
                        // Set after showMenuGroups returns, so if applying the data throws, the
                        // flag stays false and onResume will not reload.
                        dataLoaded = true;
                    }
                });
    }

    @Override
    public void onShopClick() {
        // The role change is tracked with the admin id before the shop chooser opens.
        LoginTracker.getInstance().trackRoleChange(true, UserStorage.getAdminId());
        view.openShopChoose();
    }

    /**
     * Reload menu groups and stop the refresh indicator
     */
    @Override
    public void refreshMenu() {
        // Uses the refreshed menu request and does not touch dataLoaded, so only loadMenu enables
        // resume refreshes.
        dataService.getMoreMenuRefreshed()
                .compose(new ResponseHandleTransformer<MoreMenuResponse>())
                .map(new Func1<MoreMenuResponse, MoreMenuResponse.MoreMenuData>() {
                    @Override
                    public MoreMenuResponse.MoreMenuData call(MoreMenuResponse response) {
                        return response.response;
                    }
                })
                .subscribe(new LoadingSubscriber<MoreMenuResponse.MoreMenuData>(view) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // super.onCompleted runs first, then the pull-to-refresh indicator is
                        // stopped.
                        view.setRefreshing(false);
                    }

                    @Override
                    public void onNext(MoreMenuResponse.MoreMenuData data) {
                        showMenuGroups(data);
                    }
                });
    }

    /**
     * Show menu list
     *
     * @param data menu data
     */
    private void showMenuGroups(MoreMenuResponse.MoreMenuData data) {
        // Clearing first keeps a refresh from stacking a second copy of every group on the view.
        view.clearMenuGroups();
        List<List<ToolItem>> groups = data.menuGroups;
        List<ToolItem> stickTopItems = new ArrayList<>();
        // The lists in data are changed in place. For example, a group [A, B] where B is stick-top
        // ends as [A] and is added, while B joins the stick-top group; a group holding only
        // stick-top items ends empty and is not added.
        for (List<ToolItem> group : groups) {
            // Items are collected and removed after the inner loop, because removing from group
            // while the for-each loop walks it would break the iteration.
            List<ToolItem> removal = new ArrayList<>();
            for (ToolItem item : group) {
                if (StringUtils.isEmpty(item.getToolIcon())) {
                    // Items with an empty icon get the literal string "null" as their icon.
                    item.setToolIcon("null");
                }
                if (item.isStickTop()) {
                    stickTopItems.add(item);
                    removal.add(item);
                }
            }
            group.removeAll(removal);
            if (!group.isEmpty()) {
                view.addMenuGroup(group);
            }
        }
        // Called even when no item is stick-top, in which case the view gets an empty list.
        view.showStickTopGroup(stickTopItems);
    }

    /**
     * Init view
     */
    @Override
    public void init() {
        view.initSwipeRefresh();
        view.showTitle(R.string.tab_label_mine);
        // Name, account and avatar are read once here; later changes reach the view only through
        // the bus subscription that loadInitialData sets up.
        view.showUserName(UserStorage.getNickName());
        view.showUserAccount(UserStorage.getAccountName());
        view.showUserAvatar(UserStorage.getAvatar());
    }

    /**
     * Register user event subscriber
     */
    @Override
    public void loadInitialData() {
        // The previous set is released first, so a second call does not leak it.
        releaseData();
        subscriptions = new CompositeSubscription();
        subscriptions.add(EventBus.getInstance().observe(AccountModel.class).subscribe(new Action1<AccountModel>() {
            @Override
            public void call(AccountModel user) {
                // Only the two event names below update the view; events with any other name are
                // ignored.
                String event = user.getEvent();
                if ("avatar_event".equals(event)) {
                    // avatar event
                    view.showUserAvatar(user.getAvatar());
                } else if ("nick_name_event".equals(event)) {
                    // nick name event
                    view.showUserName(user.getNickName());
                }
            }
        }));
    }

    /**
     * Unsubscribe user event subscriber
     */
    @Override
    public void releaseData() {
        // Calling this before loadInitialData, or calling it twice, does nothing.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        if (dataLoaded) {
            // This uses the refreshed request and, unlike loadMenu, does not call showLoading.
            refreshMenu();
        }
    }

    @Override
    public void onUserInfoClick() {
        view.openAccountSettings();
    }

    @Override
    public void onSettingsClick() {
        // Opens the app settings screen; nothing is loaded or stored here.
        view.openAppSettings();
    }
}
