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

        void showLoading();

        void showCount(int count);

        /**
         * The fragment and its MemberHandler must already exist before the adapter can be set up.
         */
        void initAdapter(Context context, CustomerImportMemberFragment.MemberHandler handler, CustomerImportMemberFragment fragment);

        void showCustomers(List<CustomerEntity> customers);

        /**
         * Import text is built by the view from the customer list it is given.
         */
        String buildImportText(List<CustomerEntity> customers);

        void hideLoading();

        void showEmpty();

        void dismiss();

        void onStart();

        void onStop();
    }

    /**
     * Built on BaseListPresenter; submitImport takes the customers to import as an argument.
     */
    interface CustomerImportView extends com.youzan.mobile.core.mvp.BaseView {

        void resetChosenCount();

        void selectCustomer(CustomerEntity customer);

        void setCustomers(List<CustomerEntity> customers);

        void submitImport(List<CustomerEntity> customers);

        void refresh();

        String getImportText();

        void confirm();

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
