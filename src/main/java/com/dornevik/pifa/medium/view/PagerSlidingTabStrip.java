/*
 * Builds one equal-width TextView per adapter page inside a horizontal container and keeps the
 * tabs in step with a pager. setViewPager registers a listener that records the selected page,
 * recolours the tabs and forwards each event to an optional delegate. notifyDataSetChanged
 * rebuilds the tabs from the page titles, and onDraw draws a bar under the tab at the current
 * index. Style setters store the value and reapply it to the existing tabs, so they work before or
 * after the tabs exist.
 */
package com.dornevik.pifa.medium.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one a page of the pager it follows (the adapter's page titles); the current
 * tab is coloured and underlined. A tab click selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnTabClickListener {
        void onClick();
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    /**
     * Gets the pager's events through the strip's own listener, after current has been updated.
     */
    private ViewPager.OnPageChangeListener delegate;
    private OnTabClickListener tabClickListener;
    private int current;
    private int textSize;
    private int textColor = Color.DKGRAY;
    private int selectedTextColor = Color.rgb(0x3D, 0x7B, 0xD6);
    private boolean drawIndicator = true;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the strip's width so the weighted tabs fill it.
        setFillViewport(true);
        // Without this the scroll view, being a layout, skips onDraw and the indicator never
        // shows.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 14sp converted to pixels; the tabs apply it as a pixel size.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        indicatorPaint.setColor(selectedTextColor);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                updateTabs();
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        current = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the adapter's titles. */
    public void notifyDataSetChanged() {
        // Needs setViewPager to have run, as pager is read below; old tabs and their listeners are
        // dropped first.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Copied to a final local so each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // A null title becomes an empty tab label.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabClickListener != null) {
                        // The tab listener runs before the page changes; a change of page then
                        // reaches onPageSelected, which recolours the tabs.
                        tabClickListener.onClick();
                    }
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == current ? selectedTextColor : textColor);
        }
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabs();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        updateTabs();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setDrawTabIndicatorEnable(boolean enable) {
        this.drawIndicator = enable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null when current is past the last tab, which skips the bar.
        View tab = tabsContainer.getChildAt(current);
        if (drawIndicator && tab != null) {
            // A 2dp bar along the bottom edge, spanning the current tab's left and right in
            // container coordinates.
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
