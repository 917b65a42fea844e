/*
 * Renders a list of items as a grid of fixed-size cells whose rows can be clipped to one row and
 * animated open or closed. Every view is built in code by rebuild(), which setItems calls.
 * onMeasure calls setItems again once a positive width is known, so that cell sizes can be
 * computed. Subclasses supply the cell content through fillItemView and the sizes, column limit
 * and flags through the abstract getters. expand() and collapse() animate the grid container's
 * height between a one-row height and the full height, and can also animate the subtitle strip.
 * The shared expanded flag decides which icon and label the setters apply right away.
 */
package com.youzan.mobile.uniui.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.youzan.mobile.uniui.expand.listener.ExpandListener;
import com.youzan.mobile.uniui.expand.listener.ItemClickListener;
import com.youzan.mobile.uniui.util.DensityUtil;
import com.youzan.uniui.R;

import java.util.List;

/**
 * 可展开/收起的九宫格布局
 */
public abstract class UniExpandableGridLayout<T> extends FrameLayout {
    /**
     * Cells read this list by index (row * column count + column), and the top bar and grid read
     * its size. setItems must assign it before anything is built.
     */
    public List<T> items;
    /**
     * Width in pixels, captured once by onMeasure. It stays 0 until a measure pass gives a
     * positive size, and it is the basis for itemWidth.
     */
    private int measuredWidth = 0;
    /**
     * Derived in setItems from measuredWidth. It also serves as the row height when getRowHeightDp
     * returns 0, which gives square cells.
     */
    private int itemWidth = 0;
    /**
     * The setters read this flag to choose whether a new icon or label is shown at once. expand,
     * collapse and setItems write it.
     */
    private boolean expanded = false;
    private ExpandListener expandListener;
    @Nullable
    private ItemClickListener<T> itemClickListener;
    private View divider;
    private int topBarBackgroundColor;
    private TextView titleView;
    private TextView subTitleView;
    private String title = "";
    private String subTitle = "";
    private String expandText = "";
    private String collapseText = "";
    private TextView toggleText;
    private ImageView toggleIcon;
    private Drawable expandIcon;
    private Drawable collapseIcon;
    private LinearLayout gridContainer;
    private LinearLayout toggleButton;
    private LinearLayout subTitleContainer;
    /**
     * Used as the divider's top margin and, doubled, subtracted from its height. It also adds to
     * the title's left margin. With a 36dp bar the divider is 36 - 2 * 10 = 16dp tall.
     */
    final private int barPadding = dpToPx(10);

    public UniExpandableGridLayout(Context context) {
        this(context, null);
    }

