package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;

import java.util.List;

/**
 * MVP pair for the tag list, with a list-backed presenter.
 */
public interface CustomerTagListContract {

    interface CustomerTagListView extends com.youzan.mobile.core.mvp.BaseView {

        void showLoading();

        void showCount(int count);

        void hideLoading();

        void showEmpty();

        void dismiss();
    }

    interface CustomerTagListPresenter extends com.youzan.mobile.core.mvp.BaseListPresenter<CustomerTagListView> {

        void setTag(CustomerTagEntity tag);

        void setTags(List<CustomerTagEntity> tags);
    }
}
