/*
 * Configures the expandable grid base class to show tool items, each returned as a fixed value:
 * four for getMaxColumn, six for getMinColumn, 10dp row padding and a 40dp top bar. The bar color
 * is 0, which Android reads as fully transparent. Expansion is on with a 300 ms animation, and
 * subtitles are enabled. fillItemView fills each cell that the base class supplies with a 40dp
 * square icon followed by a one-line grey title.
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

public class MarketingToolsLayout extends UniExpandableGridLayout<HomeEntity.ToolItem> {

    /**
     * Computed once per instance with the base class's dpToPx and used for both the icon's width
     * and height.
     */
    private final int itemSize = dpToPx(40);

    public MarketingToolsLayout(Context context) {
        super(context);
    }

    public MarketingToolsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getMaxColumn() {
        return 4;
    }

    @Override
    protected int getMinColumn() {
        return 6;
    }

    @Override
    protected int getRowHeightDp() {
        return 0;
    }

    @Override
    protected int getRowPaddingDp() {
        return 10;
    }

    @Override
    protected int getTopBarHeightDp() {
        return 40;
    }

    @Override
    protected int getTopBarColor() {
        return 0;
    }

    @Override
    protected boolean isExpandable() {
        return true;
    }

    @Override
    protected int getAnimDuration() {
        return 300;
    }

    @Override
    protected boolean isSubTitleEnabled() {
        return true;
    }

    @Override
    protected View fillItemView(LinearLayout container, HomeEntity.ToolItem item) {
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The title is added after the icon, so this 6dp top margin is the gap between them.
        titleParam.setMargins(0, dpToPx(6), 0, 0);
        TextView title = new TextView(getContext());
        title.setLayoutParams(titleParam);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        title.setTextColor(Color.parseColor("#999999"));
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setMaxLines(1);
        // Titles are limited to one line; longer text is cut at the end with an ellipsis.
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText(item.title);

        LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(itemSize, itemSize);
        ImageView icon = new ImageView(getContext());
        icon.setLayoutParams(iconParam);
        // The chain on t is given item.iconUrl and the image_yz_placeholder resource and ends with
        // this icon view.
        t.b().a(item.iconUrl).a(R.mipmap.image_yz_placeholder).a().a(icon);

        // The container comes from the base class; it gets the background and both children and is
        // returned as the same object.
        container.setBackgroundResource(R.drawable.marketing_tools_item_bg);
        container.addView(icon);
        container.addView(title);

        return container;
    }

}
