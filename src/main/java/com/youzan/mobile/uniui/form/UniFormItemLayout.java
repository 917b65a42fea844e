/*
 * Lays out visible children as one vertical stack under a title strip, and paints the title, a
 * background below it and divider lines around and between the rows. setDividerDrawable fixes
 * dividerHeight and contentTop, the offset where rows begin. onMeasure and onLayout then stack
 * each visible child from contentTop, reserving dividerHeight above it whenever shouldDrawDivider
 * says so. onDraw paints a divider into each reserved gap and one more below the last visible
 * child. GONE children take no space and get no divider, and the top and bottom dividers span the
 * full width while inner ones start at itemPadding.
 */
package com.youzan.mobile.uniui.form;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.youzan.mobile.uniui.common.DensityUtil;
import com.youzan.res.AppResources;

/**
 * 表单的item布局，支持分割线
 */

public class UniFormItemLayout extends ViewGroup {

    /**
     * Pixel height of every divider slot, taken from the drawable's intrinsic height and floored
     * at 0; it is 0 when there is no divider.
     */
    private int dividerHeight;
    private Drawable divider;
    private String title = "";
    private int backgroundColor = DEFAULT_BACKGROUND_COLOR;
    private int titleColor = DEFAULT_TITLE_COLOR;
    private int titleSize;
    private int itemPadding;
    private boolean showDivider = true;
    /**
     * Y offset where the first row starts: title text height plus 8dp, assigned only in
     * setDividerDrawable.
     */
    private int contentTop;
    /**
     * Y of the title baseline, equal to the title's full text height so the ascent fits above it
     * inside the strip.
     */
    private int titleBaseline;

    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#FFFFFF");
    private static final int DEFAULT_TITLE_COLOR = Color.parseColor("#666666");

