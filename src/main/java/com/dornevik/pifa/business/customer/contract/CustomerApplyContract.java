package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerApplyEntity;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;

import java.util.List;

/**
 * MVP pair for the list of applies: open, agree or delete one.
 */
public interface CustomerApplyContract {

    interface CustomerApplyPresenter extends com.youzan.mobile.core.mvp.BaseListPresenter {

        void bindApplies();
        void openApply(int position);
        void agreeApply(CustomerApplyEntity apply);
        void loadPageWithProgress();
        void deleteApply(CustomerApplyEntity apply);
        void askDeleteApply(int position);
        void refresh();
        void loadNextPage();

        void onStart();

        void onStop();
    }

    /**
     * The apply list page; its list and paging are driven by the presenter.
     */
    interface CustomerApplyView extends com.youzan.mobile.core.mvp.BaseView {

        void showAgreeFirstTip();
        /**
         * This takes a CustomerEntity; the other methods take CustomerApplyEntity.
         */
        void openCustomerProfile(CustomerEntity customer);
        void setApplies(List<CustomerApplyEntity> applies);
        void confirmDeleteApply(CustomerApplyEntity apply);
        void removeApply(CustomerApplyEntity apply);
        void addApply(CustomerApplyEntity apply);

        void notifyDataChanged();

        void setListHasMore(boolean hasMore);

        void setListRefreshStatus(boolean isFresh);

        void setShowListEmptyView(boolean showEmpty);

        void showProgress();

        void onHide();

        void onShow();

        void showMessage(int msg);

        void notifyListChanged();

        void showMessage(String message);
    }
}
