package com.dornevik.pifa.business.statistics.contract;

import com.dornevik.pifa.business.statistics.entity.GoodsSalesResponse;
import com.dornevik.pifa.business.statistics.entity.OrderCountStats;
import com.youzan.mobile.core.base.BaseListView;

import java.util.List;

/**
 * Contract for the goods page. Order counts, goods lists and goods loading each carry a subtitle
 * or date string for display.
 */
public interface GoodsContract {

    /**
     * The trades page of one interval (StatisticsTradesFragment): order counts and the goods rank.
     */
    interface GoodsView extends BaseListView<Object> {
        void showSummary(OrderCountStats orderCount, String interval);
        void showTrades(List<GoodsSalesResponse.GoodsSales> tradeList, String interval);
        void showContent();
        void openWebPage(String url);
        void openTradeManager();
        void showMessageRes(int messageId);
        void showLoading();
        void hideLoading();
        void showToast(String message);
    }

    /**
     * Loads the order counts and the goods rank 20 a page (PagedListPresenter).
     */
    interface GoodsPresenter {
        void initData();
        void onViewDestroyed();
        void start();
        void loadData();
        void loadMore();
        void refresh();
        void onTradeManageClick();
        void onGoodsClick(GoodsSalesResponse.GoodsSales goodsSales);
    }
}