    public UniFormItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniFormItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UniFormItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.UniFormLayout,
                defStyleAttr, defStyleRes);

        title = typedArray.getString(AppResources.styleable.UniFormLayout_uni_title);
        titleSize = typedArray.getDimensionPixelOffset(AppResources.styleable
                .UniFormLayout_uni_title_size, spToPx(12));
        backgroundColor = typedArray.getColor(AppResources.styleable.UniFormLayout_uni_background, Color.parseColor("#FFFFFF"));
        itemPadding = typedArray.getDimensionPixelSize(AppResources.styleable.UniFormLayout_uni_padding, dpToPx(16));
        // Must follow the titleSize read, because setDividerDrawable derives titleBaseline and
        // contentTop from it. With no uni_divider attribute the drawable is null, equal to the
        // initial field, so the early return leaves both offsets at 0.
        setDividerDrawable(typedArray.getDrawable(AppResources.styleable.UniFormLayout_uni_divider));
        showDivider = typedArray.getBoolean(AppResources.styleable.UniFormLayout_uni_show_divider, true);

        typedArray.recycle();
    }

    /**
     * One line's height at textSize, computed as descent minus ascent and rounded up, using a
     * fresh Paint with the default typeface.
     */
    private int measureTextHeight(float textSize) {
        Paint mPaintText = new Paint();
        mPaintText.setTextSize(textSize);
        Paint.FontMetrics fm = mPaintText.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * True when every child before index is GONE or absent, so index is the first visible child;
     * for index 0 the loop never runs and the result is true.
     */
    private boolean hasNoVisibleChildBefore(int index) {
        for (int i = index - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scans from the end for the last child that is not GONE; returns null when all are gone or
     * there are none.
     */
    private View getLastNonGoneChild() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                return child;
            }
        }
        return null;
    }

    /**
     * Full-width variant used for the top and bottom edges; it relies on divider being set, and
     * setDividerDrawable marks the view will-not-draw when it is null.
     */
    void drawFirstDivider(Canvas canvas, int top) {
        divider.setBounds(0, top, getWidth(), top + dividerHeight);
        divider.draw(canvas);
    }

    /**
     * Decides whether a divider slot sits above the child at index: always for the first visible
     * child and for index == getChildCount() (the bottom edge), otherwise only if showDivider.
     * Example: three visible children with showDivider false get a top and a bottom divider and
     * none between them.
     */
    protected boolean shouldDrawDivider(int index) {
        if (index == getChildCount() || hasNoVisibleChildBefore(index)) {
            return true;
        }
        return showDivider;
    }

    protected int dpToPx(int dp) {
        return DensityUtil.dpToPx(getContext(), dp);
    }

    void drawDivider(Canvas canvas, int top) {
        final int dividerLeft = itemPadding;
        final int dividerRight = getWidth();
        final int dividerTop = top;
        final int dividerBottom = top + dividerHeight;

        divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
        divider.draw(canvas);
    }

    protected int spToPx(int sp) {
        return DensityUtil.spToPx(getContext(), sp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制标题
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(titleSize);
        paint.setColor(titleColor);
        // A missing uni_title leaves title null and nothing is drawn; the text starts at x =
        // itemPadding.
        if (title != null) {
            canvas.drawText(title, itemPadding, titleBaseline, paint);
        }
        // 绘制背景色
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundColor);
        // The background covers only the area below the title strip, so the title sits on whatever
        // is behind this view.
        canvas.drawRect(0, contentTop, getWidth(), getHeight(), paint);

        // 绘制分割线
        final int childCount = getChildCount();
        boolean isFirst = true;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (shouldDrawDivider(i)) {
                    // onLayout put the slot directly above the child, so the child's top minus
                    // dividerHeight is the divider's top.
                    int top = child.getTop() - dividerHeight;
                    //第一条分割线（即整体的顶部）和底部的分割线超出content左右两边
                    if (isFirst) {
                        drawFirstDivider(canvas, top);
                        isFirst = false;
                    } else {
                        drawDivider(canvas, top);
                    }
                }
            }
        }
        // index childCount always passes shouldDrawDivider, so the bottom divider is drawn under
        // the last visible child, or against the bottom edge when every child is gone.
        if (shouldDrawDivider(childCount)) {
            View last = getLastNonGoneChild();
            drawFirstDivider(canvas, last == null ? (getHeight() - dividerHeight) : last.getBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int top = contentTop;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            // 预留分割线位置
            int left = 0;
            // Children sit at x = 0 with their measured width; their inner horizontal spacing
            // comes from the padding set below.
            int right = 0 + (child.getMeasuredWidth() - left);
            // Must follow the same slot rule as onMeasure so the heights add up. Example:
            // contentTop 40, divider 2, first child 100 tall is laid out at 42..142 and the next
            // row starts at 142.
            int childTop = shouldDrawDivider(i) ? top + dividerHeight : top;
            int bottom = childTop + child.getMeasuredHeight();
            child.layout(left, childTop, right, bottom);
            top = bottom;
            // Horizontal padding is pushed onto each child on every layout pass, so it tracks
            // whatever itemPadding holds at that time.
            child.setPadding(itemPadding, 0, itemPadding, 0);
        }
        this.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = getChildCount();
        int width = 0;
        // Height starts at the title strip and each visible child adds its height plus
        // dividerHeight when it has a slot. Example: contentTop 40, divider 2, children 100 and 60
        // with showDivider false give 40+2+100+60 = 202.
        int height = contentTop;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);

            int measuredHeight = 0;
            int measuredWidth = 0;
            if (child != null && child.getVisibility() != GONE) {

                if (shouldDrawDivider(i)) {
                    //预留分割线的位置
                    measuredHeight = dividerHeight;
                }
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                measuredHeight += child.getMeasuredHeight();
                measuredWidth = child.getMeasuredWidth();
            }
            height += measuredHeight;
            // The result width is the widest visible child; the incoming specs reach only the
            // children through measureChild.
            if (measuredWidth > width) {
                width = measuredWidth;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setDivider(@DrawableRes int divider) {
        setDividerDrawable(getResources().getDrawable(divider));
    }

    public void setDividerDrawable(Drawable divider) {
        // The same instance returns at once: offsets are not recomputed and no layout is
        // requested.
        if (divider == this.divider) {
            return;
        }

        this.divider = divider;
        if (divider != null) {
            // getIntrinsicHeight returns -1 for drawables with no size, which the max turns into a
            // 0-high slot.
            dividerHeight = Math.max(0, divider.getIntrinsicHeight());
        } else {
            dividerHeight = 0;
        }
        //分割线上部预留一定高度的空间，用来绘制title
        titleBaseline = measureTextHeight(titleSize);
        // Example: a text height of 17px and 8dp = 24px at density 3 put the first row at y = 41.
        contentTop = titleBaseline + dpToPx(8);
        // With no divider the view is flagged as not drawing, so onDraw, including the title and
        // background, may be skipped.
        setWillNotDraw(this.divider == null);
        requestLayout();
    }

    /**
     * 设置分割线左右的内边距。
     *
     * @param dp 内边距，单位dp，不大于0时使用默认的16dp
     */
    public void setItemPaddingDP(int dp) {
        // The new value is read by the next layout pass and divider draw; this method requests
        // neither.
        if (dp <= 0) {
            itemPadding = dpToPx(16);
        } else {
            itemPadding = dpToPx(dp);
        }
    }

    public void setLayoutTitle(@StringRes int text) {
        title = getContext().getResources().getString(text);
    }

    public void setLayoutTitle(String text) {
        title = text;
    }
}
