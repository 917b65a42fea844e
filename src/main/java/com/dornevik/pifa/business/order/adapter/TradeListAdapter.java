/*
 * Binds each Trade to one row of a RecyclerView list: status, buyer nickname, creation time,
 * address, memo icon, at most two order items, a total line and a strip of tool buttons built from
 * the trade's button list. A tool button click goes to handleToolButton, which splits the tool
 * type into a main type and a subtype and then calls the presenter, opens a web view or shows a
 * dialog. Clicks on the buyer text and the order area go through TradesListClickListener to the
 * presenter.
 */
package com.dornevik.pifa.business.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.contract.TradeOperationContract;
import com.dornevik.pifa.business.order.entity.Trade;
import com.dornevik.pifa.business.order.entity.TradeActionHelper;
import com.dornevik.pifa.business.order.entity.TradeTool;
import com.dornevik.pifa.business.order.toolbutton.CustomToolButtonView;
import com.dornevik.pifa.business.order.toolbutton.ToolButton;
import com.youzan.mobile.core.utils.DecimalUtils;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.titan.TitanAdapter;
import com.youzan.yzimg.YzImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows come from the inherited data list. The constructor stores the caller's list object
 * itself, not a copy.
 */
public class TradeListAdapter extends TitanAdapter<Trade> {

    private Context context;
    /**
     * Every click path calls this presenter without a null check, so setPresenter must run before
     * the user can tap a row.
     */
    private TradeOperationContract.OperationPresenter presenter;

    public void setPresenter(TradeOperationContract.OperationPresenter presenter) {
        this.presenter = presenter;
    }

    public TradeListAdapter(Context context, List<Trade> trades) {
        this.context = context;
        this.data = trades;
    }

