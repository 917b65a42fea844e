/*
 * Shows a list of trades as rows and turns taps on a row into navigation. getView binds each Trade
 * into a recycled row: status label, buyer name, memo marker, up to two order lines, a price
 * summary and a strip of action buttons. Each button click goes to performButtonAction, which
 * reads the button's action string and either opens a native screen, opens a web view or shows an
 * alert. Taps on the buyer name open a customer profile, and taps on the order lines open the
 * order detail screen. setTrades must supply the list before the adapter is attached, because
 * getCount reads it directly.
 */
package com.dornevik.pifa.business.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.model.Customer;
import com.dornevik.pifa.business.customer.ui.CustomerMemberProfileActivity;
import com.dornevik.pifa.business.order.model.OrderNavigator;
import com.dornevik.pifa.business.order.model.Trade;
import com.dornevik.pifa.business.order.model.TradeButton;
import com.dornevik.pifa.business.order.toolbutton.CustomToolButtonView;
import com.dornevik.pifa.business.order.toolbutton.ToolButton;
import com.dornevik.pifa.business.order.ui.ModifyPriceActivity;
import com.dornevik.pifa.business.order.ui.OrderDetailActivity;
import com.dornevik.pifa.business.order.ui.TradeActionListener;
import com.dornevik.pifa.business.order.ui.TradeCloseActivity;
import com.dornevik.pifa.business.order.ui.TradeCommentEditActivity;
import com.dornevik.pifa.medium.utils.DialogUtil;
import com.dornevik.pifa.medium.utils.ImageLoaderUtils;
import com.dornevik.pifa.medium.utils.PriceFormatter;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TradesListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Trade> trades;
    /**
     * Used to inflate rows, read resources and start activities; the memo, close and
     * finish-on-open paths cast it to Activity, so those paths need an Activity here.
     */
    Context context;
    /**
     * When true, opening an order detail also finishes the hosting activity.
     */
    private boolean finishOnOpen;
    /**
     * Receives the send-goods action, the only button action not handled inside this adapter.
     */
    private TradeActionListener actionListener;

    public TradesListAdapter(Context context, TradeActionListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        actionListener = listener;
    }

    /**
     * Here position is the index of the tapped button within trade.getButtonList(), not the row
     * position. The button's action has the form "type" or "type:name", and its url is passed on
     * as the option for web view and alert actions.
     */
    final void performButtonAction(int position, Trade trade) {
        final List<TradeButton> buttonList = trade.getButtonList();
        final String buttonType = buttonList.get(position).getAction();
        final String buttonOption = buttonList.get(position).getUrl();
        // For example "goto_native:trade_memo" gives type "goto_native" and name "trade_memo";
        // "alert" with no colon gives type "alert" and leaves name as the empty string.
        final String[] splits = buttonType.split(":");
        final String type = splits[0];
        String name = "";
        if (splits.length > 1) {
            name = splits[1];
        }
        // Native names outside the five cases below, and types other than the three checked here,
        // do nothing.
        if ("goto_native".equals(type)) {
            switch (name) {
                case "trade_memo":
                    TradeCommentEditActivity.start((Activity) context, trade);
                    break;
                case "trade_change_price":
                    openModifyPrice(trade);
                    break;
                case "trade_send_goods":
                    actionListener.openSendGoods(trade);
                    break;
                case "trade_close":
                    TradeCloseActivity.start((Activity) context, trade);
                    break;
                case "trade_contract":
                    showContactDialog(trade);
                    break;
                default:
                    break;
            }
        } else if ("goto_webview".equals(type)) {
            // The name part after the colon is passed along with the button url.
            OrderNavigator.openWebView(context, buttonOption, name);
        } else if ("alert".equals(type)) {
            OrderNavigator.showAlert(context, buttonOption);
        }
    }

    /**
     * Puts the same three extras under the same keys as ModifyPriceActivity.startForResult, but
     * starts the screen without asking for a result and with REORDER_TO_FRONT, so an existing
     * instance is brought forward instead of a new one being stacked.
     */
    private void openModifyPrice(Trade trade) {
        final Intent intent = new Intent(context, ModifyPriceActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("MODIFY_PRICE_TID", trade.getTid());
        // Payment and post fee travel as strings built by string concatenation.
        bundle.putString("MODIFY_PRICE_PAYMENT", trade.getPayment() + "");
        bundle.putString("MODIFY_PRICE_POSTFEE", "" + trade.getPostFee());
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }


    private void showContactDialog(Trade trade) {
        // Two choices are offered; what each one does is decided in ContactDialogListener, which
        // receives this adapter and the trade.
        final String[] items = {"发送消息", "拨打电话"};
        DialogUtil.showItemList(context, items, new ContactDialogListener(this, trade));
    }

    /**
     * Passes both the trade id and the whole trade as Gson JSON. OrderDetailActivity reads the
     * JSON under "order_info_item" and, when it is present, skips fetching the trade again.
     */
    private void openOrderDetail(Trade trade) {
        final Gson gson = new Gson();

        final Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("extra_order_id", trade.getTid());
        intent.putExtra("order_info_item", gson.toJson(trade));

        context.startActivity(intent);

        // Runs after startActivity so the detail screen is already launched when the list screen
        // closes.
        if (finishOnOpen) {
            ((Activity) context).finish();
        }

    }

    /**
     * Keeps the given list itself and does not call notifyDataSetChanged, so the caller has to
     * trigger the redraw.
     */
    public void setTrades(List<Trade> trades) {
        this.trades = trades;
    }

    public void setFinishOnOpen(boolean finishOnOpen) {
        this.finishOnOpen = finishOnOpen;
    }

    @Override
    public int getCount() {
        // Requires setTrades to have been called with a non-null list.
        return trades.size();
    }

    @Override
    public Object getItem(int position) {
        return trades.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow a trade if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows look up their child views once and keep them in a ViewHolder stored as the row
        // tag; recycled rows read the holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_trades_list_item, parent, false);
            holder = new ViewHolder();

            holder.clientName = (TextView) convertView.findViewById(R.id.trade_client);
            holder.status = (TextView) convertView.findViewById(R.id.trade_status);
            holder.createdTime = (TextView) convertView.findViewById(R.id.trade_created_time);
            holder.address = (TextView) convertView.findViewById(R.id.trade_address);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.trades_total_num_and_price);
            holder.buyWay = (TextView) convertView.findViewById(R.id.trades_buy_way);
            holder.buttonContainer = (LinearLayout) convertView.findViewById(R.id.button_list_container);
            holder.memoLogo = (ImageView) convertView.findViewById(R.id.memo_logo);
            holder.subTradesContainer = convertView.findViewById(R.id.sub_trades_container);
            holder.separateLine = (View) convertView.findViewById(R.id.container_separate_line);
            holder.firstSubTrade = convertView.findViewById(R.id.first_sub_trade);
            holder.firstSubTradePic = (ImageView) convertView.findViewById(R.id.first_sub_trade_pic);
            holder.firstSubTradeTitle = (TextView) convertView.findViewById(R.id.first_sub_trade_title);
            holder.firstSubTradeSku = (TextView) convertView.findViewById(R.id.first_sub_trade_sku);
            holder.secondSubTrade = convertView.findViewById(R.id.second_sub_trade);
            holder.secondSubTradePic = (ImageView) convertView.findViewById(R.id.second_sub_trade_pic);
            holder.secondSubTradeTitle = (TextView) convertView.findViewById(R.id.second_sub_trade_title);
            holder.secondSubTradeSku = (TextView) convertView.findViewById(R.id.second_sub_trade_sku);
            holder.refundStatus = (TextView) convertView.findViewById(R.id.refund_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Trade trade = trades.get(position);

        // Server status codes map to labels, and both closed codes share one label. Any other code
        // clears the text.
        if ("WAIT_SELLER_SEND_GOODS".equals(trade.getStatus())) {
            holder.status.setText(context.getResources().getString(R.string.trades_list_filter_wait_seller_send_goods));
        } else if ("WAIT_BUYER_CONFIRM_GOODS".equals(trade.getStatus())) {
            holder.status.setText(context.getResources().getString(R.string.trades_list_filter_wait_buyer_confirm_goods));
        } else if ("TRADE_BUYER_SIGNED".equals(trade.getStatus())) {
            holder.status.setText(context.getResources().getString(R.string.trades_list_filter_trade_buyer_signed));
        } else if ("WAIT_BUYER_PAY".equals(trade.getStatus())) {
            holder.status.setText(context.getResources().getString(R.string.trades_list_filter_all_wait_pay));
        } else if ("TRADE_CLOSED".equals(trade.getStatus()) || "TRADE_CLOSED_BY_USER".equals(trade.getStatus())) {
            holder.status.setText(context.getResources().getString(R.string.trades_list_filter_completed));
        } else if ("TRADE_NO_CREATE_PAY".equals(trade.getStatus())) {
            holder.status.setText(context.getResources().getString(R.string.trades_list_filter_no_create_pay));
        } else {
            holder.status.setText("");
        }


        // A trade without fans info shows an empty buyer name.
        holder.clientName.setText(trade.getFansInfo() != null ? trade.getFansInfo().getFansNickName() : "");
        holder.createdTime.setText(trade.getCreated());
        holder.address.setText(trade.getReceiverAddress());
        // remarks
        if (!StringUtils.isEmpty(trade.getTradeMemo())) {
            holder.memoLogo.setVisibility(View.VISIBLE);
        } else {
            holder.memoLogo.setVisibility(View.GONE);
        }
        final List<Trade.TradeOrder> orders = trade.getOrders();
        // At most two order lines are drawn. With 5 orders ordersSize is 2 and rows j=0 and j=1
        // are filled; with 1 order only j=0 runs.
        int ordersSize = 1;
        if (orders != null && orders.size() >= 2) {
            ordersSize = 2;
        }

        if (orders != null && orders.size() > 0) {
            // 0 or 1
            for (int j = 0; j < ordersSize; j++) {
                if (j == 0) {
                    // The second line is hidden before it might be filled at j=1, so a recycled
                    // row that showed two orders loses its second line when this trade has only
                    // one.
                    holder.firstSubTrade.setVisibility(View.VISIBLE);
                    holder.secondSubTrade.setVisibility(View.GONE);
                    holder.firstSubTradeTitle.setText(orders.get(j).getTitle());
                    holder.firstSubTradeSku.setText(orders.get(j).getSkuPropertiesName());
                    ImageLoaderUtils.loadImage(context, holder.firstSubTradePic, orders.get(j).getPicThumbPath(), null, R
                            .mipmap.image_default_empty);
                } else if (j == 1) {// 1
                    holder.secondSubTrade.setVisibility(View.VISIBLE);
                    holder.secondSubTradeTitle.setText(orders.get(j).getTitle());
                    holder.secondSubTradeSku.setText(orders.get(j).getSkuPropertiesName());
                    ImageLoaderUtils.loadImage(context, holder.secondSubTradePic, orders.get(j).getPicThumbPath(), null, R
                            .mipmap.image_default_empty);
                }
            }
        } else {
            // With a null or empty order list both lines are hidden.
            holder.firstSubTrade.setVisibility(View.GONE);
            holder.secondSubTrade.setVisibility(View.GONE);
        }


        // QRCODE trades show only the payment and never the buy-way text; other trades show kinds,
        // quantity and the formatted payment, plus the buy way when it is non-empty.
        if ("QRCODE".equals(trade.getType())) {
            holder.totalPrice.setText(String.format(context.getString(R.string.trades_real_price), trade
                    .getPayment()));
            holder.buyWay.setVisibility(View.GONE);
        } else {
            holder.totalPrice.setText(String.format(context.getString(R.string.trades_total_num_and_price), "" + trade
                    .getGoodsKind(), "" + trade.getNum(), PriceFormatter.format(trade.getPayment())));
            if (StringUtils.isEmpty(trade.getPfBuyWayStr())) {
                holder.buyWay.setVisibility(View.GONE);
            } else {
                holder.buyWay.setVisibility(View.VISIBLE);
                holder.buyWay.setText(String.format(context.getString(R.string.trades_buy_way), trade.getPfBuyWayStr
                        ()));
            }
        }

        //remove all views before we add the new buttons and pass them to the custom tool button view
        holder.buttonContainer.removeAllViews();
        // Every button gets a click handler bound to its index and this row's trade.
        final List<ToolButton> toolButtons = new ArrayList<>();

        // The button strip and its separator line are shown only when the trade has at least one
        // button.
        if (trade.getButtonList().size() > 0) {
            holder.buttonContainer.setVisibility(View.VISIBLE);
            holder.separateLine.setVisibility(View.VISIBLE);
        } else {
            holder.buttonContainer.setVisibility(View.GONE);
            holder.separateLine.setVisibility(View.GONE);
        }
        for (int j = 0; j < trade.getButtonList().size(); j++) {
            // Copies the loop index into a final local so each click handler keeps its own button
            // index.
            final int innerTempI = j;
            toolButtons.add(new ToolButton(null, trade.getButtonList().get(j).getTitle(), trade.getButtonList().get
                    (j).getSubTitle(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performButtonAction(innerTempI, trade);
                }
            }, 0));
        }

        // A new tool-button view is built on each bind and placed into the container that
        // removeAllViews just emptied.
        final CustomToolButtonView toolButtonView = new CustomToolButtonView(this.context);
        toolButtonView.setType(1000);
        toolButtonView.setToolButtons(toolButtons);
        holder.buttonContainer.addView(toolButtonView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .MATCH_PARENT);

        // One listener per bind carries this row's trade, so a recycled row never opens the
        // previous trade.
        TradesListClickListener tradesListClickListener = new TradesListClickListener(trade);
        holder.clientName.setOnClickListener(tradesListClickListener);
        holder.subTradesContainer.setOnClickListener(tradesListClickListener);
        return convertView;
    }

    /**
     * Holds the trade of one bound row and dispatches on the id of the tapped view.
     */
    private class TradesListClickListener implements View.OnClickListener {
        private Trade trade;

        public TradesListClickListener(Trade trade) {
            this.trade = trade;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.trade_client:
                    // The profile screen gets a Customer that carries only the trade's user id.
                    final Customer customer = new Customer();
                    customer.setUserId(trade.getUserId());
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("customer_member", customer);
                    final Intent intent = new Intent(context, CustomerMemberProfileActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                case R.id.sub_trades_container:
                    openOrderDetail(trade);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Cached child views of one row. Each field is filled once when the row is inflated.
     */
    private class ViewHolder {
        TextView clientName;
        TextView createdTime;
        TextView status;
        TextView address;
        TextView totalPrice;
        TextView buyWay;
        LinearLayout buttonContainer;
        View separateLine;
        ImageView memoLogo;
        View subTradesContainer;
        View firstSubTrade;
        View secondSubTrade;
        ImageView firstSubTradePic;
        ImageView secondSubTradePic;
        TextView firstSubTradeTitle;
        TextView secondSubTradeTitle;
        TextView firstSubTradeSku;
        TextView secondSubTradeSku;
        TextView refundStatus;
    }
}
