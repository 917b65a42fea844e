/*
 * Shows the trade statistics pages as a swipeable pager with a tab strip. initView builds a
 * StatisticsTradesPagerAdapter on the fragment manager and posts a setup task that runs 50 ms
 * later. setupViewPager, which is package-visible, attaches the adapter, keeps three pages on each
 * side of the current one alive, and sets the tab text size and colours. It registers the
 * page-change listener on the strip and opens at initialPage. fetchData is empty, so data loading
 * is left to other code.
 */
package com.dornevik.pifa.business.statistics.ui;

import android.app.FragmentManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.statistics.adapter.StatisticsTradesPagerAdapter;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.view.FixedViewPager;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;

public class StatisticsTradesPagerFragment extends BaseFragment {

    @Bind(R.id.fragment_slide_pager_tab_strip)
    PagerSlidingTabStrip mTabStrip;
    @Bind(R.id.fragment_slide_pager_view_pager)
    FixedViewPager mViewPager;
    private StatisticsTradesPagerAdapter pagerAdapter;
    /**
     * Starting page for setupViewPager. Because the field is package-visible, same-package code
     * may set it before the delayed task runs; 0 means the first tab.
     */
    int initialPage = 0;

    public static StatisticsTradesPagerFragment newInstance() {
        return new StatisticsTradesPagerFragment();
    }

    private void setupAdapter() {
        FragmentManager fragmentManager = getFragmentManager();
        pagerAdapter = new StatisticsTradesPagerAdapter(activity, fragmentManager);
        // 延迟配置ViewPager
        Handler handler = new Handler();
        // The task runs on the looper of the thread that called initView, 50 ms after this post
        // rather than during initView.
        handler.postDelayed(new TradesPagerSetupTask(this), 50L);
    }

    final void setupViewPager() {
        Resources resources = activity.getResources();
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(3); // 设置预加载
        // Comes after setAdapter, so the strip sees the pager's pages when it lays out its tabs.
        mTabStrip.setViewPager(mViewPager);

        mTabStrip.setTextSize(resources.getDimensionPixelSize(R.dimen
                .psts_text_size));
        mTabStrip.setTextColor(resources.getColor(R.color
                .pager_sliding_tab_strip_normal_text));

        mTabStrip.setSelectedTextColor(resources.getColor(R.color
                .pager_sliding_tab_strip_selected_text));
        mTabStrip.setOnPageChangeListener(new TradesPageChangeListener(this));
        mViewPager.setCurrentItem(initialPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_slide_pager_with_tab, container, false);
    }
    @Override
    protected void fetchData() {
        // framework no use
    }

    @Override
    public void initView() {
        super.initView();
        setupAdapter();

    }
}
