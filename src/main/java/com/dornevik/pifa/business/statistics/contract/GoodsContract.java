package com.dornevik.pifa.business.statistics.contract;

import com.dornevik.pifa.business.statistics.entity.GoodsSalesResponse;
import com.dornevik.pifa.business.statistics.entity.OrderCountStats;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.PagedLoadView;

import java.util.List;

/**
 * Contract for the goods page. Order counts, goods lists and goods loading each carry a subtitle
 * or date string for display.
 */
public interface GoodsContract {
    interface GoodsPresenter extends PagedLoadView<GoodsView> {
        void loadData();
        void showOrderCount(OrderCountStats data, String subtitle);
        void loadGoods(String subtitle);
        void showGoodsList(List<GoodsSalesResponse.GoodsSales> goodsList, String date);
    }

    /**
     * The view's showError takes no message, unlike the overview page's view.
     */
    interface GoodsView extends Lifecycle {
        void showLoading();
        void hideLoading();
        void showError();
        void hideLoadMore();
        void showGoodsDetail(GoodsSalesResponse.GoodsSales goodsSales);
        void showEmptyView();
    }
}
