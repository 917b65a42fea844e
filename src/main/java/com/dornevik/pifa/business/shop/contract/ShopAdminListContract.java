package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopAdminItem;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;
import java.util.List;

/**
 * The presenter extends ListPresenter rather than BasePresenter.
 */
public interface ShopAdminListContract {

    /** Implemented by ShopAdminFragment; called by ShopAdminListPresenter. */
    interface View extends BaseView<Presenter> {
        void notifyAdminsChanged();
        void setListRefreshStatus(boolean isRefreshing);
        void refreshAdminList();
        void updateAdminList(List<ShopAdminItem> list);
        void selectAdminItem(ShopAdminItem item);
        void showLoadMore();
        void refreshList();
        void setShowListEmptyView(boolean visibility);
        void hideLoadMore();
        void showToast(String s);
        void setListHasMore(boolean hasMore);
    }

    /** Implemented by ShopAdminListPresenter; called by ShopAdminFragment. */
    interface Presenter extends BasePresenter<View> {
        void showAdminItemUpdated(ShopAdminItem adminItem);
        void showAdminItemDetail(ShopAdminItem adminItem);
        void showAdminItemStatus(ShopAdminItem adminItem);
        void loadAdminList();
        void start();
        void showAdminItem(ShopAdminItem adminItem);
        void showEmpty();
        void subscribeEvents();
        void showError();
    }
}
