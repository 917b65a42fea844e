/*
 * Shows four tabbed pages of StatisticsTradesFragment, one per reporting interval, in a view pager
 * with a styled tab strip. Setup is done lazily in onLazyInit, not in onViewReady. It creates the
 * adapter on the child fragment manager, styles the tab strip and links it to the pager, then
 * moves to the tab stored in currentPosition. The nested adapter maps each position to a title and
 * an interval string, and builds each page fragment only on its first request.
 */
package com.dornevik.pifa.business.statistics.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.LazyInitFragment;
import com.dornevik.pifa.medium.view.FixedViewPager;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;

public class StatisticsTradePagerFragment extends LazyInitFragment {
    @BindView(R.id.fragment_slide_pager_view_pager)
    FixedViewPager mViewPager;
    @BindView(R.id.fragment_slide_pager_tab_strip)
    PagerSlidingTabStrip mTabStrip;
    
    private TradePagerAdapter pagerAdapter;
    /**
     * Last tab index recorded by onPageSelected; 0 on first setup, which selects the first tab.
     */
    private int currentPosition = 0;

    public static StatisticsTradePagerFragment newInstance() {
        Bundle arguments = new Bundle();
        StatisticsTradePagerFragment fragment = new StatisticsTradePagerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onLazyInit(@Nullable Bundle saveInstance) {

        // Built on the child fragment manager, so the trade pages are nested inside this fragment.
        pagerAdapter = new TradePagerAdapter(getChildFragmentManager(), mContext);
        Resources resources = mContext.getResources();

        mViewPager.setAdapter(pagerAdapter);
        // Three pages on either side covers all four tabs, so no created page is torn down while
        // swiping.
        mViewPager.setOffscreenPageLimit(3);
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setTextSize(resources.getDimensionPixelSize(R.dimen.psts_text_size));
        mTabStrip.setTextColor(resources.getColor(R.color.statistics_overview_title_unselected));
        mTabStrip.setSelectedTextColor(resources.getColor(R.color.statistics_overview_title_selected));
        mTabStrip.setIndicatorColor(resources.getColor(R.color.statistics_overview_title_selected));
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Applied after the listener is set, so the pager returns to the last recorded tab; on the
        // first run that is tab 0.
        mViewPager.setCurrentItem(currentPosition);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_slide_pager_with_tab;
    }

    static class TradePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Index-aligned with INTERVALS: position 1 pairs the 7-day title with "week". The two
         * arrays must stay the same length, since TITLE_RES.length fixes how many pages exist.
         */
        private static final int[] TITLE_RES = {
                R.string.statistics_day_count_yesterday,
                R.string.statistics_day_count_7,
                R.string.statistics_day_count_30,
                R.string.statistics_day_count_90
        };

        private static final String[] INTERVALS = {
                "day",
                "week",
                "month",
                "quarter"
        };

        private StatisticsTradesFragment[] fragments;
        private Context context;

        public TradePagerAdapter(FragmentManager supportFragmentManager, Context context) {
            super(supportFragmentManager);
            this.context = context;
            fragments = new StatisticsTradesFragment[TITLE_RES.length];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each position's fragment is created once and then reused; for example, position 0
            // gets a "day" fragment on its first request.
            if (fragments[position] == null) {
                fragments[position] = StatisticsTradesFragment.newInstance(INTERVALS[position]);
            }
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(TITLE_RES[position]);
        }
    }
}
