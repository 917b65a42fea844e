/*
 * Tests RecordListPresenter directly, with no real screen. CashTestSupport supplies a stub shop
 * whose visits each test fills, and a Screen that records the calls made on its TrafficView, read
 * back with saw, last and clear. A presenter is built with an interval name, and loadData sends
 * the request. CashTestSupport.await then waits for onListLoaded or showError in the recorded
 * calls before the arguments are checked. The first test covers the overview totals and 20-row
 * paging, the second an interval name the stub refuses.
 */
package com.dornevik.pifa.business.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevik.pifa.business.cash.CashTestSupport;
import com.dornevik.pifa.business.cash.CashTestSupport.Screen;
import com.dornevik.pifa.business.statistics.contract.TrafficContract;
import com.dornevik.pifa.business.statistics.entity.ShopGrowthStats;
import com.dornevik.pifa.business.statistics.entity.TrafficResponse;
import com.dornevik.pifa.business.statistics.presenter.RecordListPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.gateway.MainEndpoints;

/** STAT-04 rules: the page rank pages 20 at a time; an interval the server does not know shows an error. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * One day in milliseconds, 86 400 000.
     */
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
    public void visitsPageThroughTheRankTwentyAtATime() throws Exception {
        // 25 visitors v0 to v24 each view page0 to page24 one day ago, and only v0 follows.
        for (int i = 0; i < 25; i++) {
            visit(1, "v" + i, "page" + i, i == 0);
        }
        // A second view of page0 by v1 keeps visitors at 25, raises views to 26, and gives page0
        // two views, which puts it first in the rank.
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
        // The first load returns 20 of the 25 pages and reports more to come.
        assertEquals(20, pages.size());
        assertEquals("page0", pages.get(0).title);
        assertEquals(Boolean.TRUE, screen.last("setListHasMore").args.get(0));

        // Clearing the recorded calls makes the next await wait for a new onListLoaded rather than
        // the first one.
        screen.clear();
        presenter.loadNextPage();
        CashTestSupport.await(() -> screen.saw("onListLoaded"));
        // The list object passed to showVisitList earlier now holds 25, so the second load adds
        // its 5 pages to it and reports no more.
        assertEquals(25, pages.size());
        assertEquals(Boolean.FALSE, screen.last("setListHasMore").args.get(0));
    }

    @Test
    public void unknownIntervalIsRefused() throws Exception {
        Screen<TrafficContract.TrafficView> screen = new Screen<>(TrafficContract.TrafficView.class);
        // "year" is passed, and loadData is called without start().
        RecordListPresenter presenter = new RecordListPresenter(screen.view, "year");
        presenter.loadData();
        CashTestSupport.await(() -> screen.saw("showError"));
        assertTrue(screen.saw("showError"));
        // For the refused interval, showOverview is never called.
        assertTrue(!screen.saw("showOverview"));
    }
}
