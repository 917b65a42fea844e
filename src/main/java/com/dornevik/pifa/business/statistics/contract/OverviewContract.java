package com.dornevik.pifa.business.statistics.contract;

import com.dornevik.pifa.business.statistics.entity.AccountRankResponse;
import com.dornevik.pifa.business.statistics.entity.StatisticsSummary;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.PagedLoadView;

import java.util.List;

/**
 * Contract for the overview page. Summary and account-rank data are passed together with the date
 * string they belong to.
 */
public interface OverviewContract {
    interface OverviewPresenter extends PagedLoadView<OverviewView> {
        void loadData();
        void showSummary(StatisticsSummary data, String date);
        void refreshSummary(StatisticsSummary data, String date);
        void loadSummary(String date);
        void setRefreshing(boolean b);
        void showAccountList(List<AccountRankResponse.AccountStats> accountList);
    }

    /**
     * View side for the overview page. It only shows states and data that the presenter hands
     * over.
     */
    interface OverviewView extends Lifecycle {
        void showLoading();
        void hideLoading();
        void showEmptyView();
        void showError(String errorMessage);
        void showToast(String message);
        void showAccountDetail(AccountRankResponse.AccountStats account);
        void showSubtitle(String date);
    }
}
