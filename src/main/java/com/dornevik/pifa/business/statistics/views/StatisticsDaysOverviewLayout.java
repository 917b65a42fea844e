/*
 * Shows three value and label pairs side by side (left, middle and right) with dividers between
 * them, and lets callers fill them and react to taps on each pair. Either constructor inflates the
 * same layout into this view and binds the fields, so the view is ready whether built in code or
 * from XML. setOverviewData writes the three items and hides the right pair with its divider when
 * the third item is null. Each of the three click setters attaches a listener to one pair's
 * container.
 */
package com.dornevik.pifa.business.statistics.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.statistics.model.StatisticsOverviewItem;
import com.dornevik.pifa.medium.view.TypefacedTextView;

/**
 * 数据概览：左、中、右三项数值及标签
 */

public class StatisticsDaysOverviewLayout extends LinearLayout {
    private Context context;
    private View    rootView;

    @Bind(R.id.statistics_overview_left_layout)
    LinearLayout overviewLeftLayout;
    @Bind(R.id.statistics_overview_left_value)
    TypefacedTextView overviewLeftValueTv;
    @Bind(R.id.statistics_overview_left_label)
    TextView overviewLeftLabelTv;

    @Bind(R.id.statistics_overview_right_layout)
    LinearLayout overviewRightLayout;
    @Bind(R.id.statistics_overview_right_value)
    TypefacedTextView overviewRightValueTv;
    @Bind(R.id.statistics_overview_right_label)
    TextView overviewRightLabelTv;

    @Bind(R.id.statistics_overview_middle_layout)
    LinearLayout overviewMiddleLayout;
    @Bind(R.id.statistics_overview_middle_value)
    TypefacedTextView overviewMiddleValueTv;
    @Bind(R.id.statistics_overview_middle_label)
    TextView overviewMiddleLabelTv;

    @Bind(R.id.statistics_overview_line1)
    View overviewLine1;
    @Bind(R.id.statistics_overview_line2)
    View overviewLine2;

    public StatisticsDaysOverviewLayout(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_statistics_data_overview, this, true);
        // Binding has to follow the inflation, since the views are looked up inside rootView,
        // which holds the inflated children.
        ButterKnife.bind(this, rootView);
    }

    public StatisticsDaysOverviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_statistics_data_overview, this, true);
        ButterKnife.bind(this, rootView);
    }

    /**
     * 设置概览数据，右侧数据为空时隐藏右侧项
     */
    public void setOverviewData(StatisticsOverviewItem item, StatisticsOverviewItem item1, StatisticsOverviewItem item2) {
        // 左侧数据
        overviewLeftValueTv.setText(item.value);
        // Left and middle items are read without a null check, so item and item1 must be non-null;
        // only item2 may be null.
        overviewLeftLabelTv.setText(item.label);

        // 中间数据
        overviewMiddleValueTv.setText(item1.value);
        overviewMiddleLabelTv.setText(item1.label);

        // 右侧数据
        if (item2 != null) {
            overviewRightValueTv.setText(item2.value);
            overviewRightLabelTv.setText(item2.label);
            // Showing both the divider and the layout undoes the hiding done by an earlier call
            // with a null item2.
            overviewLine2.setVisibility(View.VISIBLE);
            overviewRightLayout.setVisibility(View.VISIBLE);
        } else {
            // A null item2 hides the right item and the divider before it. A later call with a
            // non-null item2 shows them again.
            overviewLine2.setVisibility(View.GONE);
            overviewRightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 各项点击监听事件
     */
    public void setLeftItemClickListener(OnClickListener clickListener) {
        // The listener goes on the pair's container layout rather than on its value or label text
        // view; passing null clears it.
        overviewLeftLayout.setOnClickListener(clickListener);
    }

    public void setMiddleItemClickListener(OnClickListener clickListener) {
        overviewMiddleLayout.setOnClickListener(clickListener);
    }

    public void setRightItemClickListener(OnClickListener clickListener) {
        // While the right pair is hidden by a null item2 it receives no taps, but the listener
        // stays attached and works again once the pair is shown.
        overviewRightLayout.setOnClickListener(clickListener);
    }
}
