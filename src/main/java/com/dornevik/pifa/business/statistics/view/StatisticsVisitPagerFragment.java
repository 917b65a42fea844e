/*
 * Shows four tabbed pages of VisitListFragment, one per reporting interval, in a view pager with a
 * styled tab strip. Everything is wired in onLazyInit rather than onViewReady. It creates the
 * adapter on the child fragment manager, links and styles the tab strip, and then selects the tab
 * held in currentPosition. The nested adapter looks up a tab title and an interval string by the
 * same position, and keeps each created page for reuse.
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

public class StatisticsVisitPagerFragment extends LazyInitFragment {
    @BindView(R.id.fragment_slide_pager_view_pager)
    FixedViewPager mViewPager;
    @BindView(R.id.fragment_slide_pager_tab_strip)
    PagerSlidingTabStrip mTabStrip;

    private VisitPagerAdapter pagerAdapter;
    /**
     * Holds the index last passed to onPageSelected; 0 until a tab is chosen.
     */
    private int currentPosition = 0;

    public static StatisticsVisitPagerFragment newInstance() {
        Bundle arguments = new Bundle();
        StatisticsVisitPagerFragment fragment = new StatisticsVisitPagerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onLazyInit(@Nullable Bundle saveInstance) {

        // The child fragment manager keeps the visit list pages nested under this fragment.
        pagerAdapter = new VisitPagerAdapter(getChildFragmentManager(), mContext);
        Resources resources = mContext.getResources();

        mViewPager.setAdapter(pagerAdapter);
        // For four pages, an offscreen limit of three keeps every created page in memory rather
        // than recreating it on swipe.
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
        // Called once the listener is in place, so setup ends on the recorded tab, which is tab 0
        // the first time.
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

    static class VisitPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Paired by index with INTERVALS: position 3 gives the 90-day title and "quarter". Keep
         * both arrays the same length, because TITLE_RES.length determines the page count.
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

        private VisitListFragment[] fragments;
        private Context context;

        public VisitPagerAdapter(FragmentManager supportFragmentManager, Context context) {
            super(supportFragmentManager);
            this.context = context;
            fragments = new VisitListFragment[TITLE_RES.length];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Lazily creates and caches one fragment per position; for example, position 2 is
            // built once with "month".
            if (fragments[position] == null) {
                fragments[position] = VisitListFragment.newInstance(INTERVALS[position]);
            }
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(TITLE_RES[position]);
        }
    }
}
