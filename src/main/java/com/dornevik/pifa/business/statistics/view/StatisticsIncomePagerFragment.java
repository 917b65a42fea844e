/*
 * Shows four tabbed pages of StatisticsDashboardFragment, one per reporting interval, in a view
 * pager with a styled tab strip. All setup happens in onLazyInit rather than onViewReady. It
 * builds the adapter on the child fragment manager, links the tab strip to the pager, and moves to
 * the tab recorded in currentPosition. The nested adapter pairs each tab title with an interval
 * string by index, and creates each page fragment at most once per adapter instance.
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

public class StatisticsIncomePagerFragment extends LazyInitFragment {
    @BindView(R.id.fragment_slide_pager_view_pager)
    FixedViewPager mViewPager;
    @BindView(R.id.fragment_slide_pager_tab_strip)
    PagerSlidingTabStrip mTabStrip;

    private IncomePagerAdapter pagerAdapter;
    /**
     * Index of the last tab reported through onPageSelected; it starts at 0, so the first setup
     * shows the first tab.
     */
    private int currentPosition = 0;

    public static StatisticsIncomePagerFragment newInstance() {
        Bundle arguments = new Bundle();
        StatisticsIncomePagerFragment fragment = new StatisticsIncomePagerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onLazyInit(@Nullable Bundle saveInstance) {

        // Uses the child fragment manager, so the page fragments are nested under this fragment
        // rather than the activity.
        pagerAdapter = new IncomePagerAdapter(getChildFragmentManager(), mContext);
        Resources resources = mContext.getResources();

        mViewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of three on each side keeps every created page alive instead of
        // destroying and rebuilding it while swiping.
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
        // Runs after the listener is attached and re-applies the stored index, which is 0 on the
        // first setup.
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

    static class IncomePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * TITLE_RES and INTERVALS are parallel arrays: index 2 gives the 30-day title and the
         * interval "month". They must change together and keep the same length, because
         * TITLE_RES.length sets the page count.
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

        private StatisticsDashboardFragment[] fragments;
        private Context context;

        public IncomePagerAdapter(FragmentManager supportFragmentManager, Context context) {
            super(supportFragmentManager);
            this.context = context;
            fragments = new StatisticsDashboardFragment[TITLE_RES.length];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Caches each page, so repeated requests for a position return the same fragment; for
            // example, position 3 is created once with "quarter" on its first request.
            if (fragments[position] == null) {
                fragments[position] = StatisticsDashboardFragment.newInstance(INTERVALS[position]);
            }
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(TITLE_RES[position]);
        }
    }
}
