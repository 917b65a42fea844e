/*
 * Shows a paged list of pages ranked by visitor count for one interval, with a header of four
 * growth figures above it. onCreate reads the interval from the fragment arguments and constructs
 * a RecordListPresenter, but keeps no reference to it. The presenter field is filled only through
 * setPresenter or bindPresenter, so every call into the presenter here depends on that binding
 * having happened first. From then on the presenter drives the screen: showOverview builds the
 * header, showVisitList installs the adapter and click handling, and onListLoaded redraws.
 * Load-more, refresh, data loading and teardown are passed back to the presenter.
 */
package com.dornevik.pifa.business.statistics.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.statistics.contract.TrafficContract;
import com.dornevik.pifa.business.statistics.entity.LabelValue;
import com.dornevik.pifa.business.statistics.entity.ShopGrowthStats;
import com.dornevik.pifa.business.statistics.entity.TrafficResponse;
import com.dornevik.pifa.business.statistics.component.StatisticsDaysOverviewLayout;
import com.dornevik.pifa.business.statistics.presenter.RecordListPresenter;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerPagerFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.TitanAdapter;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.titan.internal.ItemClickSupport;

import java.util.List;

/**
 * 页面访客统计列表
 */
public class VisitListFragment extends BaseRecyclerPagerFragment<TrafficResponse.TrafficPage> implements
        TrafficContract.TrafficView {

    /**
     * Argument key written by newInstance and read back in onCreate, so the two must stay in step.
     */
    private static final String EXTRA_INTERVAL = "interval";
    /**
     * Stays null until the first showOverview call, which inflates it once and reuses it on later
     * calls.
     */
    private View headerView;
    private StatisticsDaysOverviewLayout overviewLayout;
    private TextView intervalTitle;
    /**
     * Assigned only in bindPresenter, which rejects null through requireNonNull.
     */
    private TrafficContract.TrafficPresenter presenter;

    /**
     * Stores the interval in the arguments bundle so onCreate can read it, including when the
     * system recreates the fragment from its saved arguments.
     */
    public static VisitListFragment newInstance(final String interval) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INTERVAL, interval);

        final VisitListFragment fragment = new VisitListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void scrollToItem(int position) {
        getRecyclerView().scrollToPosition(position);
    }

    @Override
    protected void onViewReady(final View contentView,
                               final Bundle savedInstanceState) {
        // The toolbar is hidden and the presenter is started before the load-more listener is
        // attached, so scrolling to the end asks the presenter for the next page.
        setToolbarVisible(false);
        this.presenter.start();
        this.setLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                VisitListFragment.this.presenter.loadNextPage();
            }
        });
    }

    /**
     * Throws at bind time if handed null, rather than failing later at the first presenter call.
     */
    public void bindPresenter(final TrafficContract.TrafficPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showOverview(final ShopGrowthStats stats,
                             final String interval) {
        // The header and its two child views are looked up together, so overviewLayout and
        // intervalTitle are non-null whenever headerView is.
        if (this.headerView == null) {
            this.headerView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_statistics_visit_list_head, null, false);
            this.overviewLayout = (StatisticsDaysOverviewLayout) this.headerView.findViewById(R.id.statistics_visit_days_overview_layout);
            this.intervalTitle = (TextView) this.headerView.findViewById(R.id.statistics_visit_interval_title);
        }

        // The interval picks the title: "week" formats the day count 7, "month" 30 and "quarter"
        // 90 into the same template, "day" uses the yesterday string, and any other value leaves
        // the title empty.
        String strIntervalTitle = "";
        if ("week".equals(interval)) {
            strIntervalTitle = String.format(this.mContext.getString(R.string.statistics_visit_count_by_days), 7);
        } else if ("month".equals(interval)) {
            strIntervalTitle = String.format(this.mContext.getString(R.string.statistics_visit_count_by_days), 30);
        } else if ("quarter".equals(interval)) {
            strIntervalTitle = String.format(this.mContext.getString(R.string.statistics_visit_count_by_days), 90);
        } else if ("day".equals(interval)) {
            strIntervalTitle = this.mContext.getString(R.string.statistics_visit_count_yesterday);
        }

        final String followDesc = this.mContext.getString(R.string.statistics_dashboard_increase_fans);
        // Each counter is turned into text by concatenating it with an empty string before it is
        // paired with its label.
        final LabelValue followValue = new LabelValue(followDesc, stats.followIncrement + "");
        final String customerDesc = this.mContext.getString(R.string.statistics_dashboard_increase_customer);
        final LabelValue customerValue = new LabelValue(customerDesc, stats.customerIncrement + "");
        final String uvDesc = this.mContext.getString(R.string.statistics_dashboard_uv);
        final LabelValue uvValue = new LabelValue(uvDesc, stats.totalUv + "");
        final String pvDesc = this.mContext.getString(R.string.statistics_dashboard_pv);
        final LabelValue pvValue = new LabelValue(pvDesc, stats.totalPv + "");
        // The four label-value pairs are passed in the fixed order fans, customers, UV, PV.
        this.overviewLayout.setFourItems(followValue, customerValue, uvValue, pvValue);
        intervalTitle.setText(strIntervalTitle);
        // The header goes onto whichever adapter the base class currently holds in its adapter
        // field.
        this.adapter.addHeaderView(this.headerView);
    }

    @Override
    public void openWebPage(final String url) {
        CustomWebViewActivity.startWithUrl(this.mContext, url);
    }

    @Override
    public void showVisitList(final List<TrafficResponse.TrafficPage> items,
                              final String interval) {
        // Each call builds a new adapter for the given items and interval, replacing the previous
        // list rather than appending to it.
        this.setAdapter(new VisitAdapter(this.mContext, items, interval));
        this.setItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(final RecyclerView recyclerView,
                                    final View view,
                                    final int position,
                                    final long id) {
                // The clicked position is resolved through the current adapter and the item is
                // cast to a TrafficPage before it reaches the presenter.
                VisitListFragment.this.presenter.onPageClick((TrafficResponse.TrafficPage) VisitListFragment.this.adapter.getItem(position));
            }
        });
    }

    @Override
    public void onListLoaded() {
        // Redraws the list once the presenter reports that loading has finished.
        this.notifyDataChanged();
    }

    @Override
    public void showListLoading() {
        this.showLoading();
    }

    @Override
    public void hideListLoading() {
        this.hideLoading();
    }

    @Override
    protected void initData() {
        this.presenter.onStart();
    }

    @Override
    public void loadData() {
        this.presenter.loadData();
    }

    @Override
    protected void onViewDestroyed() {
        this.presenter.onStop();
    }

    @Override
    public void showError(final String message) {
        this.showToastMessage(message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance; the interval is handed only to the presenter
        // constructor.
        String interval = getArguments().getString(EXTRA_INTERVAL);
        new RecordListPresenter(this, interval);
    }

    @Override
    public void onRefresh() {
        this.presenter.refresh();
    }

    @Override
    public void setListHasMore(final boolean hasMore) {
        // The presenter's hasMore flag switches load-more paging on or off.
        this.setLoadMoreEnabled(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean finished) {
        // The flag is passed to setRefreshing exactly as it arrives.
        this.setRefreshing(finished);
    }

    @Override
    public void setShowListEmptyView(boolean show) {

    }

    @Override
    public void setPresenter(Object presenter) {
        // Receives an untyped presenter, so anything that is not a TrafficPresenter fails here
        // with a ClassCastException.
        bindPresenter((TrafficContract.TrafficPresenter) presenter);
    }

    /**
     * Caches the row's text views and its two divider variants so binding does not repeat
     * findViewById.
     */
    static class VisitViewHolder extends RecyclerView.ViewHolder {
        TextView pageNumber, pageName, visitCount;
        View halfDivider, normalDivider;

        public VisitViewHolder(final View view) {
            super(view);
            pageNumber = (TextView) view.findViewById(R.id.page_number);
            pageName = (TextView) view.findViewById(R.id.page_name);
            visitCount = (TextView) view.findViewById(R.id.visit_count);
            halfDivider = view.findViewById(R.id.half_hor_line);
            normalDivider = view.findViewById(R.id.normal_hor_line);
        }
    }

    /**
     * Binds one TrafficPage per row and formats its visitor count with a template chosen by the
     * interval.
     */
    static class VisitAdapter extends TitanAdapter<TrafficResponse.TrafficPage> {

        Context context;
        LayoutInflater inflater;
        String interval;

        public VisitAdapter(final Context context, List<TrafficResponse.TrafficPage> items, String interval) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.data = items;
            this.interval = interval;
        }

        @Override
        public long getAdapterItemId(int i) {
            // Uses the position as the stable item id.
            return i;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new VisitViewHolder(this.inflater.inflate(R.layout.item_statistics_visitor_list, parent, false));
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The shown rank is one-based, so the item at position 0 is labelled "1".
            final TrafficResponse.TrafficPage item = this.data.get(position);
            ((VisitViewHolder) holder).pageNumber.setText((position + 1) + "");

            // Starts at -1, and only the four known intervals replace it. For any other value
            // getString receives -1, which Android resolves by throwing a
            // Resources.NotFoundException.
            int strId = -1;
            if ("week".equals(interval)) {
                strId = R.string.statistics_visitor_count_7day;
            } else if ("month".equals(interval)) {
                strId = R.string.statistics_visitor_count_30day;
            } else if ("quarter".equals(interval)) {
                strId = R.string.statistics_visitor_count_90day;
            } else if ("day".equals(interval)) {
                strId = R.string.statistics_visitor_count_yesterday;
            }
            final String countTpl = this.context.getResources().getString(strId);
            ((VisitViewHolder) holder).visitCount.setText(String.format(countTpl, item.uv));
            ((VisitViewHolder) holder).pageName.setText(item.title);
            // Only the last row shows the full-width divider and every other row shows the half
            // one. With 5 items, position 4 gets the full line and positions 0 to 3 get the half
            // line.
            if (position == this.data.size() - 1) {
                ((VisitViewHolder) holder).halfDivider.setVisibility(View.GONE);
                ((VisitViewHolder) holder).normalDivider.setVisibility(View.VISIBLE);
            } else {
                ((VisitViewHolder) holder).halfDivider.setVisibility(View.VISIBLE);
                ((VisitViewHolder) holder).normalDivider.setVisibility(View.GONE);
            }
        }
    }
}
