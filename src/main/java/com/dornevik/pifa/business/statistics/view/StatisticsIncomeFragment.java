/*
 * Shows income statistics for one time interval: a dashboard header with totals and a sort
 * selector, above a paged list of ranked direct sellers. The fragment is the view side of a
 * presenter contract. The presenter field is filled only through setPresenter or bindPresenter,
 * and setupViews uses it at once, so one of those must run first. User actions go to the
 * presenter: sort changes, header and seller taps, and pull-to-refresh. The presenter in turn
 * drives the header, list, paging, loading and error state through the view methods, many of which
 * just forward to the base pager fragment.
 */
package com.dornevik.pifa.business.statistics.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.statistics.component.StatisticsDashboardGridItemView;
import com.dornevik.pifa.business.statistics.contract.StatisticsIncomeContract;
import com.dornevik.pifa.business.statistics.model.DirectSellerRanking;
import com.dornevik.pifa.business.statistics.model.StatisticsOverview;
import com.dornevik.pifa.business.statistics.presenter.StatisticsIncomePresenterImpl;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerPagerFragment;
import com.youzan.mobile.core.nav.ZanRouter;
import com.youzan.mobile.core.utils.g;
import com.youzan.mobile.core.utils.y;
import com.youzan.titan.TitanAdapter;
import com.youzan.yzimg.YzImgView;

import java.util.List;

