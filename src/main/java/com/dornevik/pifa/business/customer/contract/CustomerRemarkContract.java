package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;

import java.util.List;

/**
 * MVP pair for the customer remark screen, with a list-backed presenter.
 */
public interface CustomerRemarkContract {

    interface CustomerRemarkView extends com.youzan.mobile.core.mvp.BaseView {

        void showLoading();

        void showCount(int count);

        void hideLoading();

        void showEmpty();

        void dismiss();
    }

    interface CustomerRemarkPresenter extends com.youzan.mobile.core.mvp.BaseListPresenter<CustomerRemarkView> {

        void setCustomer(CustomerEntity customer);

        void setCustomers(List<CustomerEntity> customers);

    }
}
