/*
 * Feeds a list view with one row per MarketingCampaign: the campaign's title plus edit, share and
 * delete buttons. Each button click is passed, with that row's campaign, to an optional
 * CampaignActionListener. Rows are inflated once and then reused. Their child views are looked up
 * at inflation, stored in a holder attached as the view's tag, and read back from the tag on
 * reuse. The adapter keeps the caller's list by reference, so getCount and getView always see the
 * caller's current contents.
 */
package com.dornevik.pifa.business.marketing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.marketing.entity.MarketingCampaign;

import java.util.List;

public class CampaignListAdapter extends BaseAdapter {

    private List<MarketingCampaign> items;

    /**
     * Null until setListener is called. Clicks made while it is null are dropped by the null
     * checks in getView.
     */
    private CampaignActionListener listener;

    public CampaignListAdapter(List<MarketingCampaign> list) {
        items = list;
    }

    public void setListener(CampaignActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        CampaignViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_marketing_campaign_list_item, parent, false);
            holder = new CampaignViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.marketing_campaign_title);
            holder.editButton = convertView.findViewById(R.id.marketing_campaign_edit_button);
            holder.shareButton = convertView.findViewById(R.id.marketing_campaign_share_button);
            holder.deleteButton = convertView.findViewById(R.id.marketing_campaign_delete_button);
            convertView.setTag(holder);
        } else {
            holder = (CampaignViewHolder) convertView.getTag();
        }
        // Click listeners are set again on every bind, not only at inflation, because a reused row
        // must report the campaign now at this position. Each listener captures that campaign and
        // reads the listener field only at click time, so a listener set after binding still
        // receives the clicks.
        final MarketingCampaign campaign = items.get(position);
        holder.titleView.setText(campaign.getTitle());
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onEdit(campaign);
                }
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onShare(campaign);
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onDelete(campaign);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    private class CampaignViewHolder {
        TextView titleView;

        View editButton;

        View shareButton;

        View deleteButton;
    }

    public interface CampaignActionListener {
        void onEdit(MarketingCampaign campaign);

        void onShare(MarketingCampaign campaign);

        void onDelete(MarketingCampaign campaign);
    }
}
