/*
 * Declares both halves of the shop admin list screen. The view takes the whole list, refresh and
 * loading states, an empty-view flag and a has-more flag, while the presenter takes one
 * ShopAdminItem per add, update, remove or edit.
 */
package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopAdminItem;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;
import java.util.List;

public interface ShopAdminListContract {

    /** Implemented by ShopAdminFragment; called by ShopAdminListPresenter. */
    interface View extends BaseView<Presenter> {
        void notifyAdminsChanged();
        void setListRefreshStatus(boolean isRefreshing);
        void openAddAdmin();
        void updateAdminList(List<ShopAdminItem> list);
        void openEditAdmin(ShopAdminItem item);
        void showListLoading();
        void refreshList();
        void setShowListEmptyView(boolean visibility);
        void hideListLoading();
        void showToast(String s);
        void setListHasMore(boolean hasMore);
    }

    /** Implemented by ShopAdminListPresenter; called by ShopAdminFragment. */
    interface Presenter extends BasePresenter<View> {
        void addAdmin(ShopAdminItem adminItem);
        void updateAdmin(ShopAdminItem adminItem);
        void removeAdmin(ShopAdminItem adminItem);
        /**
         * Three parameterless list entry points, loadAdminList, initAdminList and
         * refreshAdminList; the signatures fix no call order among them.
         */
        void loadAdminList();
        void initAdminList();
        void editAdmin(ShopAdminItem adminItem);
        void openAddAdmin();
        void subscribeEvents();
        void refreshAdminList();
    }
}
