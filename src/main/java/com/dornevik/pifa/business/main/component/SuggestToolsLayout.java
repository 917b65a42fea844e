/*
 * Configures the expandable grid base class for suggested tools: two for getMaxColumn, one for
 * getMinColumn, 56dp rows and 1dp row padding. The top bar is 0dp high, and expansion, animation
 * and subtitles are all off. Each cell is inflated from layout_marketing_suggest_tools_item and
 * filled with the item's icon, title and description.
 */
package com.dornevik.pifa.business.main.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.main.entity.HomeEntity;
import com.youzan.mobile.uniui.expand.UniExpandableGridLayout;
import com.youzan.yzimg.YzImgView;

/**
 * 建议推广工具
 */
public class SuggestToolsLayout extends UniExpandableGridLayout<HomeEntity.ToolItem> {

    /**
     * These four fields hold only the views of the most recently filled cell, since each
     * fillItemView call overwrites them.
     */
    private YzImgView iconImage;
    private YzImgView topIconImage;
    private TextView titleView2;
    private TextView tipView;

    public SuggestToolsLayout(Context context) {
        super(context);
    }

    public SuggestToolsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getMaxColumn() {
        return 2;
    }

    @Override
    protected int getMinColumn() {
        return 1;
    }

    @Override
    protected int getRowHeightDp() {
        return 56;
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
        // Returned even though getTopBarHeightDp gives a zero-height bar.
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
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is false so the container's layout params apply, while the view is added
        // once, explicitly, at the end; attaching here and calling addView as well would give the
        // child a parent twice.
        View content = inflater.inflate(R.layout.layout_marketing_suggest_tools_item, container, false);

        iconImage = (YzImgView) content.findViewById(R.id.layout_marketing_suggest_item_icon_img);
        topIconImage = (YzImgView) content.findViewById(R.id.layout_marketing_suggest_item_top_icon_img);
        titleView2 = (TextView) content.findViewById(R.id.layout_marketing_suggest_item_title_tv);
        tipView = (TextView) content.findViewById(R.id.layout_marketing_suggest_item_tip_tv);

        iconImage.load(item.iconUrl);
        // The top icon is hidden for every item, whatever the data.
        topIconImage.setVisibility(View.GONE);
        titleView2.setText(item.title);
        // The tip view shows the item's description, because subtitles are disabled in the base
        // class.
        tipView.setText(item.description);

        container.setBackgroundResource(R.drawable.marketing_tools_item_white_bg);
        container.addView(content);

        return container;
    }

}
