/*
 * A grid cell for the statistics dashboard that shows one value above one description. Each
 * constructor inflates the same layout into itself and binds the two text views, after which
 * callers fill them through the setters.
 */
package com.dornevik.pifa.business.statistics.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.TypefacedTextView;

/**
 * 统计(首页grid)
 */

public class StatisticsDashboardGridItemView extends LinearLayout {

    @BindView(R.id.statistics_dashboard_grid_item_value)
    TypefacedTextView itemValueTv;
    @BindView(R.id.statistics_dashboard_grid_item_desc)
    TextView itemDescTv;


    private Context context;
    private View rootView;

    /**
     * Both constructors do the same work. Inflating with attachToRoot true adds the layout's
     * children to this view, and ButterKnife.bind must run after that so the ids can be found.
     */
    public StatisticsDashboardGridItemView(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_statistics_dashboard_grid_item, this, true);
        ButterKnife.bind(this, rootView);
    }

    public StatisticsDashboardGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_statistics_dashboard_grid_item, this, true);
        ButterKnife.bind(this, rootView);
    }


    /**
     * The int is treated as a string resource id, unlike the String overload, which sets the text
     * as given.
     */
    public void setItemDescTv(int descResId) {
        this.itemDescTv.setText(descResId);
    }

    public void setItemDescTv(String descStr) {
        this.itemDescTv.setText(descStr);
    }

    public void setItemValue(String value) {
        itemValueTv.setText(value);
    }

}
