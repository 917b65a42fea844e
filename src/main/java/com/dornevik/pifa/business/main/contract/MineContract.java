/*
 * Pairs the mine tab's view with its presenter. ContractView is typed BaseView<Object>, so its
 * presenter reference is not tied to Presenter at compile time. Presenter extends BasePresenter
 * and adds the loading, menu, resume and click methods.
 */
package com.dornevik.pifa.business.main.contract;

import com.dornevik.pifa.business.main.entity.ToolItem;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

import java.util.List;

public interface MineContract {

    /**
     * The mine tab (MainTabMineFragment): the user header and the menu groups.
     */
    interface ContractView extends BaseView<Object> {

        void initSwipeRefresh();

        void showTitle(int titleId);

        void showUserName(String userName);

        void showUserAccount(String account);

        void showUserAvatar(String avatarUrl);

        void addMenuGroup(List<ToolItem> toolItems);

        void showStickTopGroup(List<ToolItem> toolItems);

        void clearMenuGroups();

        void setRefreshing(boolean refreshing);

        void openAccountSettings();

        void openAppSettings();

        void openShopChoose();

        void showLoadingView();

        void hideLoadingView();

        void showErrorMessage(String error);

        /**
         * Only an int form exists here; text errors go through showErrorMessage instead.
         */
        void showMessage(int message);
    }

    /**
     * Loads the menu groups and follows the account's changes (MinePresenter).
     */
    interface Presenter extends BasePresenter {

        void init();

        void loadInitialData();

        void releaseData();

        void loadMenu();

        void refreshMenu();

        void onShopClick();

        void onResume();

        void onUserInfoClick();

        void onSettingsClick();
    }
}
