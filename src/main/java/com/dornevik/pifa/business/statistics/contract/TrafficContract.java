package com.dornevik.pifa.business.statistics.contract;

import com.dornevik.pifa.business.statistics.entity.ShopGrowthStats;
import com.dornevik.pifa.business.statistics.entity.TrafficResponse;
import com.youzan.mobile.core.base.BaseListView;

import java.util.List;

/**
 * Contract for the traffic page. Growth stats and the page list are paired with a date or subtitle
 * string.
 */
public interface TrafficContract {

    /**
     * The visits page of one interval (VisitListFragment): visitor counts and the page rank.
     */
    interface TrafficView extends BaseListView<Object> {
        void showOverview(ShopGrowthStats stats, String interval);
        void showVisitList(List<TrafficResponse.TrafficPage> items, String interval);
        void onListLoaded();
        void openWebPage(String url);
        void scrollToItem(int position);
        void showListLoading();
        void hideListLoading();
    }

    /**
     * Loads the visitor counts and the page rank 20 a page (RecordListPresenter).
     */
    interface TrafficPresenter {
        void onStart();
        void onStop();
        void start();
        void loadData();
        void loadNextPage();
        void refresh();
        void onPageClick(TrafficResponse.TrafficPage page);
    }
}
