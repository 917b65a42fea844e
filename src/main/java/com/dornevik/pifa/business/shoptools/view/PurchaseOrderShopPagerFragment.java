/*
 * Shows a tab pager of purchase-order lists for one order type. newInstance stores the type in the
 * arguments, onCreate reads it back, and initViews builds the tab adapter with it, so the type is
 * already set when the views are built. The adapter gives one list fragment for each status key
 * (wait, pass and failed), and each tab takes its title from a string resource. The tab strip's
 * page listener records the selected tab in currentPage, and initViews applies that value again.
 */
package com.dornevik.pifa.business.shoptools.view;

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
import com.dornevik.pifa.medium.base.fragmentation.BaseLazyFragment;
import com.dornevik.pifa.medium.view.FixedViewPager;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;

public class PurchaseOrderShopPagerFragment extends BaseLazyFragment {

    private static final String ARG_ORDER_TYPE = "order_type";

    @BindView(R.id.fragment_slide_pager_tab_strip)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.fragment_slide_pager_view_pager)
    FixedViewPager mViewPager;

    private int orderType;
    private PurchaseOrderTabAdapter pagerAdapter;
    /**
     * Holds the last selected tab. It lasts only as long as this instance and is not saved to a
     * Bundle, so it is 0 after the fragment is recreated.
     */
    private int currentPage = 0;

    public static PurchaseOrderShopPagerFragment newInstance(int orderType) {
        Bundle args = new Bundle();
        args.putInt(ARG_ORDER_TYPE, orderType);
        PurchaseOrderShopPagerFragment fragment = new PurchaseOrderShopPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        pagerAdapter = new PurchaseOrderTabAdapter(getChildFragmentManager(), mContext, orderType);
        Resources r = mContext.getResources();

        mViewPager.setAdapter(pagerAdapter);
        // There are three tabs, so a limit of 3 keeps every page alive and switching tabs does not
        // destroy a list.
        mViewPager.setOffscreenPageLimit(3);
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setTextSize(r.getDimensionPixelSize(R.dimen.psts_text_size));
        mTabStrip.setTextColor(r.getColor(R.color.statistics_overview_title_unselected));
        mTabStrip.setSelectedTextColor(r.getColor(R.color.statistics_overview_title_selected));
        mTabStrip.setIndicatorColor(r.getColor(R.color.statistics_overview_title_selected));
        // Only onPageSelected matters here: it stores the tab index for the setCurrentItem call
        // below.
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selects tab 0 on the first setup. On later setups of the same instance, it selects the
        // tab that was last chosen.
        mViewPager.setCurrentItem(currentPage);
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        setToolbarVisible(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_slide_pager_with_tab;
    }

    @Override
    protected void onFragmentHide() {

    }

    @Override
    protected void onFragmentShow() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was created without arguments, because getArguments then returns
        // null.
        orderType = getArguments().getInt(ARG_ORDER_TYPE);
    }

    static class PurchaseOrderTabAdapter extends FragmentStatePagerAdapter {
        private PurchaseOrderListFragment fragments[];
        private final int orderType;
        private Context context;
        /**
         * TITLE_KEYS and TITLE_RES_IDS are parallel: position i gives both the list's status key
         * and its tab title. For example, position 1 gives "pass" and the pass string. getCount
         * reads only TITLE_KEYS, so both arrays must keep the same length.
         */
        private static final String[] TITLE_KEYS = new String[]{
                "wait",
                "pass",
                "failed"};
        private static final int[] TITLE_RES_IDS = {
                R.string.pf_shoptools_purchase_status_wait,
                R.string.pf_shoptools_purchase_status_pass,
                R.string.pf_shoptools_purchase_status_failed};

        public PurchaseOrderTabAdapter(FragmentManager fm, Context context, int orderType) {
            super(fm);
            this.context = context;
            fragments = new PurchaseOrderListFragment[4];
            this.orderType = orderType;
        }

        @Override
        public int getCount() {
            return TITLE_KEYS.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates each list once and returns the cached fragment on later calls for that
            // position.
            if (fragments[position] == null) {
                fragments[position] = PurchaseOrderListFragment.newInstance(orderType, TITLE_KEYS[position]);
            }
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(TITLE_RES_IDS[position]);
        }

    }
}
