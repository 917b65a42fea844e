/*
 * Shows a statistics dashboard: a paged list of per-account stats under a header that is built
 * from a summary and carries sort buttons, with all data decisions left to a presenter. onCreate
 * reads the "interval" argument and constructs an ItemListPresenter with this view. The presenter
 * field itself is filled only through setPresenter or bindPresenter, and onViewReady, initData,
 * loadData, onRefresh and onViewDestroyed all dereference it. The presenter then drives the screen
 * through the header callbacks, showDirectSellers, showContent and the list-status setters. The
 * sortBy field is shared by the radio listener and onRefresh, so the current sort key reaches both
 * re-sorting and pull-to-refresh.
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
import com.dornevik.pifa.business.cash.CashManagerActivity;
import com.dornevik.pifa.business.statistics.contract.OverviewContract;
import com.dornevik.pifa.business.statistics.entity.AccountRankResponse.AccountStats;
import com.dornevik.pifa.business.statistics.entity.StatisticsSummary;
import com.dornevik.pifa.business.statistics.presenter.ItemListPresenter;
import com.dornevik.pifa.business.statistics.component.StatisticsDashboardGridItemView;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerPagerFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.UrlParamUtils;
import com.youzan.titan.TitanAdapter;
import com.youzan.titan.internal.ItemClickSupport;
import com.youzan.yzimg.YzImgView;

import java.util.List;

/**
 * Most overrides either forward a base-class hook to the presenter or carry out a presenter
 * request on the list, the header or a new activity.
 */
