/*
 * Shows the visitor statistics pages as a swipeable pager under a tab strip. initView creates a
 * StatisticsVisitPagerAdapter bound to the fragment manager and posts a setup task 50 ms ahead.
 * setupViewPager, which is package-visible, sets the adapter, keeps up to three neighbouring pages
 * alive, styles the strip's text and registers the page-change listener on the strip. It then
 * moves to initialPage. fetchData does nothing, so this fragment starts no loading itself.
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
import com.dornevik.pifa.business.statistics.adapter.StatisticsVisitPagerAdapter;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.view.FixedViewPager;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;

public class StatisticsVisitPagerFragment extends BaseFragment {

    @Bind(R.id.fragment_slide_pager_tab_strip)
    PagerSlidingTabStrip mTabStrip;
    @Bind(R.id.fragment_slide_pager_view_pager)
    FixedViewPager mViewPager;
    private StatisticsVisitPagerAdapter pagerAdapter;
    /**
     * Index of the page shown first. It is 0 (the first tab) unless same-package code changes it
     * before setupViewPager runs.
     */
    int initialPage = 0;

    public static StatisticsVisitPagerFragment newInstance() {
        return new StatisticsVisitPagerFragment();
    }

    private void setupAdapter() {
        FragmentManager fragmentManager = getFragmentManager();
        pagerAdapter = new StatisticsVisitPagerAdapter(activity, fragmentManager);
        // 延迟配置ViewPager
        Handler handler = new Handler();
        // new Handler() posts to the calling thread's looper, so the setup runs 50 ms after
        // initView has returned.
        handler.postDelayed(new VisitPagerSetupTask(this), 50L);
    }

    final void setupViewPager() {
        Resources resources = activity.getResources();
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(3); // 设置预加载

        // Must follow setAdapter so the strip finds the pages it turns into tabs.
        mTabStrip.setViewPager(mViewPager);

        mTabStrip.setTextSize(resources.getDimensionPixelSize(R.dimen
                .psts_text_size));
        mTabStrip.setTextColor(resources.getColor(R.color
                .pager_sliding_tab_strip_normal_text));

        mTabStrip.setSelectedTextColor(resources.getColor(R.color
                .pager_sliding_tab_strip_selected_text));
        mTabStrip.setOnPageChangeListener(new VisitPageChangeListener(this));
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
