/*
 * Backs a list view with TradeStatusWrapper items, where each row is a single TextView showing the
 * wrapper's title. Rows are recycled through a holder kept in the view's tag, so the layout is
 * inflated only when the list has no old row to reuse.
 */
package com.dornevik.pifa.business.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.entity.TradeStatusWrapper;

import java.util.List;

public class TradeStatusAdapter extends BaseAdapter {

    private List<TradeStatusWrapper> statuses;

    private LayoutInflater inflater;

    // 初始化数据和参数
    public TradeStatusAdapter(Context context, List<TradeStatusWrapper> statuses) {
        inflater = LayoutInflater.from(context);
        this.statuses = statuses;
    }

    // 获取数据集的大小
    @Override
    public int getCount() {
        return statuses.size();
    }

    // 获取某个数据
    @Override
    public Object getItem(int position) {
        return statuses.get(position);
    }

    // 获取某个数据的id
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    // 获取View对象
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatusViewHolder viewHolder;
        // A new row is inflated and its holder is saved in the tag. A reused row gets its holder
        // back from the tag and skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.trade_more_status_popup_window_textview,
                    parent, false);
            viewHolder = new StatusViewHolder();
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.trade_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StatusViewHolder) convertView.getTag();
        }
        // The text is set on every call because a reused row still shows the title it had before.
        viewHolder.statusText.setText(statuses.get(position).getTitle());
        return convertView;
    }

    class StatusViewHolder {
        TextView statusText;
    }
}
