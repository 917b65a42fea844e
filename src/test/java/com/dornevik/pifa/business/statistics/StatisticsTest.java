package com.dornevik.pifa.business.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevik.pifa.business.cash.CashTestSupport;
import com.dornevik.pifa.business.cash.CashTestSupport.Screen;
import com.dornevik.pifa.business.statistics.contract.GoodsContract;
import com.dornevik.pifa.business.statistics.contract.TrafficContract;
import com.dornevik.pifa.business.statistics.entity.GoodsSalesResponse;
import com.dornevik.pifa.business.statistics.entity.OrderCountStats;
import com.dornevik.pifa.business.statistics.entity.ShopGrowthStats;
import com.dornevik.pifa.business.statistics.entity.TrafficResponse;
import com.dornevik.pifa.business.statistics.presenter.PagedListPresenter;
import com.dornevik.pifa.business.statistics.presenter.RecordListPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import stubs.gateway.MainEndpoints;

/** STAT-03 and STAT-04: trade counts and goods rank, visits and page rank, by interval. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private CashTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CashTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private void order(long daysAgo, String goods, int count, boolean online) {
        MainEndpoints.Order order = new MainEndpoints.Order();
        order.time = System.currentTimeMillis() - daysAgo * DAY;
        order.amount = new BigDecimal("10.00").multiply(BigDecimal.valueOf(count));
        order.online = online;
        order.express = true;
        order.goodsId = goods;
        order.alias = goods;
        order.goodsName = goods;
        order.count = count;
        support.shop.orders.add(order);
    }

    private void visit(long daysAgo, String visitor, String page, boolean follow) {
        MainEndpoints.Visit visit = new MainEndpoints.Visit();
        visit.time = System.currentTimeMillis() - daysAgo * DAY;
        visit.visitor = visitor;
        visit.url = "https://shop.example/" + page;
        visit.title = page;
        visit.follow = follow;
        support.shop.visits.add(visit);
    }

    @Test
    public void weekOfTradesCountsOrdersAndRanksGoods() throws Exception {
        order(1, "Shirt", 2, true);
        order(2, "Boots", 5, false);
        order(3, "Shirt", 1, true);
        order(20, "Scarf", 9, true);
        Screen<GoodsContract.GoodsView> screen = new Screen<>(GoodsContract.GoodsView.class);
        PagedListPresenter presenter = new PagedListPresenter(screen.view, "week");
        presenter.start();
        presenter.loadData();
        CashTestSupport.await(() -> screen.saw("showContent") && screen.saw("setListHasMore"));

        OrderCountStats counts = (OrderCountStats) screen.last("showSummary").args.get(0);
        assertEquals(2, counts.onlinePayCount);
        assertEquals(1, counts.offlinePayCount);
        @SuppressWarnings("unchecked")
        List<GoodsSalesResponse.GoodsSales> rank = (List<GoodsSalesResponse.GoodsSales>) screen.last("showTrades").args.get(0);
        assertEquals(2, rank.size());
        assertEquals("Boots", rank.get(0).goodsName);
        assertEquals(5, rank.get(0).salesCount);
        assertEquals(3, rank.get(1).salesCount);
    }

    @Test
    public void visitsPageThroughTheRankTwentyAtATime() throws Exception {
        for (int i = 0; i < 25; i++) {
            visit(1, "v" + i, "page" + i, i == 0);
        }
        visit(1, "v1", "page0", false);
        Screen<TrafficContract.TrafficView> screen = new Screen<>(TrafficContract.TrafficView.class);
        RecordListPresenter presenter = new RecordListPresenter(screen.view, "month");
        presenter.start();
        presenter.loadData();
        CashTestSupport.await(() -> screen.saw("onListLoaded"));

        ShopGrowthStats stats = (ShopGrowthStats) screen.last("showOverview").args.get(0);
        assertEquals(25, stats.totalUv);
        assertEquals(26, stats.totalPv);
        assertEquals(1, stats.followIncrement);
        @SuppressWarnings("unchecked")
        List<TrafficResponse.TrafficPage> pages = (List<TrafficResponse.TrafficPage>) screen.last("showVisitList").args.get(0);
        assertEquals(20, pages.size());
        assertEquals("page0", pages.get(0).title);
        assertEquals(Boolean.TRUE, screen.last("setListHasMore").args.get(0));

        screen.clear();
        presenter.loadNextPage();
        CashTestSupport.await(() -> screen.saw("onListLoaded"));
        assertEquals(25, pages.size());
        assertEquals(Boolean.FALSE, screen.last("setListHasMore").args.get(0));
    }

    @Test
    public void unknownIntervalIsRefused() throws Exception {
        Screen<TrafficContract.TrafficView> screen = new Screen<>(TrafficContract.TrafficView.class);
        RecordListPresenter presenter = new RecordListPresenter(screen.view, "year");
        presenter.loadData();
        CashTestSupport.await(() -> screen.saw("showError"));
        assertTrue(screen.saw("showError"));
        assertTrue(!screen.saw("showOverview"));
    }
}