public class StatisticsIncomeFragment extends BaseRecyclerPagerFragment<DirectSellerRanking.DirectSellerStat>
        implements StatisticsIncomeContract.StatisticsIncomeView {

    private static final String BUNDLE_INTERVAL = "interval";

    private StatisticsIncomeContract.StatisticsIncomePresenter presenter;
    private DirectSellerAdapter adapter;
    /**
     * Holds the sort key last sent to the presenter. onRefresh passes it on, and the sort listener
     * compares against it to tell a reselect from a change. It is null until setupViews resets it.
     */
    private String currentSort;

    public static StatisticsIncomeFragment newInstance(final String interval) {
        final Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_INTERVAL, interval);
        final StatisticsIncomeFragment fragment = new StatisticsIncomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void openWithdraw() {
        // Opens the cash-withdraw screen through the app router, using its route URL.
        ZanRouter.a(this)
                .a("yzpifa://cash/withdraw")
                .a();
    }

    @Override
    public void onPageChanged(int currentPage) {
        setCurrentPage(currentPage);
    }

    @Override
    protected void setupViews(View view, Bundle bundle) {
        // presenter.start runs before currentSort is reset, so any sort event raised during start
        // compares against null. equals(null) is false, so such an event counts as a change.
        setAutoRefreshEnabled(false);
        setToolbarVisible(false);
        presenter.start();
        currentSort = "";
    }

    @Override
    protected void onFragmentShow() {
        presenter.onShow();
    }

    @Override
    protected void onFragmentHide() {
        presenter.onHide();
    }

    public void bindPresenter(StatisticsIncomeContract.StatisticsIncomePresenter bindPresenter) {
        this.presenter = g.a(bindPresenter);
    }

    @Override
    public void setShowListEmptyView(boolean isEmpty) {

    }

    @Override
    public void showDashboardHeader(final StatisticsOverview overview, final String currentSort) {
        // The header is inflated with a null parent, so its root's XML layout params are not
        // applied before it is handed to recyclerView.b.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_statistics_dashboard_list_header, null);
        ((TextView) view.findViewById(R.id.statistics_dashboard_grid_pay_amount_value))
                .setText(overview.payAmount);
        // The order of this array fixes which statistic each cell shows. Indexes 0 to 2 are
        // online-pay, cash-pay and delivery trades; 3 to 6 are new fans, new customers, UV and PV.
        // The label and value lines below must index it the same way.
        StatisticsDashboardGridItemView[] itemViews = {(StatisticsDashboardGridItemView) view
                .findViewById(R.id.statistics_dashboard_header_item1_1),
                (StatisticsDashboardGridItemView) view
                        .findViewById(R.id.statistics_dashboard_header_item1_2),
                (StatisticsDashboardGridItemView) view
                        .findViewById(R.id.statistics_dashboard_header_item1_3),
                (StatisticsDashboardGridItemView) view
                        .findViewById(R.id.statistics_dashboard_header_item2_1),
                (StatisticsDashboardGridItemView) view
                        .findViewById(R.id.statistics_dashboard_header_item2_2),
                (StatisticsDashboardGridItemView) view
                        .findViewById(R.id.statistics_dashboard_header_item2_3),
                (StatisticsDashboardGridItemView) view
                        .findViewById(R.id.statistics_dashboard_header_item2_4)
        };
        itemViews[0].setItemDescTv(R.string.statistics_dashboard_online_pay_trades);
        itemViews[1].setItemDescTv(R.string.statistics_dashboard_cash_pay_trades);
        itemViews[2].setItemDescTv(R.string.statistics_dashboard_delivery_trades);
        itemViews[3].setItemDescTv(R.string.statistics_dashboard_increase_fans);
        itemViews[4].setItemDescTv(R.string.statistics_dashboard_increase_customer);
        itemViews[5].setItemDescTv(R.string.statistics_dashboard_uv);
        itemViews[6].setItemDescTv(R.string.statistics_dashboard_pv);

        // Values are shown in their plain string form, with no number formatting.
        itemViews[0].setItemValue(overview.onlinePayTrades + "");
        itemViews[1].setItemValue(overview.cashPayTrades + "");
        itemViews[2].setItemValue(overview.deliveryTrades + "");
        itemViews[3].setItemValue(overview.increasedFans + "");
        itemViews[4].setItemValue(overview.increasedCustomers + "");
        itemViews[5].setItemValue(overview.uv + "");
        itemViews[6].setItemValue(overview.pv + "");
        view.findViewById(R.id.statistics_dashboard_income_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onIncomeLayoutClick();
                    }
                });
        setupSortGroup(view, currentSort);

        recyclerView.b(view);
    }

    @Override
    public void showServiceDashboardHeader(StatisticsOverview overview, String currentSort) {
        // The service header sets up only the sort selector. overview is not read, and no cells or
        // income click are wired.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_statistics_dashboard_list_header_service, null);
        setupSortGroup(view, currentSort);
        recyclerView.b(view);
    }

    /**
     * Buttons are indexed 0 for UV, 1 for PV and 2 for sold, matching the switch cases in the
     * listener and radioIndex below.
     */
    private void setupSortGroup(View view, final String currentSort) {
        RadioGroup sortGroup = (RadioGroup) view
                .findViewById(R.id.statistics_dashboard_header_sort_by_group);
        final RadioButton[] radioButton = {
                (RadioButton) view.findViewById(R.id.statistics_dashboard_header_sort_by_uv),
                (RadioButton) view.findViewById(R.id.statistics_dashboard_header_sort_by_pv),
                (RadioButton) view.findViewById(R.id.statistics_dashboard_header_sort_by_sold)};

        sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String sortKey = "";
                // Every button's color is reset before the checked button's color is set. sortKey
                // keeps its initial value if checkedId matches none of the three ids.
                for (int i = 0; i < 3; i++) {
                    radioButton[i].setTextColor(Color.parseColor(""));
                }
                switch (checkedId) {
                    case R.id.statistics_dashboard_header_sort_by_uv:
                        sortKey = "";
                        radioButton[0].setTextColor(Color.parseColor(""));
                        break;
                    case R.id.statistics_dashboard_header_sort_by_pv:
                        sortKey = "";
                        radioButton[1].setTextColor(Color.parseColor(""));
                        break;
                    case R.id.statistics_dashboard_header_sort_by_sold:
                        sortKey = "";
                        radioButton[2].setTextColor(Color.parseColor(""));
                        break;
                }
                // Re-selecting the active sort is reported separately from switching to a new one
                if (sortKey.equals(StatisticsIncomeFragment.this.currentSort)) {
                    presenter.onSortReselected(sortKey);
                } else {
                    // changeSort receives the new key before currentSort is updated. The update
                    // then makes a later tap on the same button count as a reselect.
                    presenter.changeSort(sortKey);
                    StatisticsIncomeFragment.this.currentSort = sortKey;
                }
            }
        });
        // The parameter, not the field, chooses the initial button, and it must be non-null
        // because equals is called on it. "sale" picks index 2, and a key that matches no branch
        // keeps index 0.
        int radioIndex = 0;
        if (currentSort.equals("")) {
            radioIndex = 0;
        } else if (currentSort.equals("")) {
            radioIndex = 1;
        } else if (currentSort.equals("sale")) {
            radioIndex = 2;
        }
        // The button is checked after the listener is attached, so the listener runs for this
        // initial choice whenever it changes the group's checked state, and that reaches the
        // presenter.
        radioButton[radioIndex].setChecked(true);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException if any other presenter type is passed.
        bindPresenter((StatisticsIncomeContract.StatisticsIncomePresenter) presenter);
    }

    @Override
    public void openWebPage(String urlPath) {
        CustomWebViewActivity.start(mContext, y.d(urlPath, UserStorage.getSessionId()));
    }

    @Override
    public void showDirectSellers(List<DirectSellerRanking.DirectSellerStat> items) {
        // Each call builds a new adapter over the given list and replaces the click listener.
        // adapter stays null until the first call, so setFirstDividerVisible must not run before
        // it.
        adapter = new DirectSellerAdapter(mContext, items);
        setAdapter(adapter);
        setOnItemClickListener(new com.youzan.titan.internal.a_2.a_3() {
            @Override
            public void a(RecyclerView parent, View view, int position, long id) {
                // The listener reads the adapter field when a row is clicked, so it always looks
                // up the item in the newest adapter.
                DirectSellerRanking.DirectSellerStat item = (DirectSellerRanking.DirectSellerStat)
                        adapter.c(position);
                presenter.onDirectSellerClick(item);

            }
        });
    }

    @Override
    public void setFirstDividerVisible(boolean visible) {
        adapter.setFirstDividerVisible(visible);
    }

    @Override
    public void reloadPresenterData() {
        presenter.reloadData();
    }

    @Override
    public void hideLoadingState() {
        hideLoading();
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        setHasMore(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean refreshing) {
        setRefreshing(refreshing);
    }

    @Override
    public void loadMoreData() {
        loadMore();
    }

    @Override
    public void showError() {
        showErrorView();
    }

    @Override
    public void showErrorMessage(String msg) {
        showMessage(msg);
    }

    @Override
    public void onRefresh() {
        // Refresh keeps the sort that is currently chosen.
        presenter.refresh(currentSort);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interval stored by newInstance is passed to the new presenter. That object is not
        // stored by this line; the presenter field is assigned only through setPresenter or
        // bindPresenter.
        String interval = getArguments().getString(BUNDLE_INTERVAL);
        new StatisticsIncomePresenterImpl(this, interval);
    }

    /**
     * Adapter for the seller rows. The list is assigned to the inherited e and read from it by
     * position when a row is bound. showFirstDivider starts false.
     */
    static class DirectSellerAdapter extends TitanAdapter<DirectSellerRanking.DirectSellerStat> {
        Context context;
        LayoutInflater inflater;
        boolean showFirstDivider;

        public DirectSellerAdapter(Context context, List<DirectSellerRanking.DirectSellerStat> items) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            e = items;
        }

        @Override
        public long a(int position) {
            return position;
        }

        @Override
        protected RecyclerView.ViewHolder a(ViewGroup parent, int viewType) {
            return new DirectSellerViewHolder(inflater.inflate(R.layout.item_statistics_direct_seller_list, parent, false));
        }

        @Override
        protected void a(RecyclerView.ViewHolder holder, int position) {
            DirectSellerRanking.DirectSellerStat seller = e.get(position);
            ((DirectSellerViewHolder) holder).indexText.setText(String.valueOf(seller.rank));
            ((DirectSellerViewHolder) holder).nameText.setText(seller.name);
            ((DirectSellerViewHolder) holder).avatarImage.c(R.mipmap.image_yz_placeholder);
            ((DirectSellerViewHolder) holder).avatarImage.a(seller.avatarUrl);
            // Each text comes from a format string resource filled with one seller value,
            // formatted with the default locale.
            String soldString = String.format(context.getResources()
                    .getString(R.string.statistics_seller_amount), seller.soldAmount);
            ((DirectSellerViewHolder) holder).soldText.setText(soldString);
            ((DirectSellerViewHolder) holder).pvText.setText(String.format(context
                    .getResources().getString(R.string.statistics_dashboard_pv_title), seller.pv));
            ((DirectSellerViewHolder) holder).uvText.setText(String.format(context
                    .getResources().getString(R.string.statistics_dashboard_uv_title), seller.uv));
            // Row 0 shows the divider when showFirstDivider is on. Otherwise, and for every other
            // row, the divider shows only if the seller's rank is 1. For example, with the flag
            // off, row 0 with rank 3 gives GONE, and row 4 with rank 1 gives VISIBLE. Each branch
            // sets the visibility, which recycled holders need.
            if (showFirstDivider && position == 0) {
                ((DirectSellerViewHolder) holder).bottomDivider.setVisibility(View.VISIBLE);
            } else {
                if (seller.rank == 1) {
                    ((DirectSellerViewHolder) holder).bottomDivider.setVisibility(View.VISIBLE);
                } else {
                    ((DirectSellerViewHolder) holder).bottomDivider.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Only rows bound after this call use the new flag; rows already shown keep their divider
         * until they are bound again.
         */
        public void setFirstDividerVisible(boolean visible) {
            this.showFirstDivider = visible;
        }
    }

    static class DirectSellerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView indexText;
        TextView nameText;
        TextView soldText;
        YzImgView avatarImage;
        TextView uvText;
        TextView pvText;
        View bottomDivider;

        /**
         * Each row view is looked up once per holder, so binding reuses these fields instead of
         * searching the row's view tree.
         */
        public DirectSellerViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.list_item_direct_seller_layout);
            indexText = (TextView) itemView.findViewById(R.id.list_item_direct_seller_index);
            nameText = (TextView) itemView.findViewById(R.id.list_item_direct_seller_name);
            soldText = (TextView) itemView.findViewById(R.id.list_item_direct_seller_sold);
            avatarImage = (YzImgView) itemView.findViewById(R.id.list_item_direct_seller_avatar);
            uvText = (TextView) itemView.findViewById(R.id.list_item_direct_seller_uv);
            pvText = (TextView) itemView.findViewById(R.id.list_item_direct_seller_pv);
            bottomDivider = itemView.findViewById(R.id.list_item_direct_seller_my_bottom_view);
        }
    }
}
