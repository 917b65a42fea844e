/*
 * A header with three radio buttons, an underline view beneath each button, and a row of overview
 * values. Checking a button runs onCheckedChanged, which maps the button to an index from 0 to 2
 * and slides the old underline toward the new one. When the slide ends, it swaps the two lines'
 * visibility and reports the index to the registered DayCountListener. selectedIndex and
 * previousIndex carry the state between calls, and -1 means nothing has been selected yet.
 */
package com.dornevik.pifa.business.statistics.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.TypefacedTextView;

/**
 * 统计组件(头部带时间筛选器)
 */
public class StatisticsDayHeadView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.statistics_days_filter_rgroup)
    RadioGroup daysFilterRGroup;

    @BindView(R.id.statistics_day7_tag_cbox)
    RadioButton day7cbox;
    @BindView(R.id.statistics_day30_tag_cbox)
    RadioButton day30cbox;
    @BindView(R.id.statistics_day90_tag_cbox)
    RadioButton day90cbox;
    @BindView(R.id.statistics_day7_tag_line)
    View day7LineView;
    @BindView(R.id.statistics_day30_tag_line)
    View day30LineView;
    @BindView(R.id.statistics_day90_tag_line)
    View day90LineView;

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

    /**
     * Index of the checked button, from 0 to 2, or -1 until the first check.
     */
    private int selectedIndex = -1;
    /**
     * Index whose underline is currently shown. It is -1 before the first check, which makes that
     * first check show its line without animating.
     */
    private int previousIndex = -1;
    /**
     * Underlines in button order, so indexes 0, 1 and 2 match the switch in onCheckedChanged.
     */
    private View[] dayLineViews;

    private Context context;
    private View rootView;

    public StatisticsDayHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_statistics_head_with_day_count, this, true);
        ButterKnife.bind(this, rootView);
        // Built after bind, because the line fields are null until bind fills them.
        dayLineViews = new View[]{day7LineView, day30LineView, day90LineView};
        // The listener is attached before the first button is checked, so that check runs
        // onCheckedChanged and shows underline 0. dayCountListener is still null at this point, so
        // the initial selection is not reported.
        daysFilterRGroup.setOnCheckedChangeListener(this);
        day7cbox.setChecked(true);
    }

    /**
     * Moves the old underline sideways by whole multiples of its own width. From 0 to 2 the end X
     * delta is 1 * (2 - 0) = 2 widths, and from 2 to 1 it is -1, one width to the left. With
     * fillAfter false the view returns to its place once the 200 ms run ends.
     */
    private Animation createSlideAnimation(int previousIndex, int selectedIndex) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1 * (selectedIndex - previousIndex),
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Copied because previousIndex is overwritten below, long before the animation ends and
        // needs the old index.
        final int lastIndex = previousIndex;
        switch (checkedId) {
            case R.id.statistics_day7_tag_cbox:
                selectedIndex = 0;
                break;
            case R.id.statistics_day30_tag_cbox:
                selectedIndex = 1;
                break;
            case R.id.statistics_day90_tag_cbox:
                selectedIndex = 2;
                break;
            // An unknown id leaves selectedIndex unchanged. Since selectedIndex equals
            // previousIndex on entry to every call, nothing further happens.
            default:
                break;
        }
        // Checking the current button again is ignored, so the listener hears only real changes.
        if (selectedIndex != previousIndex) {
            if (previousIndex != -1) {
                Animation animation = createSlideAnimation(previousIndex, selectedIndex);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Visibility swaps only after the slide, so during the 200 ms the moving
                        // old line stands in for the new one.
                        dayLineViews[lastIndex].setVisibility(INVISIBLE);
                        dayLineViews[selectedIndex].setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The old line is animated, not the new one, which stays hidden until
                // onAnimationEnd.
                dayLineViews[previousIndex].startAnimation(animation);
            } else {
                dayLineViews[selectedIndex].setVisibility(VISIBLE);
            }
            previousIndex = selectedIndex;
            if (dayCountListener != null) {
                // Reports the new index, from 0 to 2, not a day count.
                dayCountListener.onDayCountSelected(previousIndex);
            }
        }
    }

    private DayCountListener dayCountListener;

    public interface DayCountListener {
        void onDayCountSelected(int dayIndex);
    }

    public void setDayCountSelectedChangeListener(DayCountListener listener) {
        this.dayCountListener = listener;
    }

}