public class StatisticsDashboardFragment extends BaseRecyclerPagerFragment<AccountStats>
        implements OverviewContract.OverviewView {


    /**
     * Stays null until setPresenter or bindPresenter runs; the lifecycle hooks below use it
     * without a null check.
     */
    private OverviewContract.OverviewPresenter presenter;
    /**
     * Replaced on every showDirectSellers call; setHeaderVisible dereferences it, so that method
     * must follow at least one showDirectSellers.
     */
    private DirectSellerAdapter directSellerAdapter;
    /**
     * Last key handed to sortDirectSellers: "uv", "pv", "sale" or empty; null until onViewReady or
     * the radio listener assigns it.
     */
    private String sortBy;


    /**
     * The interval is stored under "interval", the key onCreate reads back when it builds the
     * presenter.
     */
    public static StatisticsDashboardFragment newInstance(String interval) {
        Bundle args = new Bundle();
        args.putString("interval", interval);
        StatisticsDashboardFragment fragment = new StatisticsDashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void openCashWithdraw() {
        CashManagerActivity.startCashWithdraw(_mActivity);
    }

    @Override
    public void showMessageRes(int messageId) {

        showToast(messageId);
    }

    @Override
    protected void onViewReady(View convertView, Bundle savedInstanceState) {
        setToolbarVisible(false);
        presenter.showDirectSellers();
        sortBy = "";
    }


    /**
     * Also reached from setPresenter, which casts the untyped contract argument to the overview
     * presenter type first.
     */
    public void bindPresenter(OverviewContract.OverviewPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showHeader(StatisticsSummary summary, String interval) {
        // Builds the full header: pay amount, a seven-cell count grid, the income row and the sort
        // group. It is inflated without a parent and then given to the adapter as a header view.
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_statistics_dashboard_list_header, null);

        TextView payMoneyTv = (TextView) view.findViewById(R.id.statistics_dashboard_grid_pay_amount_value);
        payMoneyTv.setText(summary.payAmount);
        StatisticsDashboardGridItemView goldMessage1 = (StatisticsDashboardGridItemView) view.findViewById(R.id.statistics_dashboard_header_item1_1);
        StatisticsDashboardGridItemView goldMessage2 = (StatisticsDashboardGridItemView) view.findViewById(R.id.statistics_dashboard_header_item1_2);
        StatisticsDashboardGridItemView goldMessage3 = (StatisticsDashboardGridItemView) view.findViewById(R.id.statistics_dashboard_header_item1_3);

        StatisticsDashboardGridItemView goldMessage4 = (StatisticsDashboardGridItemView) view.findViewById(R.id.statistics_dashboard_header_item2_1);
        StatisticsDashboardGridItemView goldMessage5 = (StatisticsDashboardGridItemView) view.findViewById(R.id.statistics_dashboard_header_item2_2);
        StatisticsDashboardGridItemView goldMessage6 = (StatisticsDashboardGridItemView) view.findViewById(R.id.statistics_dashboard_header_item2_3);
        StatisticsDashboardGridItemView goldMessage7 = (StatisticsDashboardGridItemView) view.findViewById(R.id.statistics_dashboard_header_item2_4);

        // Cells are kept in layout order: indices 0–2 are the first row (online, cash, delivery
        // trades) and 3–6 the second (fans, customers, UV, PV). The label and value blocks below
        // must use the same indices.
        StatisticsDashboardGridItemView[] items = {
                goldMessage1,
                goldMessage2,
                goldMessage3,
                goldMessage4,
                goldMessage5,
                goldMessage6,
                goldMessage7
        };

        items[0].setItemDescTv(R.string.statistics_dashboard_online_pay_trades);
        items[1].setItemDescTv(R.string.statistics_dashboard_cash_pay_trades);
        items[2].setItemDescTv(R.string.statistics_dashboard_delivery_trades);
        items[3].setItemDescTv(R.string.statistics_dashboard_increase_fans);
        items[4].setItemDescTv(R.string.statistics_dashboard_increase_customer);
        items[5].setItemDescTv(R.string.statistics_dashboard_uv);
        items[6].setItemDescTv(R.string.statistics_dashboard_pv);


        // Concatenating with "" turns each count into its decimal text; for example, an
        // onlinePayCount of 12 shows as "12".
        items[0].setItemValue(summary.onlinePayCount + "");
        items[1].setItemValue(summary.offlinePayCount + "");
        items[2].setItemValue(summary.expressCount + "");
        items[3].setItemValue(summary.followIncrement + "");
        items[4].setItemValue(summary.customerIncrement + "");
        items[5].setItemValue(summary.totalUv + "");
        items[6].setItemValue(summary.totalPv + "");

        // The income row only notifies the presenter; the fragment does nothing else on this tap.
        view.findViewById(R.id.statistics_dashboard_income_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onIncomeClick();
            }
        });

        // The sort group is wired before the header is added. Its initial selection is therefore
        // made, and sent to the presenter, while the view is still detached.
        setupSortGroup(view, interval);


        adapter.addHeaderView(view);

    }

    /**
     * Shared by both header variants. The listener is attached before the initial setChecked, so
     * that preselection goes to the presenter like a user tap.
     */
    private void setupSortGroup(View view, String interval) {
        RadioGroup sortByGroup = (RadioGroup) view.findViewById(R.id.statistics_dashboard_header_sort_by_group);
        final RadioButton uvButton = (RadioButton) view.findViewById(R.id.statistics_dashboard_header_sort_by_uv);
        final RadioButton pvButton = (RadioButton) view.findViewById(R.id.statistics_dashboard_header_sort_by_pv);
        final RadioButton soldButton = (RadioButton) view.findViewById(R.id.statistics_dashboard_header_sort_by_sold);

        // The order uv, pv, sold must match the indices used inside the listener and the index
        // chosen from interval below.
        final RadioButton[] radioButtons = {
                uvButton,
                pvButton,
                soldButton
        };

        sortByGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Every button is first reset to grey and only the checked one is turned red. An
                // id outside the three buttons leaves the key empty and no button red.
                String templateSortBy = "";
                for (int index = 0; index < radioButtons.length; index++) {
                    radioButtons[index].setTextColor(Color.parseColor("#666666"));
                }

                switch (checkedId) {
                    case R.id.statistics_dashboard_header_sort_by_uv: {

                        radioButtons[0].setTextColor(Color.parseColor("#F44444"));
                        templateSortBy = "uv";
                    }
                    break;
                    case R.id.statistics_dashboard_header_sort_by_pv: {

                        radioButtons[1].setTextColor(Color.parseColor("#F44444"));
                        templateSortBy = "pv";
                    }
                    break;
                    case R.id.statistics_dashboard_header_sort_by_sold: {
                        radioButtons[2].setTextColor(Color.parseColor("#F44444"));
                        templateSortBy = "sale";
                    }
                    break;
                    default:
                        break;
                }

                // The presenter is told whether the sort key stayed the same or changed
                if (templateSortBy.equals(sortBy)) {
                    presenter.refreshDirectSellers(templateSortBy);
                } else {
                    presenter.sortDirectSellers(templateSortBy);
                    // sortBy is updated only after sortDirectSellers. The refresh branch is taken
                    // when the same key is checked again in a newly built header. Example: sortBy
                    // is "pv" and a new header preselects pv, so refreshDirectSellers("pv") runs.
                    sortBy = templateSortBy;
                }
            }
        });

        // interval doubles as the initial sort key: "uv" gives 0, "pv" gives 1, "sale" gives 2,
        // and any other value keeps 0. interval must be non-null, because equals is called on it.
        int index = 0;
        if (interval.equals("uv")) {
            index = 0;
        } else if (interval.equals("pv")) {
            index = 1;
        } else if (interval.equals("sale")) {
            index = 2;
        }

        // Checking the button inside the group fires the listener above, so the preselected key
        // reaches the presenter at once.
        radioButtons[index].setChecked(true);


    }


    @Override
    public void openWebPage(String url) {
        // The session id from UserStorage is added to the URL through
        // UrlParamUtils.appendAccessToken before the in-app web view opens it.
        CustomWebViewActivity.startWithUrl(_mActivity, UrlParamUtils.appendAccessToken(url, UserStorage.getSessionId()));
    }

    @Override
    public void showDirectSellers(List<AccountStats> directSellers) {

        // A new adapter is built over the given list on every call. The click listener reads
        // directSellerAdapter when a tap happens, so it always resolves against the latest list.
        directSellerAdapter = new DirectSellerAdapter(_mActivity, directSellers);
        setAdapter(directSellerAdapter);
        setItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {

                AccountStats accountStats = (AccountStats) directSellerAdapter.getItem(position);
                presenter.showAccountDetail(accountStats);
            }
        });
    }

    @Override
    public void setHeaderVisible(boolean forceHeaderVisible) {
        // Only sets the adapter's highlight flag. Rows already on screen keep their bottom-view
        // state until they are bound again.
        directSellerAdapter.setHighlightFirst(forceHeaderVisible);
    }

    @Override
    public void showContent() {
        // Loading is hidden before the list is told its data changed.
        hideLoading();
        notifyDataChanged();
    }

    @Override
    public void showServiceHeader(StatisticsSummary summary, String interval) {
        // Service variant of the header: it holds only the sort group, and summary is not read.
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_statistics_dashboard_list_header_service, null);

        setupSortGroup(view, interval);

        adapter.addHeaderView(view);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {

        super.hideLoading();
    }

    @Override
    protected void initData() {
        presenter.initData();
    }

    @Override
    public void loadData() {
        presenter.loadData();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onViewDestroyed();
    }

    @Override
    public void showToast(String message) {
        showToastMessage(message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless arguments were set, as newInstance does. The constructed
        // presenter is not stored here.
        String interval = getArguments().getString("interval");

        new ItemListPresenter(this, interval);
    }

    /**
     * Binds account stats rows. The list is kept as given and not copied, so rows show whatever
     * that list holds at bind time.
     */
    static class DirectSellerAdapter extends TitanAdapter<AccountStats> {

        Context context;
        boolean highlightFirst;
        LayoutInflater inflater;

        public DirectSellerAdapter(Context context, List<AccountStats> accountStats) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.data = accountStats;
        }

        @Override
        public long getAdapterItemId(int position) {
            return position;
        }

        @Override
        protected RecyclerView.ViewHolder createVHolder(ViewGroup parent, int viewType) {
            DirectSellerViewHolder viewHolder = new DirectSellerViewHolder(
                    inflater.inflate(R.layout.item_statistics_direct_seller_list, parent, false));
            return viewHolder;
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            AccountStats accountStats = data.get(position);

            ((DirectSellerViewHolder) holder).index.setText(String.valueOf(accountStats.sort));
            ((DirectSellerViewHolder) holder).name.setText(accountStats.nickName);
            ((DirectSellerViewHolder) holder).avatar.setPlaceholderResource(R.mipmap.image_empty);
            ((DirectSellerViewHolder) holder).avatar.loadUrl(accountStats.avatar);

            String sold = String.format(context.getResources().getString(R.string.statistics_seller_amount), accountStats.sale);
            ((DirectSellerViewHolder) holder).sold.setText(sold);

            ((DirectSellerViewHolder) holder).pv.setText(String.format(context.getResources().getString(R.string.statistics_dashboard_pv_title), accountStats.pv));
            ((DirectSellerViewHolder) holder).uv.setText(String.format(context.getResources().getString(R.string.statistics_dashboard_uv_title), accountStats.uv));

            // Bottom view shows under the highlighted first row and under the entry ranked 1
            if (highlightFirst && position == 0) {
                ((DirectSellerViewHolder) holder).bottomView.setVisibility(View.VISIBLE);
            } else if (accountStats.sort == 1) {
                ((DirectSellerViewHolder) holder).bottomView.setVisibility(View.VISIBLE);
            } else {
                ((DirectSellerViewHolder) holder).bottomView.setVisibility(View.GONE);
            }
        }

        public void setHighlightFirst(boolean highlightFirst) {
            this.highlightFirst = highlightFirst;
        }
    }

    /**
     * Looks up each row widget once, when the holder is created, so binding only sets values.
     */
    static class DirectSellerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView index;
        TextView name;
        TextView sold;
        YzImgView avatar;
        TextView uv;
        TextView pv;
        View bottomView;


        public DirectSellerViewHolder(View itemView) {
            super(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.list_item_direct_seller_layout);
            index = (TextView) itemView.findViewById(R.id.list_item_direct_seller_index);
            name = (TextView) itemView.findViewById(R.id.list_item_direct_seller_name);
            sold = (TextView) itemView.findViewById(R.id.list_item_direct_seller_sold);
            avatar = (YzImgView) itemView.findViewById(R.id.list_item_direct_seller_avatar);
            uv = (TextView) itemView.findViewById(R.id.list_item_direct_seller_uv);
            pv = (TextView) itemView.findViewById(R.id.list_item_direct_seller_pv);
            bottomView = itemView.findViewById(R.id.list_item_direct_seller_my_bottom_view);


        }
    }

    @Override
    public void onRefresh() {

        presenter.refreshSummary(sortBy);
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean isRefreshing) {
        setRefreshing(isRefreshing);
    }

    /**
     * The contract passes the presenter untyped. Any other type fails this cast with
     * ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((OverviewContract.OverviewPresenter) presenter);
    }

    @Override
    public void setShowListEmptyView(boolean forceVisible) {

    }
}
