/*
 * Shows a ranked list of goods sales for one interval, under a header that counts trades by
 * payment and delivery type. onCreate reads the "interval" argument and constructs a
 * PagedListPresenter with this view. The presenter field itself is filled only through
 * setPresenter or bindPresenter. onViewReady starts the presenter and routes load-more to it.
 * showSummary creates and fills the header, and showTrades installs a new adapter. The interval
 * string decides the wording in both: "day", "week", "month" and "quarter" are the values
 * recognised.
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
import com.dornevik.pifa.business.order.view.TradeManageActivity;
import com.dornevik.pifa.business.statistics.entity.GoodsSalesResponse.GoodsSales;
import com.dornevik.pifa.business.statistics.entity.LabelValue;
import com.dornevik.pifa.business.statistics.entity.OrderCountStats;
import com.dornevik.pifa.business.statistics.component.StatisticsDaysOverviewLayout;
import com.dornevik.pifa.business.statistics.contract.GoodsContract;
import com.dornevik.pifa.business.statistics.presenter.PagedListPresenter;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerPagerFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.TitanAdapter;
import com.youzan.titan.internal.ItemClickSupport;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.yzimg.YzImgView;

import java.util.List;

/**
 * Overrides either carry out presenter requests on the list and header or forward base-class hooks
 * to the presenter.
 */
