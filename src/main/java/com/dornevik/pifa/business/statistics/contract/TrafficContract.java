package com.dornevik.pifa.business.statistics.contract;

import com.dornevik.pifa.business.statistics.entity.ShopGrowthStats;
import com.dornevik.pifa.business.statistics.entity.TrafficResponse;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.PagedLoadView;

import java.util.List;

/**
 * Contract for the traffic page. Growth stats and the page list are paired with a date or subtitle
 * string.
 */
public interface TrafficContract {
    interface TrafficPresenter extends PagedLoadView<TrafficView> {
        void showGrowthStats(ShopGrowthStats stats, String date);
        void loadTraffic(String date);
        void showPageList(List<TrafficResponse.TrafficPage> pageList, String subtitle);
    }

    interface TrafficView extends Lifecycle {
        void showLoading();
        void hideLoading();
        void showError();
        void showPage(TrafficResponse.TrafficPage page);
        void showEmptyView();
    }
}
