package com.dornevik.pifa.business.customer.contract;

import android.content.Context;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.view.CustomerImportMemberFragment;

import java.util.List;

/**
 * MVP pair for importing customers as members.
 */
public interface CustomerImportContract {

    interface CustomerImportPresenter extends com.youzan.mobile.core.mvp.BaseListPresenter {

        void bindCustomers();

        void toggleCustomer(int position);

        /**
         * The fragment and its MemberHandler must already exist before the contacts can be loaded.
         */
        void loadContacts(Context context, CustomerImportMemberFragment.MemberHandler handler, CustomerImportMemberFragment fragment);

        void importCustomers(List<CustomerEntity> customers);

        /**
         * Joins the phones of the customers the view gives it, skipping empty ones, with commas.
         */
        String buildImportText(List<CustomerEntity> customers);

        void loadPage();

        void selectAll();

        void loadNextPage();

        void onStart();

        void onStop();
    }

    /**
     * The import page; showSelected replaces the list with the customers it is given, all selected.
     */
    interface CustomerImportView extends com.youzan.mobile.core.mvp.BaseView {

        void resetChosenCount();

        void toggleSelection(CustomerEntity customer);

        void setCustomers(List<CustomerEntity> customers);

        void showSelected(List<CustomerEntity> customers);

        void clearSelection();

        String getImportText();

        void showSmsSent();

        void hideProgress();

        void setListHasMore(boolean hasMore);

        void showProgress();

        void setListRefreshStatus(boolean isRefreshing);

        void setShowListEmptyView(boolean isShow);

        void hideLoading7();

        void onLoadingDone();

        void showLoading6();

        void showToast3(int resId);

        void showToastMessage3(String message);
    }
}
