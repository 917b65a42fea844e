package com.dornevik.pifa.business.order.contract;

import com.dornevik.pifa.business.order.entity.TradeStatusWrapper;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

import java.util.List;

public interface TradeStatusContract {

    /**
     * Groups arrive as a list of lists, each inner list holding status wrappers.
     */
    interface StatusPresenter extends BasePresenter<StatusView> {

        void setStatusFilter(List<String> filter);

        void showStatusGroups(List<List<TradeStatusWrapper>> groups);
    }

    interface StatusView extends BaseView {

        void showLoading();
    }
}
