/*
 * Shows a customer's trades in a RecyclerView through TitanAdapter. createDataViewHolder inflates
 * a row, and its holder caches the child views once. bindDataViewHolder then fills them from the
 * Trade at that position, using format strings from resources for the price, count and order id,
 * and starts a thumbnail load.
 */
package com.dornevik.pifa.business.customer.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.entity.Trade;
import com.youzan.mobile.core.utils.ImageLoader;
import com.youzan.titan.TitanAdapter;
import com.youzan.yzimg.YzImgView;

import java.util.List;

public class CustomerOrderAdapter extends TitanAdapter<Trade> {
    private Context context;

    public CustomerOrderAdapter(final Context context, List<Trade> trades) {
        this.context = context;
        data = trades;
    }

    @Override
    public long getDataItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_customer_order_list_item, parent, false);
        return new CustomerOrderViewHolder(view);
    }

    /**
     * Child views found once per holder so each bind skips findViewById.
     */
    private static class CustomerOrderViewHolder extends RecyclerView.ViewHolder {
        YzImgView image;
        TextView name;            //    商品名
        TextView owner;          //    下单人
        TextView price;          //    单价
        TextView count;          //    数量
        TextView status;        //    订单状态
        TextView orderId;        //    订单号
        TextView tradeTime;     //    交易时间

        private CustomerOrderViewHolder(final View itemView) {
            super(itemView);
            image = (YzImgView) itemView.findViewById(R.id.pImage);
            name = (TextView) itemView.findViewById(R.id.pName);
            owner = (TextView) itemView.findViewById(R.id.pOwner);
            price = (TextView) itemView.findViewById(R.id.pPrice);
            count = (TextView) itemView.findViewById(R.id.pCount);
            status = (TextView) itemView.findViewById(R.id.pStatus);
            orderId = (TextView) itemView.findViewById(R.id.pOrderID);
            tradeTime = (TextView) itemView.findViewById(R.id.pTradeTime);
        }
    }

    @Override
    protected void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomerOrderViewHolder customerOrderViewHolder = (CustomerOrderViewHolder) holder;
        Trade order = data.get(position);
        Resources resources = context.getResources();
        customerOrderViewHolder.status.setText(order.getStatusStr());
        customerOrderViewHolder.name.setText(order.getTitle());
        String receiverName = order.getReceiverName();
        // TextUtils.isEmpty treats null and "" alike, and both show the unknown string.
        if (TextUtils.isEmpty(receiverName)) {
            customerOrderViewHolder.owner.setText(R.string.unknown);
        } else {
            customerOrderViewHolder.owner.setText(receiverName);
        }
        String priceFormat = resources.getString(R.string.order_product_price);
        customerOrderViewHolder.price.setText(String.format(priceFormat, order.getPrice()));
        String countFormat = resources.getString(R.string.order_product_count);
        // The count is turned into a String with + "" before formatting, e.g. 3 becomes "3", so
        // the template receives a String argument.
        customerOrderViewHolder.count.setText(String.format(countFormat, order.getNum() + ""));
        String orderIdFormat = resources.getString(R.string.order_id);
        customerOrderViewHolder.orderId.setText(String.format(orderIdFormat, order.getTid()));
        customerOrderViewHolder.tradeTime.setText(order.getCreated());
        // A fixed suffix is appended to the path, e.g. "p/abc.jpg" becomes
        // "p/abc.jpg!200x200.jpg".
        String picPath = order.getPicPath() + "!200x200.jpg";
        // A new load starts on every bind, so a reused holder gets a fresh request into the same
        // image view.
        ImageLoader.getInstance().with(context).load(picPath).into(customerOrderViewHolder.image).start();
    }
}
