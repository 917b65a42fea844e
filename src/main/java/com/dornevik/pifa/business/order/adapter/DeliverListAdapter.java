package com.dornevik.pifa.business.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.contract.TradeDeliverListContract;
import com.dornevik.pifa.business.order.entity.DeliverInfoEntity;
import com.youzan.titan.TitanAdapter;

import java.util.ArrayList;

/**
 * Rows of the deliveries list: package count, the desk's state and the time sent; a tap hands the
 * delivery to the presenter. The list is the presenter's own, changed in place.
 */
public class DeliverListAdapter extends TitanAdapter<DeliverInfoEntity> {
    private final Context context;
    private final TradeDeliverListContract.Presenter presenter;

    public DeliverListAdapter(Context context, ArrayList<DeliverInfoEntity> deliverList,
                              TradeDeliverListContract.Presenter presenter) {
        this.context = context;
        this.presenter = presenter;
        setData(deliverList);
    }

    @Override
    protected RecyclerView.ViewHolder createVHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_trade_deliver, parent, false)) {
        };
    }

    @Override
    protected void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DeliverInfoEntity deliver = getItem(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.deliver_item_num)).setText(context.getString(R.string.pf_trade_my_deliver_num, deliver.num));
        ((TextView) row.findViewById(R.id.deliver_item_state)).setText(deliver.ldesc);
        ((TextView) row.findViewById(R.id.deliver_item_time)).setText(deliver.createdAt);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openDeliverDetails(deliver);
            }
        });
    }
}
