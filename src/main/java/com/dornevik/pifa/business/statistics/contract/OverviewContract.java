package com.dornevik.pifa.business.statistics.contract;

import com.dornevik.pifa.business.statistics.entity.AccountRankResponse;
import com.dornevik.pifa.business.statistics.entity.StatisticsSummary;
import com.youzan.mobile.core.base.BaseListView;

import java.util.List;

/**
 * Contract for the overview page. Summary and account-rank data are passed together with the date
 * string they belong to.
 */
public interface OverviewContract {

    /**
     * The income page of one interval (StatisticsDashboardFragment): the summary header, the
     * direct-seller rank and the pages it opens.
     */
    interface OverviewView extends BaseListView<Object> {
        void showHeader(StatisticsSummary summary, String sortBy);
        void showServiceHeader(StatisticsSummary summary, String sortBy);
        void showDirectSellers(List<AccountRankResponse.AccountStats> directSellers);
        void setHeaderVisible(boolean forceHeaderVisible);
        void showContent();
        void openWebPage(String url);
        void openCashWithdraw();
        void showMessageRes(int messageId);
        void showLoading();
        void hideLoading();
        void showToast(String message);
    }

    /**
     * Loads the summary (full or limited by permission 11400) and the rank sorted by uv, pv or
     * sale (ItemListPresenter).
     */
    interface OverviewPresenter {
        void initData();
        void onViewDestroyed();
        void showDirectSellers();
        void loadData();
        void onIncomeClick();
        void sortDirectSellers(String sortBy);
        void refreshDirectSellers(String sortBy);
        void refreshSummary(String sortBy);
        void showAccountDetail(AccountRankResponse.AccountStats account);
    }
}
