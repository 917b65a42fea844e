/*
 * Bottom navigation bar. setTabs builds one equal-width TabItemView per TabItem in a horizontal
 * row of fixed height, and hands each view the current title colors, badge style and image loader.
 * A tap moves the selection: the old and new tab redraw their title color and icon, then the
 * listener is notified. Badge setters store the value for tabs built later and also push it to the
 * existing children. Title colors and the image loader only reach tabs built by the next setTabs
 * call. Setting the badge resource clears the stored badge text color, and setting the badge text
 * color clears the stored resource.
 */
package com.youzan.mobile.uniui.nav;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.youzan.uniui.R;
import com.youzan.mobile.uniui.util.DensityUtil;
import com.youzan.mobile.uniui.util.image.DefaultImageLoader;
import com.youzan.mobile.uniui.util.image.ImageLoader;
import com.youzan.mobile.uniui.nav.listener.OnTabSelectListener;

import java.util.List;

public class UniNavBottomTabBar extends LinearLayout {

    /**
     * Badge 背景
     */
    private int badgeBackgroundRes;
    private int badgeBgColor;
    private int badgeTextColor;
    private int selectedTitleColor;
    /**
     * 背景
     */
    private int backgroundColor;
    private int unselectedTitleColor;

    private OnTabSelectListener onTabSelectListener;
    /**
     * Starts at 0, so the first tab is drawn selected. The value outlives setTabs, so a rebuild
     * highlights the same index again, or no tab if the new list is shorter.
     */
    private int selectedIndex;
    private List<TabItem> tabs;
    /**
     * 56 dp, converted to pixels once here; setTabs forces the bar to this height.
     */
    private final int tabBarHeight;
    private ImageLoader imageLoader;

    public UniNavBottomTabBar(Context context) {
        this(context, null);
    }