    @Override
    public long getAdapterItemId(int position) {
        // The id is just the position, so a row's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The row is inflated with attachToRoot false because the RecyclerView adds the row to the
        // parent itself; the parent is passed only for layout params.
        return new TradeViewHolder(inflater.inflate(R.layout.fragment_trades_list_item, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position){
        TradeViewHolder viewHolder = (TradeViewHolder) holder;
        // Final so the anonymous button listener and the row listener can capture it.
        final Trade trade = data.get(position);
        viewHolder.statusText.setText(trade.getStatusStr());
        // A trade without fans info gets an empty string, which also clears a nickname left in a
        // recycled row.
        viewHolder.clientText.setText(trade.getFansInfo() != null ? trade.getFansInfo().getFansNickName() : "");
        viewHolder.createdText.setText(trade.getCreated());
        viewHolder.addressText.setText(trade.getReceiverAddress());
        // Both branches set visibility because the holder is recycled and may still show the
        // previous trade's icon.
        if (!StringUtils.isEmpty(trade.getTradeMemo())) {
            viewHolder.memoIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.memoIcon.setVisibility(View.GONE);
        }

        final List<Trade.TradeOrderItem> orders = trade.getOrders();

        if (orders != null && !orders.isEmpty()) {
            int orderCount = orders.size();
            // The layout has only two item slots. For example, 5 orders give count 2, so the third
            // and later items are never shown.
            int count = orderCount > 2 ? 2 : orderCount;

            for (int i = 0; i < count; i++) {
                Trade.TradeOrderItem orderItem = orders.get(i);

                // The first pass hides the second slot, so a trade with one order does not keep a
                // recycled second item. The i == 1 pass shows that slot again.
                if (i == 0) {
                    viewHolder.firstSubTrade.setVisibility(View.VISIBLE);
                    viewHolder.secondSubTrade.setVisibility(View.GONE);
                    viewHolder.firstSubTradeTitle.setText(orderItem.getTitle());
                    viewHolder.firstSubTradeSku.setText(String.format(context.getResources().getString(R.string.order_product_unit), orderItem.getNum(), orderItem.getUnit()));
                    viewHolder.firstSubTradePic.loadUrl(orderItem.getPicThumbPath());
                } else if (i == 1) {
                    viewHolder.secondSubTrade.setVisibility(View.VISIBLE);
                    viewHolder.secondSubTradeTitle.setText(orderItem.getTitle());
                    viewHolder.secondSubTradeSku.setText(String.format(context.getResources().getString(R.string.order_product_unit), orderItem.getNum(), orderItem.getUnit()));
                    viewHolder.secondSubTradePic.loadUrl(orderItem.getPicThumbPath());
                }
            }
        } else {
            // A null or empty order list hides both slots.
            viewHolder.firstSubTrade.setVisibility(View.GONE);
            viewHolder.secondSubTrade.setVisibility(View.GONE);
        }

        // A cash order shows only the formatted payment and hides the buy way. Other orders show
        // goods kinds, number and payment, with the two counts turned into strings by
        // concatenation.
        if (trade.isCashOrder()) {
            viewHolder.totalText.setText(String.format(context.getString(R.string.trades_real_price),
                    DecimalUtils.formatDecimal(trade.getPayment())));
            viewHolder.buyWayText.setVisibility(View.GONE);
        } else {
            viewHolder.totalText.setText(String.format(context.getString(R.string.trades_total_num_and_price), "" + trade.getGoodsKind(),
                    "" + trade.getNum(), DecimalUtils.formatDecimal(trade.getPayment())));
            // An empty buy way string hides the line instead of formatting an empty value.
            if (StringUtils.isEmpty(trade.getPfBuyWayStr())) {
                viewHolder.buyWayText.setVisibility(View.GONE);
            } else {
                viewHolder.buyWayText.setVisibility(View.VISIBLE);
                viewHolder.buyWayText.setText(String.format(context.getString(R.string.trades_buy_way), trade.getPfBuyWayStr()));
            }
        }

        // The container is cleared first. Without this, each rebind of a recycled row would add
        // one more button view to the strip.
        viewHolder.buttonContainer.removeAllViews();
        List<ToolButton> list = new ArrayList<>();

        // An empty button list hides the button strip and its separator line.
        if (trade.getButtonList().size() > 0) {
            viewHolder.buttonContainer.setVisibility(View.VISIBLE);
            viewHolder.separateLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.buttonContainer.setVisibility(View.GONE);
            viewHolder.separateLine.setVisibility(View.GONE);
        }

        for (int i = 0; i < trade.getButtonList().size(); i++) {
            // The loop variable is copied into a final so the listener can capture it. At click
            // time, handleToolButton reads the tool at that index from the trade's button list
            // again.
            final int index = i;
            ToolButton button = new ToolButton(null, trade.getButtonList().get(index).getToolTitle(), trade.getButtonList().get(index).getToolIcon(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleToolButton(index, trade);
                }
            }, 0);

            list.add(button);
        }

        // A new button view is created on every bind, added to the container, and then filled with
        // the buttons.
        CustomToolButtonView view = new CustomToolButtonView(context);
        viewHolder.buttonContainer.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setToolButtons(list);

        // One listener serves both views and tells them apart by view id.
        TradesListClickListener listener = new TradesListClickListener(trade);
        viewHolder.clientText.setOnClickListener(listener);
        viewHolder.subTradesContainer.setOnClickListener(listener);
    }

    /**
     * Reads the tool type and parameter at the clicked index and splits the type on colons.
     * parts[0] picks the action family and parts[1], if present, picks the action. Any later parts
     * are ignored.
     */
    private void handleToolButton(int index, Trade trade) {
        List<TradeTool> buttonList = trade.getButtonList();
        String toolType = buttonList.get(index).getToolType();
        final String toolParameter = buttonList.get(index).getToolParameter();
        // For example, "goto_native:trade_close" gives mainType "goto_native" and subtype
        // "trade_close", which leads to presenter.closeTrade(trade).
        final String[] parts = toolType.split(":");
        String subtype = "";
        String mainType = parts[0];

        // A type with no colon leaves subtype empty. For "goto_native" the switch then reaches
        // default and nothing happens.
        if (parts.length > 1) {
            subtype = parts[1];
        }

        if ("goto_native".equals(mainType)) {
            // An unknown subtype falls to default and the click does nothing.
            switch (subtype) {
                case "trade_send_goods":
                    presenter.sendGoods(trade);
                    break;

                case "trade_close":
                    presenter.closeTrade(trade);
                    break;

                case "trade_memo":
                    presenter.editTradeMemo(trade);
                    break;

                case "trade_change_price":
                    presenter.changePrice(trade);
                    break;

                case "trade_contract":
                    presenter.contactBuyer(trade);
                    break;

                case "trade_cancel_pack":
                    presenter.cancelPack(trade);
                    break;

                case "trade_pack_taking":
                    presenter.takePack(trade);
                    break;

                case "trade_refund":
                    presenter.refund(trade);
                    break;

                default:
                    break;
            }
        } else if ("goto_webview".equals(mainType)) {
           // The subtype is passed to the web view helper together with the tool parameter. A main
           // type other than the three checked here is ignored.
           TradeActionHelper.openWebView(context, toolParameter, subtype);
        } else if ("alert".equals(mainType)) {
            TradeActionHelper.showDialog(context, toolParameter);
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding does no findViewById calls.
     */
    private static class TradeViewHolder extends RecyclerView.ViewHolder {
        TextView clientText;
        TextView statusText;
        TextView createdText;
        TextView addressText;
        TextView totalText;
        TextView buyWayText;
        ImageView memoIcon;
        LinearLayout buttonContainer;
        View separateLine;
        View subTradesContainer;

        View firstSubTrade;
        YzImgView firstSubTradePic;
        TextView firstSubTradeTitle;
        TextView firstSubTradeSku;

        View secondSubTrade;
        YzImgView secondSubTradePic;
        TextView secondSubTradeTitle;
        TextView secondSubTradeSku;
        TextView refundStatus;

        private TradeViewHolder(View itemView) {
            super(itemView);

            clientText = (TextView) itemView.findViewById(R.id.trade_client);
            statusText = (TextView) itemView.findViewById(R.id.trade_status);
            createdText = (TextView) itemView.findViewById(R.id.trade_created_time);
            addressText = (TextView) itemView.findViewById(R.id.trade_address);
            totalText = (TextView) itemView.findViewById(R.id.trades_total_num_and_price);
            buyWayText = (TextView) itemView.findViewById(R.id.trades_buy_way);
            buttonContainer = (LinearLayout) itemView.findViewById(R.id.button_list_container);
            memoIcon = (ImageView) itemView.findViewById(R.id.memo_logo);
            subTradesContainer = itemView.findViewById(R.id.sub_trades_container);
            separateLine = itemView.findViewById(R.id.container_separate_line);
            firstSubTrade = itemView.findViewById(R.id.first_sub_trade);
            firstSubTradePic = (YzImgView) itemView.findViewById(R.id.first_sub_trade_pic);
            firstSubTradeTitle = (TextView) itemView.findViewById(R.id.first_sub_trade_title);
            firstSubTradeSku = (TextView) itemView.findViewById(R.id.first_sub_trade_sku);
            secondSubTrade = itemView.findViewById(R.id.second_sub_trade);
            secondSubTradePic = (YzImgView) itemView.findViewById(R.id.second_sub_trade_pic);
            secondSubTradeTitle = (TextView) itemView.findViewById(R.id.second_sub_trade_title);
            secondSubTradeSku = (TextView) itemView.findViewById(R.id.second_sub_trade_sku);
            refundStatus = (TextView) itemView.findViewById(R.id.refund_status);
        }
    }

    private class TradesListClickListener implements View.OnClickListener {
        private Trade trade;

        private TradesListClickListener(Trade trade) {
            this.trade = trade;
        }

        @Override
        public void onClick(View view) {
            // Matches the two views this listener is set on in onBindItemViewHolder. Any other id
            // is ignored.
            switch (view.getId()) {
                case R.id.trade_client:
                    presenter.showBuyerProfile(trade);
                    break;

                case R.id.sub_trades_container:
                    presenter.openTradeDetail(trade);
                    break;

                default:
                    break;
            }
        }
    }

}
