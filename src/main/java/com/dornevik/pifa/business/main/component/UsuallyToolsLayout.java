/*
 * Configures the expandable grid base class for frequently used tools. It fixes four for
 * getMaxColumn, one for getMinColumn and 1dp row padding, with a zero-height top bar in #EEEEEE
 * and no expansion, animation or base-class subtitle. fillItemView builds each cell in code,
 * centered on a white background. The cell holds, in order, a 14sp dark-grey title, a 12sp
 * lighter-grey description and a 40dp square icon.
 */
package com.dornevik.pifa.business.main.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.main.entity.HomeEntity;
import com.squareup.picasso.t;
import com.youzan.mobile.uniui.expand.UniExpandableGridLayout;

/**
 * 常用工具栏
 */
public class UsuallyToolsLayout extends UniExpandableGridLayout<HomeEntity.ToolItem> {

    /**
     * Computed once per instance with the base class's dpToPx; it is both the width and height of
     * the icon.
     */
    private final int itemSize = dpToPx(40);

    public UsuallyToolsLayout(Context context) {
        super(context);
    }

    public UsuallyToolsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getMaxColumn() {
        return 4;
    }

    @Override
    protected int getMinColumn() {
        return 1;
    }

    @Override
    protected int getRowHeightDp() {
        return 0;
    }

    @Override
    protected int getRowPaddingDp() {
        return 1;
    }

    @Override
    protected int getTopBarHeightDp() {
        return 0;
    }

    @Override
    protected int getTopBarColor() {
        return Color.parseColor("#EEEEEE");
    }

    @Override
    protected boolean isExpandable() {
        return false;
    }

    @Override
    protected int getAnimDuration() {
        return 0;
    }

    @Override
    protected boolean isSubTitleEnabled() {
        return false;
    }

    @Override
    protected View fillItemView(LinearLayout container, HomeEntity.ToolItem item) {
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView title = new TextView(getContext());
        title.setLayoutParams(titleParam);
        // 14sp here against 12sp for the subtitle makes the title the more prominent line.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        title.setTextColor(Color.parseColor("#666666"));
        title.setMaxLines(1);
        // Titles are kept to one line and cut at the end with an ellipsis when too long.
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText(item.title);

        LinearLayout.LayoutParams subTitleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 2dp top margin separates the description from the title added just before it.
        subTitleParam.setMargins(0, dpToPx(2), 0, 0);
        TextView subTitle = new TextView(getContext());
        subTitle.setLayoutParams(subTitleParam);
        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        subTitle.setTextColor(Color.parseColor("#999999"));
        subTitle.setMaxLines(1);
        subTitle.setEllipsize(TextUtils.TruncateAt.END);
        // The description is drawn in this cell's own view, because isSubTitleEnabled returns
        // false.
        subTitle.setText(item.description);

        LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(itemSize, itemSize);
        // A 4dp top margin separates the icon from the description above it.
        iconParam.setMargins(0, dpToPx(4), 0, 0);
        ImageView icon = new ImageView(getContext());
        icon.setLayoutParams(iconParam);
        // The chain on t is given item.iconUrl and the image_yz_placeholder resource and ends with
        // this icon view.
        t.b().a(item.iconUrl).a(R.mipmap.image_yz_placeholder).a().a(icon);

        // CENTER gravity centers the three children within the container on both axes.
        container.setGravity(Gravity.CENTER);
        container.setBackgroundResource(R.drawable.marketing_tools_item_white_bg);
        // Children are added as title, description, then icon, which sets their order in the cell.
        container.addView(title);
        container.addView(subTitle);
        container.addView(icon);

        return container;
    }

}
