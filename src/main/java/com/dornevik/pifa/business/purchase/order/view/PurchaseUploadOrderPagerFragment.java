/*
 * Hosts three tabs of uploaded-order lists, one each for the statuses "wait", "pass" and "failed",
 * all for the market id given to newInstance. onCreate reads that id before onSetupViews builds
 * the pager adapter, which creates list fragments only when a page is first needed and caches
 * them. The tab strip reports page selections into mCurrentTab, and setting up the views again
 * selects that tab. A list fragment whose parent is this pager pops it from its empty-state
 * button.
 */
package com.dornevik.pifa.business.purchase.order.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.BaseLazyFragment;
import com.dornevik.pifa.medium.view.FixedViewPager;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;

/**
 * Fragment
 * 已上传订单的二级Fragment容器
 */

public class PurchaseUploadOrderPagerFragment extends BaseLazyFragment {
    @BindView(R.id.pf_purchase_list_pager_tab_view_pager)
    FixedViewPager mViewPager;
    @BindView(R.id.pf_purchase_list_pager_tab_strip)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.toolbar_purchase)
    Toolbar mToolbar;
    /**
     * Only page selections change this, so a fresh instance starts on the first tab.
     */
    private int mCurrentTab = 0;
    private long mMarketId;

    public static PurchaseUploadOrderPagerFragment newInstance(long marketId) {
        Bundle args = new Bundle();
        args.putLong("market_id", marketId);
        PurchaseUploadOrderPagerFragment fragment = new PurchaseUploadOrderPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_purchase_list_pager;
    }

    @Override
    protected void onSetupViews(@Nullable Bundle savedInstanceState) {

        OrderPagerAdapter adapter =
                new OrderPagerAdapter(getChildFragmentManager(), mContext, mMarketId);
        Resources res = mContext.getResources();
        mViewPager.setAdapter(adapter);
        // A limit of 2 pages on each side covers all three pages, so visited pages are kept alive.
        mViewPager.setOffscreenPageLimit(2);
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setTextSize(res.getDimensionPixelSize(R.dimen.psts_text_size));
        mTabStrip.setTextColor(Color.parseColor("#999999"));
        mTabStrip.setSelectedTextColor(Color.parseColor("#F39A4A"));
        mTabStrip.setIndicatorColor(Color.parseColor("#FFAE65"));
        // Selections reported through this listener keep mCurrentTab current. The other two
        // callbacks do nothing.
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                mCurrentTab = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Reselects the remembered tab when the views are set up again for this instance.
        mViewPager.setCurrentItem(mCurrentTab);
    }

    @Override
    protected void onFirstLoad() {

    }

    @Override
    protected void onRefreshData() {

    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_purchase_my_upload_order);
        initToolbar(mToolbar);
        // The toolbar gets its title and setup but stays hidden.
        setToolbarVisible(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The market id must be read here, before onSetupViews passes it to the adapter. A missing
        // argument reads as 0.
        mMarketId = getArguments().getLong("market_id");
    }

    static class OrderPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Caches one list fragment per position, so getItem returns the same instance for a
         * position every time.
         */
        private PurchaseUploadOrderListFragment[] mFragments;
        private Context mContext;
        private long mMarketId;

        /**
         * STATUSES and TITLE_RES_IDS are indexed by page position. Both must keep exactly as many
         * entries as getCount returns.
         */
        private static final String[] STATUSES = new String[]{"wait", "pass", "failed"};
        private static final int[] TITLE_RES_IDS = new int[]{
                R.string.pf_purchase_order_status_wait,
                R.string.pf_purchase_upload_order_check_success,
                R.string.pf_purchase_upload_order_check_failed,
        };

        public OrderPagerAdapter(FragmentManager fm, Context context, long marketId) {
            super(fm);
            mContext = context;
            mFragments = new PurchaseUploadOrderListFragment[3];
            mMarketId = marketId;
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment is created on first request for a position, using that position's
            // status string.
            if (mFragments[position] == null) {
                mFragments[position] = PurchaseUploadOrderListFragment.newInstance(STATUSES[position], mMarketId);
            }

            return mFragments[position];
        }

        @Override
        public int getCount() {
            // Fixed at three, to match the sizes of the cache array and the two lookup arrays.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the string resource at the same index as the page's status.
            return mContext.getString(TITLE_RES_IDS[position]);
        }
    }
}
