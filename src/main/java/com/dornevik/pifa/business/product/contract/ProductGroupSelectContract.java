package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import com.dornevik.pifa.business.product.entity.ProductGroupEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Picking the groups of a product (ProductGroupSelectFragment, ProductGroupSelectPresenter).
 */
public interface ProductGroupSelectContract {

    interface ProductGroupSelectPresenter {

        void subscribe();

        void unsubscribe();

        /** Shows the toolbar, the refresh listener and the list with the chosen groups. */
        void start();

        /** Loads the groups. */
        void loadGroups();

        /** Reloads the groups (pull to refresh). */
        void refreshGroups();

        void toggleGroup(ProductGroupEntity group);

        /** Creates a group of that name. */
        void createGroup(String name);

        /** Opens the add-group dialog. */
        void onAddGroupClick();

        /** Saves or returns the chosen groups. */
        void save();
    }

    interface ProductGroupSelectView extends BaseView<ProductGroupSelectPresenter> {

        void initToolbar();

        void setupRefreshListener();

        /** The chosen ids are kept in the given set. */
        void showGroups(List<ProductGroupEntity> groups, Set<String> selectedIds);

        void refreshList();

        void setMenuVisible(boolean visible);

        void showAddGroupDialog();

        /** Returns the chosen group ids. */
        void finishWithResult(ArrayList<String> groupIds);

        void showProgress();

        void hideProgress();

        void showMessage(int message);

        void showMessage(String message);

        void setShowListEmptyView(boolean showEmptyView);

        void setListHasMore(boolean hasMore);

        void setListRefreshStatus(boolean isRefreshing);
    }
}
