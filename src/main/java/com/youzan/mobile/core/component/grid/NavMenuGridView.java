/*
 * Lays out menu items as a vertical stack of horizontal rows, three cells per row, each cell an
 * icon loaded by Picasso above a one-line title; a single item gets one larger cell instead.
 * setList stores the items and, once the shared static screenWidth is known, derives cell sizes
 * and layout params before rebuildLayout creates the child views; until then only an empty
 * placeholder child is added. onMeasure records the first positive width into screenWidth and
 * calls setList again, so a list set before the first measure is laid out at that point. A click
 * on a cell reports the cell's index to the registered OnItemClickListener.
 */
package com.youzan.mobile.core.component.grid;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.youzan.mobile.remote.HostOverride;
import com.youzan.mobile.core.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 : 导航菜单网格视图
 */

public class NavMenuGridView extends LinearLayout {

    /**
     * Static, so it is shared by every instance: the first instance measured with a positive width
     * sets it, and later instances skip the placeholder stage.
     */
    public static int screenWidth = 0;

    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * context here.
     */
    private int spacing = DensityUtils.dpToPx(getContext(), 3);  //item之间的间距

    private List<MenuItem> items;

    private OnItemClickListener itemClickListener; //导航图点击监听器

    private int itemWidth = 0;                   //子项宽度

    private int columns = 3;

    private int maxWidth;

    private LinearLayout.LayoutParams wrapParams, itemParams, indentedParams, fullWidthParams;

    /**
     * Static cap on how many items setList keeps; longer lists are cut to their first maxItems
     * entries.
     */
    public static int maxItems = 100; // 允许加载的最大图片数

    /**
     * One cell's data: a drawable or string resource id above zero takes precedence over iconUrl
     * or title.
     */
    public static class MenuItem {
        @DrawableRes
        public int iconRes = 0;
        public String iconUrl = "";
        @StringRes
        public int titleRes = 0;
        public String title = "";
        public int order = 0;
        public String key;

        /**
         * Mixes iconRes, iconUrl, titleRes and title with the usual 31 multiplier, leaving out
         * order and key; createItemView uses the result as the cell's view id, so items with
         * identical fields get the same id.
         */
        @Override
        public int hashCode() {
            int result = iconRes;
            result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
            result = 31 * result + titleRes;
            result = 31 * result + (title != null ? title.hashCode() : 0);
            return result;
        }
    }

    public NavMenuGridView(Context context) {
        super(context);
    }

