/*
 * Pairs the plugin menu view with the presenter that loads menu items and routes their clicks. The
 * presenter gives the view its menu list once through showMenus and then only calls
 * notifyMenuChanged. A click ends in one of the open calls, openWebView or showAlert, chosen from
 * the item's tool type.
 */
package com.dornevik.pifa.business.main.contract;

import com.dornevik.pifa.business.main.entity.ToolItem;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

import java.util.List;

public interface MenuContract {

    interface ContractView extends BaseView<Object> {

        void initSwipeRefresh();

        void showMenus(List<ToolItem> menus);

        void notifyMenuChanged();

        void showLoadingView();

        void hideLoadingView();

        void showErrorMessage(String error);

        void showMessage(int message);

        void openMemberPage();

        void openFeedsPage();

        void openGuideMarketing();

        void openCardVerify();

        void openWebView(String url, String title);

        void showAlert(String message);

        void setRefreshing(boolean refreshing);
    }

    interface Presenter extends BasePresenter {

        void onMenuClick(ToolItem item);

        void init();

        void loadInitialData();

        void releaseData();

        void loadMenus();

        void refreshMenus();
    }
}