    public UniNavBottomTabBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tabBarHeight = DensityUtil.dpToPx(context, 56);
        imageLoader = new DefaultImageLoader();
        // Defaults until the setters replace them. TabItemView also has its own white and grey
        // fallbacks for badge colors passed as 0.
        unselectedTitleColor = Color.parseColor("#999999");
        selectedTitleColor = Color.parseColor("#666666");
        badgeTextColor = Color.parseColor("#FFFFFF");
        badgeBgColor = Color.parseColor("#999999");
        backgroundColor = Color.parseColor("#FEFEFE");
    }

    /**
     * Returns null for an index out of range or for a child that is not a TabItemView, so the
     * loops below check for null.
     */
    private TabItemView getTabItem(int index) {
        int childCount = getChildCount();
        TabItemView tabItemView = null;
        if (index >= 0 && index < childCount) {
            View view = getChildAt(index);
            if (view instanceof TabItemView) {
                tabItemView = (TabItemView) view;
            }
        }
        return tabItemView;
    }

    /**
     * 设置 tab badge 文字对应的文字
     *
     * @param index 下标
     * @param text  文字
     */
    public void setTabBadgeText(int index, String text) {
        int childCount = getChildCount();
        if (index >= 0 && index < childCount) {
            // The text is written into the TabItem itself, so it survives a later setTabs call
            // that passes the same TabItem objects.
            TabItemView tabItem = getTabItem(index);
            tabItem.setBadgeText(text);
        }
    }

    /**
     * 背景颜色
     *
     * @param backgroundColor 颜色值
     */
    public void setBackground(@ColorInt int backgroundColor) {
        // Overloads View.setBackground(Drawable) with a color. The color is stored so that setTabs
        // applies it again when it rebuilds.
        this.backgroundColor = backgroundColor;
        setBackgroundColor(this.backgroundColor);
    }

    /**
     * 设置Badge背景资源
     *
     * @param badgeBackgroundRes 背景资源
     */
    public void setBadgeBackgroundRes(@DrawableRes int badgeBackgroundRes) {
        this.badgeBackgroundRes = badgeBackgroundRes;
        // With the text color at 0, tabs built afterwards fall back to white badge text in
        // TabItemView. Existing tabs keep their current text color.
        this.badgeTextColor = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TabItemView tabItemView = getTabItem(i);
            if (tabItemView != null) {
                tabItemView.setBadgeBackground(this.badgeBackgroundRes);
            }
        }
    }

    /**
     * 设置Badge背景颜色
     *
     * @param badgeBgColor 颜色值
     */
    public void setBadgeBgColor(@ColorInt int badgeBgColor) {
        // Tabs built later only use this tint if no badge background resource is set, since a
        // positive resource takes priority in TabItemView.
        this.badgeBgColor = badgeBgColor;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TabItemView tabItemView = getTabItem(i);
            if (tabItemView != null) {
                tabItemView.setBadgeBgColor(this.badgeBgColor);
            }
        }
    }

    /**
     * Badge 文字颜色
     *
     * @param badgeTextColor 颜色值
     */
    public void setBadgeTextColor(@ColorInt int badgeTextColor) {
        this.badgeTextColor = badgeTextColor;
        // With the resource at 0, tabs built later take the tinted default-drawable branch, which
        // is the only branch that applies the badge text color.
        this.badgeBackgroundRes = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TabItemView tabItemView = getTabItem(i);
            if (tabItemView != null) {
                tabItemView.setBadgeTextColor(this.badgeTextColor);
            }
        }
    }

    /**
     * 设置图片加载器，用于自定义加载网络链接
     */
    public void setImageLoader(ImageLoader imageLoader) {
        // Each TabItemView keeps the loader it was given when built, so only tabs created by a
        // later setTabs use this one.
        this.imageLoader = imageLoader;
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public void setSelectedTitleColor(@ColorInt int selectedTitleColor) {
        // Stored only; tabs already on screen keep their colors until setTabs rebuilds them.
        this.selectedTitleColor = selectedTitleColor;
    }

    public void setTabs(List<TabItem> tabs) {
        // A null or empty list leaves the current tabs as they are.
        if (tabs != null && !tabs.isEmpty()) {
            removeAllViews();
            setOrientation(HORIZONTAL);
            // Existing params from the parent keep their other fields, such as margins; only width
            // and height are overwritten. New plain params are used if the bar has none yet.
            ViewGroup.LayoutParams barParams = getLayoutParams();
            if (barParams == null) {
                barParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, tabBarHeight);
            } else {
                barParams.width = LayoutParams.MATCH_PARENT;
                barParams.height = tabBarHeight;
            }
            setLayoutParams(barParams);
            setBackgroundColor(backgroundColor);
            this.tabs = tabs;
            int count = this.tabs.size();
            for (int i = 0; i < count; i++) {
                final TabItem tab = this.tabs.get(i);
                // Copied for each pass so that every click listener holds its own tab's index.
                final int position = i;
                final TabItemView tabItem = new TabItemView(getContext(), tab, unselectedTitleColor,
                        selectedTitleColor, i == selectedIndex, imageLoader, badgeTextColor, badgeBgColor,
                        badgeBackgroundRes);
                this.addView(tabItem);
                tabItem.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // selectedIndex still points at the previous tab here, so that tab is
                        // unselected first. Tapping the tab that is already selected unselects and
                        // reselects it, and still calls the listener. Example: tab 0 selected, tap
                        // tab 2: tab 0 goes grey, selectedIndex becomes 2, tab 2 is highlighted,
                        // and the listener gets (2, tab).
                        TabItemView oldItem = getTabItem(selectedIndex);
                        if (oldItem != null) {
                            oldItem.setSelected(false);
                        }
                        selectedIndex = position;
                        tabItem.setSelected(true);
                        if (onTabSelectListener != null) {
                            onTabSelectListener.onTabSelect(selectedIndex, tab);
                        }
                    }
                });
            }
        }
    }

    public void setTitleColor(@ColorInt int unselectedTitleColor) {
        this.unselectedTitleColor = unselectedTitleColor;
    }

    /**
     * One tab cell. It holds its own copies of the colors and loader, and reads the TabItem's
     * icon, title and badge fields each time it redraws.
     */
    static class TabItemView extends FrameLayout {
        ImageView icon;
        TextView title;
        TextView badge;
        private boolean selected;
        private int unselectedTitleColor;
        private int selectedTitleColor;
        private TabItem tab;
        private int badgeTextColor;
        private int badgeBgRes;
        private int badgeBgColor;
        private ImageLoader imageLoader;

        public TabItemView(Context context, TabItem tab, int unselectedTitleColor, int selectedTitleColor,
                           boolean selected, ImageLoader imageLoader, int badgeTextColor,
                           int badgeBgColor, int badgeBgRes) {
            super(context);
            // Width 0 with weight 1 splits the bar equally; with four tabs each gets a quarter of
            // the width.
            LinearLayout.LayoutParams root = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            root.weight = 1.0F;
            setLayoutParams(root);
            // Inflated without attaching to the parent; the item view is added only after the
            // badge background has been set up.
            View itemView = LayoutInflater.from(context).inflate(R.layout.uni_ui_nav_bottom_bar_item,
                    this, false);
            icon = itemView.findViewById(R.id.uni_ui_nav_bottom_bar_item_icon_img);
            title = itemView.findViewById(R.id.uni_ui_nav_bottom_bar_item_title_tv);
            badge = itemView.findViewById(R.id.uni_ui_nav_bottom_bar_item_badge_tv);
            this.unselectedTitleColor = unselectedTitleColor;
            this.selectedTitleColor = selectedTitleColor;
            this.tab = tab;
            //默认的Badge文字颜色
            if (badgeTextColor == 0) {
                badgeTextColor = Color.parseColor("#FFFFFF");
            }
            this.badgeTextColor = badgeTextColor;
            //默认的Badge背景颜色
            if (badgeBgColor == 0) {
                badgeBgColor = Color.parseColor("#999999");
            }
            this.badgeBgColor = badgeBgColor;
            this.badgeBgRes = badgeBgRes;
            this.selected = selected;
            this.imageLoader = imageLoader;
            // A positive resource id wins. Otherwise the default badge drawable is mutated before
            // tinting so the color does not spread to other badges sharing that drawable. Only
            // this branch sets the badge text color.
            if (this.badgeBgRes > 0) {
                badge.setBackgroundResource(this.badgeBgRes);
            } else {
                GradientDrawable bgDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.uni_ui_nav_badge_bg).mutate();
                bgDrawable.setColor(badgeBgColor);
                badge.setBackgroundDrawable(bgDrawable);
                badge.setTextColor(badgeTextColor);
            }
            this.addView(itemView);
            // Draws the first state: icon and title from the selected flag, and the badge from
            // tab.badge.
            updateIcon();
            updateTitle();
            updateBadge();
        }

        public void updateIcon() {
            // Picks the selected or normal pair. A URL that DensityUtil.isEmpty does not flag wins
            // over the resource id.
            String iconUrl = selected ? tab.selectedIconUrl : tab.iconUrl;
            int iconRes = selected ? tab.selectedIconRes : tab.iconRes;
            if (!DensityUtil.isEmpty(iconUrl)) {
                imageLoader.loadImage(getContext(), iconUrl, icon);
            } else {
                imageLoader.loadImage(getContext(), iconRes, icon);
            }
        }

        /**
         * Badge 文字颜色
         *
         * @param badgeTextColor 颜色值
         */
        public void setBadgeTextColor(@ColorInt int badgeTextColor) {
            this.badgeTextColor = badgeTextColor;
            badge.setTextColor(this.badgeTextColor);
        }

        /**
         * 设置 Badge 文字
         *
         * @param text 文字
         */
        public void setBadgeText(String text) {
            // Writes into the shared TabItem, so a rebuild from the same list shows the text
            // again.
            tab.badge = text;
            updateBadge();
        }

        public void updateTitle() {
            title.setTextColor(selected ? selectedTitleColor : unselectedTitleColor);
            title.setText(tab.title);
        }

        /**
         * Sets a flat color as the badge background, replacing any drawable or resource set
         * before.
         */
        public void setBadgeBgColor(@ColorInt int badgeBgColor) {
            this.badgeBgColor = badgeBgColor;
            badge.setBackgroundColor(this.badgeBgColor);
        }

        public void updateBadge() {
            // GONE rather than INVISIBLE, so an empty badge takes no space. The text is still set
            // either way.
            badge.setVisibility(DensityUtil.isEmpty(tab.badge) ? GONE : VISIBLE);
            badge.setText(tab.badge);
        }

        public void setBadgeBackground(@DrawableRes int badgeBgRes) {
            this.badgeBgRes = badgeBgRes;
            // Only the background changes; the badge text color stays as it was.
            badge.setBackgroundResource(this.badgeBgRes);
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
            updateTitle();
            updateIcon();
        }
    }
}
