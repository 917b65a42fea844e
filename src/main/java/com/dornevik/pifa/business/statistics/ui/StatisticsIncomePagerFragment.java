/*
 * Shows the income statistics pages as a swipeable pager with a tab strip above it. initView
 * creates a StatisticsIncomePagerAdapter on the fragment manager and posts a task to run 50 ms
 * later. setupViewPager attaches the adapter, keeps up to three neighbouring pages alive, styles
 * the tab strip and opens at initialPage. fetchData is empty, so this fragment loads no data
 * itself.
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
import com.dornevik.pifa.business.statistics.adapter.StatisticsIncomePagerAdapter;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.view.FixedViewPager;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;

public class StatisticsIncomePagerFragment extends BaseFragment {

    @Bind(R.id.fragment_slide_pager_tab_strip)
    PagerSlidingTabStrip mTabStrip;
    @Bind(R.id.fragment_slide_pager_view_pager)
    FixedViewPager mViewPager;
    private StatisticsIncomePagerAdapter pagerAdapter;
    /**
     * Page index opened by setupViewPager. It is package-visible, and 0 shows the first tab unless
     * it is changed before that call runs.
     */
    int initialPage = 0;

    public static StatisticsIncomePagerFragment newInstance() {
        return new StatisticsIncomePagerFragment();
    }

    private void setupAdapter() {
        FragmentManager fragmentManager = getFragmentManager();
        pagerAdapter = new StatisticsIncomePagerAdapter(activity, fragmentManager);
        // 延迟配置ViewPager
        Handler handler = new Handler();
        // The delay moves pager setup out of initView to a later turn of the calling thread's
        // looper, which new Handler() binds to.
        handler.postDelayed(new IncomePagerSetupTask(this), 50L);
    }

    /**
     * Package-visible, so classes in this package can call it.
     */
    final void setupViewPager() {
        Resources resources = activity.getResources();
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(3); // 设置预加载

        // Attached after setAdapter, so the pager already holds its pages when the strip builds
        // tabs from it.
        mTabStrip.setViewPager(mViewPager);

        mTabStrip.setTextSize(resources.getDimensionPixelSize(R.dimen
                .psts_text_size));
        mTabStrip.setTextColor(resources.getColor(R.color
                .pager_sliding_tab_strip_normal_text));

        mTabStrip.setSelectedTextColor(resources.getColor(R.color
                .pager_sliding_tab_strip_selected_text));
        mTabStrip.setOnPageChangeListener(new IncomePageChangeListener(this));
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