    /**
     * Loads the default toggle labels and icons from resources. The setters below replace them
     * later.
     */
    public UniExpandableGridLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        expandText = context.getResources().getString(R.string.uni_ui_expand_title_text);
        collapseText = context.getResources().getString(R.string.uni_ui_collapse_title_text);
        expandIcon = context.getResources().getDrawable(R.drawable.ic_uni_ui_expand);
        collapseIcon = context.getResources().getDrawable(R.drawable.ic_uni_ui_collapse);
    }

    /**
     * Each frame writes the animated value into the target's LayoutParams.height and sets the
     * params again so the view is laid out anew. The target must already have layout params, and
     * every view built here sets them.
     */
    private ValueAnimator createHeightAnimator(final View target, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(getAnimDuration());
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.height = value;
                target.setLayoutParams(layoutParams);
            }
        });
        // Keeps the label disabled from start to end of any height animation, including the
        // subtitle ones.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (toggleText != null) {
                    toggleText.setEnabled(true);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (toggleText != null) {
                    toggleText.setEnabled(false);
                }
            }
        });
        return animator;
    }

    /**
     * A true value gives WRAP_CONTENT, which shows every row. A false value clips the grid to one
     * row's height. createContent passes false only when the layout is expandable, so expandable
     * grids start clipped to the first row.
     */
    private View createGridView(boolean expanded) {
        // Stored in a field because expandGrid and collapseGrid animate this same container. Each
        // rebuild replaces it.
        gridContainer = new LinearLayout(getContext());
        gridContainer.setOrientation(LinearLayout.VERTICAL);
        // Clipped height is top padding (dropped when a subtitle bar sits above), plus bottom
        // padding, plus one row. For example, with 30px padding, no subtitle and 240px rows: 30 +
        // 30 + 240 = 300px.
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                expanded ? LinearLayout.LayoutParams.WRAP_CONTENT : getRowPadding() + (isSubTitleEnabled() ? 0 : getRowPadding()) + getRowHeight());
        gridContainer.setLayoutParams(gridParams);
        // The top padding is omitted when the top bar and subtitle sit above the grid, matching
        // the height formula above.
        gridContainer.setPadding(getRowPadding(), isSubTitleEnabled() ? 0 : getRowPadding(), getRowPadding(), getRowPadding());
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int rowCount = getRowCount();
        for (int row = 0; row < rowCount; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            // This per-row top padding is the (rowCount - 1) * itemPadding term that expandGrid
            // adds to the full height.
            if (row > 0) {
                rowLayout.setPadding(0, getItemPadding(), 0, 0);
            }
            rowLayout.setLayoutParams(rowParams);
            // Full rows get getColumnNum cells and the last row gets the remainder. For example, 7
            // items in 5 columns give rows of 5 and 2.
            int columnCount = row == rowCount - 1 ? getColumnCount() : getColumnNum();
            gridContainer.addView(rowLayout);
            int baseIndex = row * getColumnNum();
            for (int column = 0; column < columnCount; column++) {
                // Only the first cell of a row has no left margin, so n cells use (n - 1) item
                // paddings. This matches the itemWidth formula.
                rowLayout.addView(createItemCell(column + baseIndex, column == 0));
            }
        }
        return gridContainer;
    }

    private LinearLayout createItemCell(int index, boolean firstInRow) {
        // Until a width is measured, itemWidth is 0, so these cells are zero-width. When the row
        // height is derived from the width, they are zero-height too.
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(getCalculateItemWidth(), getRowHeight());
        if (!firstInRow) {
            cellParams.setMargins(getItemPadding(), 0, 0, 0);
        }

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        container.setLayoutParams(cellParams);

        final T item = items.get(index);

        // The listener is captured when the cell is built. A listener set afterwards takes effect
        // only after the next setItems.
        if (itemClickListener != null) {
            container.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    itemClickListener.onItemClick(item);
                }
            });
        }
        // The subclass adds its own views into the centered vertical cell container.
        fillItemView(container, item);
        return container;
    }

    protected abstract View fillItemView(LinearLayout parent, T item);

    /**
     * Turns a measure spec into a usable width. UNSPECIFIED maps to 0, so such a pass never
     * captures the width in onMeasure.
     */
    private int measureSpecSize(int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case View.MeasureSpec.UNSPECIFIED: // 0
                size = 0;
                break;
            case View.MeasureSpec.EXACTLY: // 1073741824
                break;
            case View.MeasureSpec.AT_MOST: // -2147483648
                size = Math.max(0, size);
                break;
        }
        return size;
    }

    /**
     * Discards all child views and rebuilds them. In this FrameLayout the divider is added first,
     * so the content is drawn over it, both anchored at the top-left.
     */
    private void rebuild() {
        removeAllViews();
        // A color of 0 from getTopBarColor falls back to white for the whole layout.
        setBackgroundColor(getTopBarColor() != 0 ? getTopBarColor() : Color.parseColor("#FFFFFF"));
        addView(createDivider());
        addView(createContent());
    }

    private View createDivider() {
        divider = new View(getContext());
        int paddingHorizontal = getRowPadding();
        int paddingVertical = barPadding;
        // A 4dp-wide bar inset by the row padding from the left edge.
        LayoutParams dividerParams = new LayoutParams(dpToPx(4), getTopBarHeight() - paddingVertical * 2);
        dividerParams.setMargins(paddingHorizontal, paddingVertical, 0, 0);
        divider.setLayoutParams(dividerParams);
        // Colored by setTopBarBackgroundColor, which is separate from the layout background chosen
        // in rebuild.
        divider.setBackgroundColor(topBarBackgroundColor);
        return divider;
    }

    private View createContent() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The top bar and subtitle exist only when this flag is true. Without them there is no
        // toggle button, and the grid can only be opened by calling expand().
        if (isSubTitleEnabled()) {
            content.addView(createTopBar());
            content.addView(createSubTitleView());
        }
        // Expandable grids start clipped to one row. Other grids wrap all rows.
        content.addView(createGridView(isExpandable() ? false : true));
        return content;
    }

    private View createTopBar() {
        LinearLayout topBar = new LinearLayout(getContext());
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getTopBarHeight()));
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        final int statusPadding = dpToPx(16);
        titleView = new TextView(getContext());
        // Weight 1 lets the title take the spare width, which pushes the toggle button to the
        // right edge.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // Indents the title past the divider, which sits at the row padding plus its 4dp width.
        titleParams.setMargins(getRowPadding() + barPadding, 0, 0, 0);
        titleView.setLayoutParams(titleParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(Color.parseColor("#666666"));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setText(title);

        toggleText = new TextView(getContext());
        LinearLayout.LayoutParams toggleTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        toggleText.setLayoutParams(toggleTextParams);
        toggleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        toggleText.setTextColor(Color.parseColor("#666666"));
        toggleText.setGravity(Gravity.CENTER_VERTICAL);
        toggleText.setPadding(0, 0, dpToPx(8), 0);

        toggleIcon = new ImageView(getContext());
        int iconWidthAndHeight = dpToPx(12);
        LinearLayout.LayoutParams toggleIconParams = new LinearLayout.LayoutParams(iconWidthAndHeight, iconWidthAndHeight);
        toggleIcon.setLayoutParams(toggleIconParams);
        toggleIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Starts with the expand icon, matching the clipped state a fresh build begins in.
        toggleIcon.setImageDrawable(expandIcon);

        toggleButton = new LinearLayout(getContext());
        toggleButton.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams toggleButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getTopBarHeight());
        toggleButton.setLayoutParams(toggleButtonParams);
        toggleButton.setPadding(statusPadding, 0, statusPadding, 0);
        toggleButton.setGravity(Gravity.CENTER_VERTICAL);

        // Shown only when expandable and the items overflow one row. For example, with 5 columns,
        // 5 items hide the button and 6 show it.
        if (isExpandable() && items.size() > getColumnNum()) {
            toggleButton.setVisibility(View.VISIBLE);
            toggleText.setText(expandText);
            toggleButton.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The label is switched before the animation starts. The expanded flag is also
                    // set inside expand/collapse, which the icon and text setters below read.
                    if (expanded) {
                        toggleText.setText(expandText);
                        collapse();
                        expanded = false;
                    } else {
                        toggleText.setText(collapseText);
                        expand();
                        expanded = true;
                    }
                }
            });
        } else {
            toggleButton.setVisibility(View.GONE);
        }
        toggleButton.addView(toggleText);
        toggleButton.addView(toggleIcon);

        topBar.addView(titleView);
        topBar.addView(toggleButton);
        return topBar;
    }

    private View createSubTitleView() {
        subTitleContainer = new LinearLayout(getContext());
        subTitleContainer.setOrientation(LinearLayout.VERTICAL);
        subTitleContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getSubTitleHeight()));
        subTitleContainer.setPadding(dpToPx(16), 0, dpToPx(16), 0);
        LinearLayout.LayoutParams subTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        subTitleView = new TextView(getContext());
        subTitleView.setLayoutParams(subTitleParams);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subTitleView.setTextColor(Color.parseColor("#666666"));
        subTitleView.setGravity(Gravity.CENTER_VERTICAL);
        subTitleView.setText(subTitle);

        subTitleContainer.addView(subTitleView);
        // Starts hidden at its final height. showSubTitle makes it visible and animates it from 0.
        subTitleContainer.setVisibility(View.GONE);
        return subTitleContainer;
    }

    /**
     * A null or whitespace-only subtitle counts as absent.
     */
    private boolean hasSubTitle() {
        return subTitle != null && subTitle.trim().length() > 0;
    }

    private void showSubTitle() {
        // With no subtitle, nothing animates and the container stays GONE.
        if (hasSubTitle()) {
            int start = 0;
            int end = getSubTitleHeight();
            ValueAnimator animator = createHeightAnimator(subTitleContainer, start, end);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Made visible when growth begins so the height change can be seen.
                    subTitleContainer.setVisibility(View.VISIBLE);
                }
            });
            animator.start();
        }
    }

    /**
     * Animates from the one-row height to the full height. With 30px padding, no subtitle, 240px
     * rows, 20px item padding and 2 rows: 300 to 30 + 30 + 20 + 480 = 560px.
     */
    private void expandGrid() {
        int collapsedRowCount = 1;
        int collapsedHeight = getRowPadding() + (isSubTitleEnabled() ? 0 : getRowPadding()) + collapsedRowCount * getRowHeight();
        int expandedRowCount = getRowCount();
        int expandedHeight = getRowPadding() + (isSubTitleEnabled() ? 0 : getRowPadding())
                + (expandedRowCount - 1) * getItemPadding() + expandedRowCount * getRowHeight();
        ValueAnimator animator = createHeightAnimator(gridContainer, collapsedHeight, expandedHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Switching to WRAP_CONTENT at the end lets the grid follow its content rather
                // than stay at the fixed pixel height.
                gridContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                if (expandListener != null) {
                    expandListener.onExpanded();
                }
                if (toggleButton != null) {
                    toggleButton.setEnabled(true);
                }
            }
        });
        // toggleIcon and toggleButton are created together, so checking one covers both. A
        // disabled view does not fire its click listener, which blocks taps until the animation
        // ends.
        if (toggleIcon != null) {
            toggleIcon.setImageDrawable(collapseIcon);
            toggleButton.setEnabled(false);
        }
        animator.start();
    }

    /**
     * Not guarded by hasSubTitle. With no subtitle both heights are 0, and the container simply
     * ends GONE.
     */
    private void hideSubTitle() {
        int start = getSubTitleHeight();
        int end = 0;
        ValueAnimator animator = createHeightAnimator(subTitleContainer, start, end);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                subTitleContainer.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private void collapseGrid() {
        int expandedRowCount = getRowCount();
        int expandedHeight = getRowPadding() + (isSubTitleEnabled() ? 0 : getRowPadding()) + (expandedRowCount - 1) * getItemPadding() + expandedRowCount * getRowHeight();
        int collapsedRowCount = 1;
        int collapsedHeight = getRowPadding() + (isSubTitleEnabled() ? 0 : getRowPadding()) + collapsedRowCount * getRowHeight();
        // Runs the reverse of expandGrid, from the full height down to one row.
        ValueAnimator animator = createHeightAnimator(gridContainer, expandedHeight, collapsedHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restores the same fixed one-row height that createGridView gives a clipped grid.
                gridContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getRowPadding() + (isSubTitleEnabled() ? 0 : getRowPadding()) + getRowHeight()));
                if (expandListener != null) {
                    expandListener.onCollapsed();
                }
                if (toggleButton != null) {
                    toggleButton.setEnabled(true);
                }
            }
        });
        if (toggleIcon != null) {
            toggleIcon.setImageDrawable(expandIcon);
            toggleButton.setEnabled(false);
        }
        animator.start();
    }

    /**
     * Converts dp to pixels through DensityUtil for this view's context.
     */
    protected int dpToPx(int dp) {
        return DensityUtil.dp2px(getContext(), dp);
    }

    /**
     * 九宫格区域的间距，单位dp，小于等于0时为0
     *
     * @return 间距
     */
    protected abstract int getRowPaddingDp();

    /**
     * 顶部Bar的高度，单位dp，最小36
     *
     * @return 高度
     */
    protected abstract int getTopBarHeightDp();

    /**
     * 动画时间，单位ms
     *
     * @return 时间
     */
    protected abstract int getAnimDuration();

    /**
     * 九宫格中单元格的高度，单位dp，为0时宽高相等
     *
     * @return 高度
     */
    protected abstract int getRowHeightDp();

    /**
     * 单元格之间的间距，单位dp，小于等于0时为0
     *
     * @return 单元格padding
     */
    protected abstract int getItemPaddingDp();

    /**
     * 每行最多的列数，不在1~5之间时为5
     *
     * @return 每行最多的列数
     */
    protected abstract int getMaxColumn();

    /**
     * 是否显示顶部Bar和子标题
     *
     * @return 是否显示顶部Bar和子标题
     */
    protected abstract boolean isSubTitleEnabled();

    /**
     * 是否可折叠
     *
     * @return 是否可折叠
     */
    protected abstract boolean isExpandable();

    /**
     * 布局的背景色，为0时使用白色
     *
     * @return 背景色
     */
    protected abstract int getTopBarColor();

    protected int getCalculateItemWidth() {
        return itemWidth;
    }

    /**
     * Number of cells in the last row. For example, 7 items in 5 columns give 2, and 10 items give
     * 5.
     */
    protected int getColumnCount() {
        int itemCount = items.size();
        return itemCount % getColumnNum() == 0 ? getColumnNum() : itemCount % getColumnNum();
    }

    /**
     * Values above 5 or at or below 0 become 5. For example, 7 gives 5, 0 gives 5 and 3 stays 3.
     */
    protected int getColumnNum() {
        return (getMaxColumn() > 5 || getMaxColumn() <= 0) ? 5 : getMaxColumn();
    }

    /**
     * Non-positive dp values give 0 pixels of spacing between cells.
     */
    protected int getItemPadding() {
        return getItemPaddingDp() <= 0 ? 0 : dpToPx(getItemPaddingDp());
    }

    /**
     * Ceiling of items / columns. For example, 7 items in 5 columns give 2 rows, and an empty list
     * gives 0.
     */
    protected int getRowCount() {
        int itemCount = items.size();
        return itemCount / getColumnNum() + (itemCount % getColumnNum() > 0 ? 1 : 0);
    }

    /**
     * A value of 0 reuses the computed cell width, so cells are square.
     */
    protected int getRowHeight() {
        return getRowHeightDp() == 0 ? itemWidth : dpToPx(getRowHeightDp());
    }

    protected int getRowPadding() {
        return getRowPaddingDp() <= 0 ? 0 : dpToPx(getRowPaddingDp());
    }

    /**
     * 32dp when a subtitle text exists, otherwise 0. showSubTitle and hideSubTitle animate to and
     * from this value.
     */
    protected int getSubTitleHeight() {
        return hasSubTitle() ? dpToPx(32) : 0;
    }

    /**
     * Values at or below 36 become 36dp. For example, 20 gives 36dp and 48 gives 48dp.
     */
    protected int getTopBarHeight() {
        return getTopBarHeightDp() <= 36 ? dpToPx(36) : dpToPx(getTopBarHeightDp());
    }

    /**
     * Does not check the current state. Calling it while expanded replays the animation from the
     * one-row height.
     */
    public void expand() {
        Log.d("ExpandableTopBarLayout", "expand");
        expanded = true;
        if (toggleText != null) {
            toggleText.setText(collapseText);
        }
        if (isSubTitleEnabled()) {
            showSubTitle();
        }
        expandGrid();
    }

    /**
     * Like expand, runs unconditionally and starts from the full height whatever the current
     * state.
     */
    public void collapse() {
        Log.d("ExpandableTopBarLayout", "collapse");
        expanded = false;
        if (toggleText != null) {
            toggleText.setText(expandText);
        }
        if (isSubTitleEnabled()) {
            hideSubTitle();
        }
        collapseGrid();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is captured only once, from the first measure pass that yields a positive
        // size. measureSpecSize returns a positive value only for an EXACTLY or AT_MOST spec.
        if (measuredWidth == 0) {
            int measured = measureSpecSize(widthMeasureSpec);
            if (measured > 0) {
                measuredWidth = measured;
                if (items != null && items.size() > 0) {
                    setItems(items);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Shown immediately only while expanded. Otherwise expandGrid applies it the next time the
     * grid opens.
     */
    public void setCollapseIcon(@DrawableRes int resId) {
        collapseIcon = getResources().getDrawable(resId);
        if (this.expanded && toggleIcon != null) {
            toggleIcon.setImageDrawable(collapseIcon);
        }
    }

    /**
     * Resolves the resource and then delegates to the String overload, which decides whether to
     * show it now.
     */
    public void setCollapseText(@StringRes int resId) {
        this.collapseText = getResources().getString(resId);
        setCollapseText(collapseText);
    }

    public void setCollapseText(String text) {
        this.collapseText = text;
        if (expanded && toggleText != null) {
            toggleText.setText(this.collapseText);
        }
    }

    /**
     * Shown immediately only while collapsed. Otherwise collapseGrid applies it when the grid next
     * closes.
     */
    public void setExpandIcon(@DrawableRes int resId) {
        expandIcon = getResources().getDrawable(resId);
        if (!expanded && toggleIcon != null) {
            toggleIcon.setImageDrawable(expandIcon);
        }
    }

    /**
     * Read when each grid animation ends, so it can be set or replaced at any time.
     */
    public void setExpandListener(ExpandListener listener) {
        this.expandListener = listener;
    }

    /**
     * Resolves the resource and then delegates to the String overload.
     */
    public void setExpandText(@StringRes int resId) {
        this.expandText = getResources().getString(resId);
        setExpandText(expandText);
    }

    public void setExpandText(String text) {
        this.expandText = text;
        if (!expanded && toggleText != null) {
            toggleText.setText(this.expandText);
        }
    }

    /**
     * Bound to cells only during a build. It takes effect for cells created by the next setItems.
     */
    public void setItemClickListener(ItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Each call rebuilds all views and resets the toggle label to the expand text. The expanded
     * flag is reset as well.
     */
    public void setItems(List<T> items) {
        // A null list is rejected. An empty list builds a grid with no rows.
        if (items == null) {
            throw new IllegalArgumentException("Item list is null...");
        }
        this.items = items;
        if (measuredWidth > 0) {
            // Width left after both side paddings and the gaps, split evenly. For example, with
            // 1080px width, 30px padding, 20px gaps and 4 columns: (1080 - 60 - 60) / 4 = 240px.
            itemWidth = (measuredWidth - getRowPadding() * 2 - getItemPadding() * (getColumnNum() - 1)) / getColumnNum();
        }
        expanded = false;
        rebuild();
    }

    /**
     * Updates the shown text now and keeps it for the next rebuild. The subtitle strip's height is
     * still set only at build time.
     */
    public void setSubTitle(String subTitle) {
        if (subTitleView != null) {
            subTitleView.setText(subTitle);
        }
        this.subTitle = subTitle;
    }

    /**
     * Updates the shown title if the top bar exists, and keeps the value for the next rebuild.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        this.title = title;
    }

    /**
     * Colors only the divider. The layout background comes from getTopBarColor.
     */
    public void setTopBarBackgroundColor(int color) {
        if (divider != null) {
            divider.setBackgroundColor(color);
        }
        this.topBarBackgroundColor = color;
    }
}