    public NavMenuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * EXACTLY and AT_MOST both yield the spec size, and UNSPECIFIED yields 0, which onMeasure
     * treats as no width known yet.
     */
    private int resolveSize(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result;
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;

            case MeasureSpec.AT_MOST:
                result = specSize;
                break;

            default:
            case MeasureSpec.UNSPECIFIED:
                result = 0;
                break;
        }
        return result;
    }

    /**
     * current indexes into items; is_grid selects a fixed-width grid cell, otherwise a standalone
     * cell sized from a 300 by 260 pixel box.
     */
    private View createItemView(int current, boolean is_grid) {
        MenuItem item = items.get(current);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dpToPx(getContext(), 16);
        linearLayout.setPadding(0, padding, 0, padding);
        if (is_grid) {
            // Cells in the first column carry no margin and the others a left margin of spacing,
            // so three cells plus two gaps span the width.
            linearLayout.setLayoutParams(current % columns == 0 ? itemParams : indentedParams);
        } else {
            // The 260/300 ratio is kept while clamping the width into range; for example, with
            // maxWidth 720 and itemWidth 354 the width grows to 354 and the height becomes
            // (int)(354 × 0.8667) = 306.
            int max_width = 300;
            int max_height = 260;
            float proportion = (float) max_height / (float) max_width;
            if (max_width > maxWidth) {
                max_width = maxWidth;
                max_height = (int) ((float) max_width * proportion);
            } else if (max_width < itemWidth) {
                max_width = itemWidth;
                max_height = (int) ((float) max_width * proportion);
            }
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(max_width, max_height));
        }
        linearLayout.setId(item.hashCode());
        linearLayout.setOnClickListener(new MenuOnClickListener(current));

        ImageView imageView = new ImageView(getContext());
        // The icon is a square one third of the cell width, for example 118 px when itemWidth is
        // 354.
        int img_width = itemWidth / 3;
        int img_height = itemWidth / 3;
        imageView.setLayoutParams(new ViewGroup.LayoutParams(img_width, img_height));
        linearLayout.addView(imageView);
        if (item.iconRes > 0) {
            Picasso.with(getContext())
                    .load(item.iconRes)
                    .fit()
                    .centerCrop()
                    .into(imageView);
        } else {
            String url;
            if (item.iconUrl.startsWith("/")) {
                url = "file://" + item.iconUrl;
            } else {
                url = item.iconUrl;
            }
            Picasso.with(getContext())
                    .load(HostOverride.rewrite(url))
                    .fit()
                    .centerCrop()
                    .into(imageView);
        }

        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.parseColor("#FF333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(0, DensityUtils.dpToPx(getContext(), 8), 0, 0);
        textView.setMaxLines(1);
        if (item.titleRes > 0) {
            textView.setText(item.titleRes);
        } else {
            textView.setText(item.title);
        }
        linearLayout.addView(textView);
        return linearLayout;
    }

    /**
     * Built from itemWidth, so this must run after itemWidth is computed and before rebuildLayout
     * uses the params.
     */
    private void initLayoutParams() {
        wrapParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        itemParams = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        indentedParams = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        indentedParams.setMargins(spacing, 0, 0, 0);
        fullWidthParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Discards all existing rows on every call, so each setList rebuilds the whole grid from
     * scratch.
     */
    private void rebuildLayout() {
        setOrientation(LinearLayout.VERTICAL);
        removeAllViews();

        // Without a known width the cell sizes would all be 0, so only an empty child is added;
        // the real cells are built when onMeasure later calls setList.
        if (screenWidth == 0) {
            View contentView = new View(getContext());
            addView(contentView);
            return;

        }
        if (null == items || items.size() == 0) {
            return;
        }

        if (items.size() == 1) {
            View contentView = createItemView(0, false);
            addView(contentView);
            return;
        }

        int each = items.size();
        if (each == 4) {
            columns = 3;
        } else {
            columns = 3;
        }
        // Row count is the item count divided by columns, rounded up; 7 items give 7 / 3 + 1 = 3
        // rows.
        int baseEach = each / columns + (each % columns > 0 ? 1 : 0);
        for (int row = 0; row < baseEach; row++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(fullWidthParams);
            if (row != 0) {
                linearLayout.setPadding(0, spacing, 0, 0);
            }

            // Only the last row may be partial; with 7 items it holds 7 % 3 = 1 cell and the other
            // rows hold 3, and cell indexes run row × 3 + col.
            int columnNum = each % columns == 0 ? columns : each % columns;
            if (row != baseEach - 1) {
                columnNum = columns;
            }
            addView(linearLayout);

            for (int col = 0; col < columnNum; col++) {
                View contentView = createItemView(row * columns + col, true);
                linearLayout.addView(contentView);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs only until a positive width is recorded; after that, measuring falls straight
        // through to LinearLayout.
        if (NavMenuGridView.screenWidth == 0) {
            int width = resolveSize(widthMeasureSpec);
            if (width > 0) {
                NavMenuGridView.screenWidth = width;
                if (items != null && items.size()>0){
                    setList(items);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置菜单项列表
     *
     * @param imageList
     */
    public void setList(List<MenuItem> imageList) throws IllegalArgumentException {
        if (imageList == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        // A list within the cap is kept as the caller's own list object; a longer one is copied
        // into a new list holding only the first maxItems entries.
        if (imageList.size() <= maxItems) {
            this.items = imageList;
        } else {
            this.items = new ArrayList<>();
            for (int i = 0; i < maxItems; i++) {
                this.items.add(imageList.get(i));
            }
        }
        if (screenWidth > 0) {
            // Three cells share the width minus two gaps; for example, screenWidth 1080 and
            // spacing 9 give itemWidth (1080 − 18) / 3 = 354 and maxWidth 720.
            itemWidth = (screenWidth - spacing * 2) / 3;
            maxWidth = screenWidth * 2 / 3;
            initLayoutParams();
        }
        rebuildLayout();
    }

    /**
     * 设置点击监听器
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Holds the cell's index at build time and reads itemClickListener only when clicked, so a
     * listener set after setList still receives clicks, and a click with no listener set does
     * nothing.
     */
    private class MenuOnClickListener implements OnClickListener {
        private int position;

        public MenuOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (null != itemClickListener) {
                itemClickListener.onItemClick(v, position);
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * 功能 : 菜单项被点击
         *
         * @param v
         * @param position
         */
        void onItemClick(View v, int position);

    }

}
