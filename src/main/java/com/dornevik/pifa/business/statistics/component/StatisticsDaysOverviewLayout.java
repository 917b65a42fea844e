/*
 * A row of up to four label-and-value columns (left, middle, right and end) separated by three
 * divider lines. Callers fill it with setThreeItems or setFourItems, which take LabelValue entries
 * and decide which columns and dividers show. Callers can also attach click handlers to the first
 * three columns. Both constructors inflate the same layout into this view and bind the fields
 * before any setter can run.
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
import com.dornevik.pifa.business.statistics.entity.LabelValue;
import com.dornevik.pifa.medium.view.TypefacedTextView;

/**
 * 统计
 */
public class StatisticsDaysOverviewLayout extends LinearLayout {
    @BindView(R.id.statistics_overview_left_layout)
    LinearLayout overviewLeftLayout;
    @BindView(R.id.statistics_overview_left_value)
    TypefacedTextView overviewLeftValueTv;
    @BindView(R.id.statistics_overview_left_label)
    TextView overviewLeftLabelTv;
    @BindView(R.id.statistics_overview_right_layout)
    LinearLayout overviewRightLayout;
    @BindView(R.id.statistics_overview_right_value)
    TypefacedTextView overviewRightValueTv;
    @BindView(R.id.statistics_overview_right_label)
    TextView overviewRightLabelTv;
    @BindView(R.id.statistics_overview_middle_layout)
    LinearLayout overviewMiddleLayout;
    @BindView(R.id.statistics_overview_middle_value)
    TypefacedTextView overviewMiddleValueTv;
    @BindView(R.id.statistics_overview_middle_label)
    TextView overviewMiddleLabelTv;

    @BindView(R.id.statistics_overview_line1)
    View overviewLine1;
    @BindView(R.id.statistics_overview_line2)
    View overviewLine2;
    @BindView(R.id.statistics_overview_line3)
    View overviewLine3;

    @BindView(R.id.statistics_overview_end_layout)
    LinearLayout overviewEndLayout;
    @BindView(R.id.statistics_overview_end_value)
    TypefacedTextView overviewEndValueTv;
    @BindView(R.id.statistics_overview_end_label)
    TextView overviewEndLabelTv;


    private Context context;
    private View rootView;

    /**
     * Inflating with attachToRoot true puts the layout's children inside this view, and bind must
     * follow so the ids are found.
     */
    public StatisticsDaysOverviewLayout(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_statistics_data_overview, this, true);
        ButterKnife.bind(this, rootView);
    }

    public StatisticsDaysOverviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_statistics_data_overview, this, true);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Hides all three dividers. A later setThreeItems or setFourItems can make line2 or line3
     * visible again, while line1 stays hidden.
     */
    public void hideDividerLines() {
        overviewLine1.setVisibility(GONE);
        overviewLine2.setVisibility(GONE);
        overviewLine3.setVisibility(GONE);
    }

    /**
     * leftItem and middleItem must not be null, because their fields are read without a check. A
     * null rightItem hides the right column and its divider instead. For example, setThreeItems(a,
     * b, null) shows two columns, and the end column is hidden in every case.
     */
    public void setThreeItems(LabelValue leftItem, LabelValue middleItem, LabelValue rightItem) {
        overviewLeftValueTv.setText(leftItem.value);
        overviewLeftLabelTv.setText(leftItem.label);
        overviewMiddleValueTv.setText(middleItem.value);
        overviewMiddleLabelTv.setText(middleItem.label);
        if (rightItem != null) {
            overviewRightValueTv.setText(rightItem.value);
            overviewRightLabelTv.setText(rightItem.label);
            overviewLine2.setVisibility(VISIBLE);
            overviewRightLayout.setVisibility(VISIBLE);
        } else {
            overviewLine2.setVisibility(GONE);
            overviewRightLayout.setVisibility(GONE);
        }
        //设置第四项不可用
        overviewLine3.setVisibility(GONE);
        overviewEndLayout.setVisibility(GONE);
    }

    /**
     * Every argument must be non-null. The right column and line2 are filled, but their visibility
     * is left as it was. After setThreeItems with a null rightItem they stay hidden until
     * setThreeItems is called again with a right item.
     */
    public void setFourItems(LabelValue leftItem, LabelValue middleItem, LabelValue rightItem, LabelValue endItem) {
        //设置第四项可用
        overviewLine3.setVisibility(VISIBLE);
        overviewEndLayout.setVisibility(VISIBLE);
        //所有项必须有效
        overviewLeftValueTv.setText(leftItem.value);
        overviewLeftLabelTv.setText(leftItem.label);
        overviewMiddleValueTv.setText(middleItem.value);
        overviewMiddleLabelTv.setText(middleItem.label);
        overviewRightValueTv.setText(rightItem.value);
        overviewRightLabelTv.setText(rightItem.label);

        overviewEndValueTv.setText(endItem.value);
        overviewEndLabelTv.setText(endItem.label);
    }

    /**
     * Attaches the handler to the column layout rather than to its text views.
     */
    public void setLeftItemClickListener(OnClickListener listener) {
        overviewLeftLayout.setOnClickListener(listener);
    }

    public void setMiddleItemClickListener(OnClickListener listener) {
        overviewMiddleLayout.setOnClickListener(listener);
    }

    /**
     * When setThreeItems has hidden the right column with GONE, it receives no taps, so this
     * handler does not fire.
     */
    public void setRightItemClickListener(OnClickListener listener) {
        overviewRightLayout.setOnClickListener(listener);
    }

}
