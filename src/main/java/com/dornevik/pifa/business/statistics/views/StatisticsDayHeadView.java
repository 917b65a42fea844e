/*
 * Shows a row of three day filter radio buttons with an underline under the checked one, plus an
 * overview block of three value and label pairs, and reports which filter was chosen. The
 * constructor inflates the layout into this view, binds the fields, and registers this view as the
 * radio group's listener before checking the first button. onCheckedChanged maps the checked
 * button to an index from 0 to 2. It then slides the previous underline toward the new position
 * or, on the first selection, just shows the new underline, and hands the index to the registered
 * listener. selectedIndex and previousIndex carry the state between calls.
 */
package com.dornevik.pifa.business.statistics.views;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.TypefacedTextView;

/**
 * 数据统计顶部包含时间控制 7天、30天、90天
 */

public class StatisticsDayHeadView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    private Context context;
    private View rootView;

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

    @Bind(R.id.statistics_day7_tag_cbox)
    RadioButton day7cbox;
    @Bind(R.id.statistics_day30_tag_cbox)
    RadioButton day30cbox;
    @Bind(R.id.statistics_day90_tag_cbox)
    RadioButton day90cbox;

    @Bind(R.id.statistics_day7_tag_line)
    View day7LineView;
    @Bind(R.id.statistics_day30_tag_line)
    View day30LineView;
    @Bind(R.id.statistics_day90_tag_line)
    View day90LineView;

    @Bind(R.id.statistics_days_filter_rgroup)
    RadioGroup daysFilterRGroup;
    private OnDayCountSelectedListener dayCountListener;           //监听day被选择变更事件
    /**
     * Underlines in the same order as the indexes 0, 1 and 2 that onCheckedChanged assigns, so an
     * index picks its underline directly.
     */
    View[]                             dayLineViews;

    /**
     * Both start at -1, meaning nothing has been selected yet; previousIndex stays -1 only until
     * the first handled checked change.
     */
    int  selectedIndex  = -1;
    private int previousIndex = -1;

    public StatisticsDayHeadView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing this as the parent with attach true puts the layout's views inside this
        // LinearLayout, and inflate then returns that parent, so rootView is this view itself.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_statistics_head_with_day_count, this, true);
        ButterKnife.bind(this, rootView);

        dayLineViews = new View[]{day7LineView, day30LineView, day90LineView};

        // The listener is registered before the first button is checked, so that check runs
        // onCheckedChanged and shows the first underline. No day listener can be set yet, so that
        // initial selection is never reported to one.
        daysFilterRGroup.setOnCheckedChangeListener(this);
        day7cbox.setChecked(true);      //默认选中
    }

    // 创建滑动动画
    private Animation createSlideAnimation(int fromIndex, int toIndex) {
        // The X delta is measured in widths of the animated view: moving from index 0 to 2 gives
        // 2.0, two underline widths to the right, and from 2 to 0 gives -2.0, two widths left.
        // Fill-after is false, so the view jumps back to its start when the 200 ms run ends.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, (toIndex - fromIndex) * 1.0f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // lastIndex keeps the index being left, because previousIndex is overwritten below while
        // the animation listener that receives it may still be waiting.
        final int lastIndex = previousIndex;
        // A checked id outside the three buttons, including -1 when the group is cleared, matches
        // no case and leaves selectedIndex unchanged. The check below then finds it equal to
        // previousIndex and nothing happens.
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
        }

        // 动画效果
        if (selectedIndex != previousIndex) {
            if (previousIndex != -1) {
                // The animation runs on the old underline, not the new one, and its listener is
                // given this view and the index being left.
                Animation sliderAnim = createSlideAnimation(previousIndex, selectedIndex);

                sliderAnim.setAnimationListener(new DayHeadAnimationListener(this, lastIndex));
                dayLineViews[previousIndex].startAnimation(sliderAnim);
            } else {
                dayLineViews[selectedIndex].setVisibility(View.VISIBLE);
            }

            previousIndex = selectedIndex;

            if (dayCountListener != null) {
                // The value passed is the index 0, 1 or 2, not the number of days; for example,
                // checking the 30 day button reports 1.
                dayCountListener.onDayCountSelected(previousIndex);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setDayCountSelectedChangeListener(OnDayCountSelectedListener listener) {
        dayCountListener = listener;
    }

    public interface OnDayCountSelectedListener {
        void onDayCountSelected(int dayCount);//0 - 7 1 - 30 2 - 90
    }
}