public class StatisticsTradesFragment extends BaseRecyclerPagerFragment<GoodsSales>
        implements GoodsContract.GoodsView {

    /**
     * Created on the first showSummary call and reused afterwards; the three child views below are
     * looked up at the same time and are null until then.
     */
    private View headerView;
    private TextView intervalTitle;
    private StatisticsDaysOverviewLayout daysOverview;
    private FormLabelButtonView manageButton;
    /**
     * Stays null until setPresenter or bindPresenter runs; the hooks below use it without a null
     * check.
     */
    private GoodsContract.GoodsPresenter presenter;

    public static StatisticsTradesFragment newInstance(String interval) {
        Bundle args = new Bundle();
        args.putString("interval", interval);
        StatisticsTradesFragment fragment = new StatisticsTradesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void openTradeManager() {
        TradeManageActivity.startTradeManager(_mActivity);
    }

    @Override
    public void showMessageRes(int messageId) {
        showToast(messageId);
    }

    @Override
    protected void onViewReady(View convertView, Bundle savedInstanceState) {
        setToolbarVisible(false);

        // The load-more listener is registered after start(), so load-more requests reach the
        // presenter only once start() has returned.
        presenter.start();

        setLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                presenter.loadMore();
            }
        });

    }

    public void bindPresenter(GoodsContract.GoodsPresenter presenter) {

        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showSummary(OrderCountStats orderCount, String interval) {

        // Only the inflation and the click wiring are guarded. The title and counts are refilled,
        // and addHeaderView is called again with the same view, on every call.
        if (headerView == null) {
            headerView = LayoutInflater.from(_mActivity)
                    .inflate(R.layout.layout_statistics_trades_list_head, null, false);

            intervalTitle = (TextView) headerView.findViewById(R.id.statistics_trade_interval_title);
            manageButton = (FormLabelButtonView) headerView.findViewById(R.id.statistics_trade_manage_item_btn);
            daysOverview = (StatisticsDaysOverviewLayout) headerView.findViewById(R.id.statistics_trade_days_overview_layout);

            manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    presenter.onTradeManageClick();
                }
            });

        }

        // week, month and quarter fill one template with 7, 30 and 90 days, so "month" gives the
        // template formatted with 30. "day" uses a separate yesterday string, and any other value
        // leaves the title empty.
        String intervalText = "";
        if ("week".equals(interval)) {
            intervalText = String.format(_mActivity.getString(R.string.statistics_trades_count_by_days), 7);
        } else if ("month".equals(interval)) {
            intervalText = String.format(_mActivity.getString(R.string.statistics_trades_count_by_days), 30);
        } else if ("quarter".equals(interval)) {
            intervalText = String.format(_mActivity.getString(R.string.statistics_trades_count_by_days), 90);
        } else if ("day".equals(interval)) {
            intervalText = _mActivity.getString(R.string.statistics_trades_count_yesterday);
        }
        intervalTitle.setText(intervalText);

        // Each count becomes decimal text by concatenation; for example, an expressCount of 5
        // shows as "5".
        LabelValue item1 = new LabelValue(_mActivity.getString(R.string.statistics_dashboard_online_pay_trades), orderCount.onlinePayCount + "");
        LabelValue item2 = new LabelValue(_mActivity.getString(R.string.statistics_dashboard_cash_pay_trades), orderCount.offlinePayCount + "");
        LabelValue item3 = new LabelValue(_mActivity.getString(R.string.statistics_dashboard_delivery_trades), orderCount.expressCount + "");

        daysOverview.setThreeItems(item1, item2, item3);

        adapter.addHeaderView(headerView);
    }

    @Override
    public void openWebPage(String url) {
        CustomWebViewActivity.startWithUrl(_mActivity, url);
    }

    @Override
    public void showTrades(List<GoodsSales> tradeList, String interval) {
        // A new adapter is built per call. The click handler looks items up through the inherited
        // adapter field, not adapter1.
        TradeAdapter adapter1 = new TradeAdapter(_mActivity, tradeList, interval);
        setAdapter(adapter1);
        setItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                presenter.onGoodsClick((GoodsSales) adapter.getItem(position));
            }
        });

    }

    @Override
    public void showContent() {
        hideLoading();
        notifyDataChanged();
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
        new PagedListPresenter(this, interval);

    }

    /**
     * Keeps the interval so that each row can pick its sold-count wording.
     */
    static class TradeAdapter extends TitanAdapter<GoodsSales> {

        Context context;
        String interval;
        LayoutInflater inflater;

        public TradeAdapter(Context context, List<GoodsSales> goodsSalesList, String interval) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.data = goodsSalesList;
            this.interval = interval;
        }

        @Override
        public long getAdapterItemId(int position) {
            // Ids are row positions, so they follow list order rather than a particular product.
            return position;
        }

        @Override
        protected RecyclerView.ViewHolder createVHolder(ViewGroup parent, int viewType) {
            TradeViewHolder viewHolder = new TradeViewHolder(
                    inflater.inflate(R.layout.item_statistics_trade_list_item, parent, false));
            return viewHolder;
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The rank shown is position + 1, so it follows list order: the first row shows 1, the
            // tenth 10.
            GoodsSales goodsSales = data.get(position);
            ((TradeViewHolder) holder).indexText.setText("" + (position + 1));
            // The interval must be one of week, month, quarter or day. Otherwise soldTextRes stays
            // -1 and the getString lookup below throws Resources.NotFoundException.
            int soldTextRes = -1;
            if ("week".equals(interval)) {
                soldTextRes = R.string.statistics_trade_sales_count_7day;
            } else if ("month".equals(interval)) {
                soldTextRes = R.string.statistics_trade_sales_count_30day;
            } else if ("quarter".equals(interval)) {
                soldTextRes = R.string.statistics_trade_sales_count_90day;
            } else if ("day".equals(interval)) {
                soldTextRes = R.string.statistics_trade_sales_count_yesterday;
            }
            // The chosen template receives salesCount through String.format, so its placeholder
            // must suit that field's type.
            String soldText = context.getResources().getString(soldTextRes);
            ((TradeViewHolder) holder).sold.setText(String.format(soldText, goodsSales.salesCount));
            ((TradeViewHolder) holder).name.setText(goodsSales.goodsName);
            ((TradeViewHolder) holder).avatar.loadUrl(goodsSales.thumbImage);


            // The last row gets the full-width divider, the others the short one
            if (position == data.size() - 1) {
                ((TradeViewHolder) holder).halfLine.setVisibility(View.GONE);
                ((TradeViewHolder) holder).normalLine.setVisibility(View.VISIBLE);
            } else {
                ((TradeViewHolder) holder).halfLine.setVisibility(View.VISIBLE);
                ((TradeViewHolder) holder).normalLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up each row widget once, when the holder is created, so binding only sets values and
     * visibilities.
     */
    static class TradeViewHolder extends RecyclerView.ViewHolder {
        View normalLine;
        View halfLine;
        TextView indexText;
        YzImgView avatar;
        TextView name;
        TextView sold;

        public TradeViewHolder(View itemView) {
            super(itemView);

            indexText = (TextView) itemView.findViewById(R.id.number);
            avatar = (YzImgView) itemView.findViewById(R.id.pImage);
            name = (TextView) itemView.findViewById(R.id.pName);
            sold = (TextView) itemView.findViewById(R.id.sale_count);
            halfLine = itemView.findViewById(R.id.half_hor_line);
            normalLine = itemView.findViewById(R.id.normal_hor_line);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes to the presenter's refresh with no arguments.
        presenter.refresh();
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
        bindPresenter((GoodsContract.GoodsPresenter) presenter);
    }

    @Override
    public void setShowListEmptyView(boolean forceVisible) {

    }
}
