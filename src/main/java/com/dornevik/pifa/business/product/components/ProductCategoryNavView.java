/*
 * Builds a horizontally scrolling row of titled navigation items from a list of names and reports
 * taps on them. setNav copies the names, and refreshNavViews rebuilds every item from that copy
 * through addNavItem and addNavView. As each item is appended, the previous last item has its icon
 * shown and the new one has its icon hidden, so only the final item lacks the icon. Each item's
 * click handler reports its title and the index it had when it was added.
 */
package com.dornevik.pifa.business.product.components;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.pifa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类导航
 */
public class ProductCategoryNavView extends HorizontalScrollView {

    /**
     * Sole child of the scroll view; holds the item views in a horizontal row.
     */
    private LinearLayout navContainer;
    /**
     * One params instance shared by every item: the width wraps the item and the height fills the
     * row.
     */
    private LinearLayout.LayoutParams navItemLayoutParams;
    private NavItemClickListener navItemClickListener;
    /**
     * Own copy of the names last passed to setNav, used each time the row is rebuilt.
     */
    private List<String> navNames = new ArrayList<>();
    /**
     * Items in the order added; its size at add time gives each new item's click position.
     */
    private List<NavItemView> navViews = new ArrayList<>();

    public ProductCategoryNavView(Context context) {
        this(context, null);
    }

    public ProductCategoryNavView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductCategoryNavView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the container to the scroll view's width when the items together are narrower
        // than it.
        setFillViewport(true);
        setWillNotDraw(false);

        navItemLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        navContainer = new LinearLayout(context);
        navContainer.setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout params because HorizontalScrollView is a FrameLayout and lays out its child
        // with them.
        navContainer.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(navContainer);
    }

    public void refreshNavViews() {
        // The views and the list are cleared together so positions restart at 0 for the rebuilt
        // items.
        navContainer.removeAllViews();
        navViews.clear();
        for (int i = 0, size = navNames.size(); i < size; i++) {
            addNavItem(navNames.get(i));
        }
    }

    /**
     * 添加 nav
     *
     * @param navView 导航的view
     */
    void addNavView(NavItemView navView) {
        // Read from the container before the new item is added, so this is the item that was last
        // until now, or null on an empty row. Example: for names A, B, C, adding B shows A's icon
        // and adding C shows B's, leaving only C's hidden.
        NavItemView lastNavView = getLastNavView();
        if (lastNavView != null) {
            lastNavView.setIconVisible(true);
        }
        navView.setIconVisible(false);

        navContainer.addView(navView, navItemLayoutParams);
        // Captured before the add below, so the first item gets 0; for A, B, C a tap on B reports
        // ("B", 1).
        final int position = navViews.size();

        navView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after the items were built still
                // receives taps; with none set the tap is ignored.
                if (navItemClickListener != null) {
                    final String navName = navView.getTitle();
                    navItemClickListener.onNavItemClick(navName, position);
                }
            }
        });
        navViews.add(navView);
    }

    /**
     * 添加 nav
     *
     * @param navName nav title
     */
    void addNavItem(String navName) {
        NavItemView navItem = new NavItemView(getContext());
        navItem.setTitle(navName);
        addNavView(navItem);
    }

    /**
     * 获取最后的导航view
     *
     * @return 最后的导航view
     */
    NavItemView getLastNavView() {
        NavItemView lastNavView = null;
        // Null is returned if the row is empty or its last child is not a NavItemView.
        if (navContainer != null && navContainer.getChildCount() > 0) {
            View view = navContainer.getChildAt(navContainer.getChildCount() - 1);
            if (view instanceof NavItemView) {
                lastNavView = (NavItemView) view;
            }
        }
        return lastNavView;
    }

    public void setNav(@NonNull List<String> navList) {
        navNames.clear();
        // Copying keeps later changes to the caller's list out of later rebuilds.
        navNames.addAll(navList);
        refreshNavViews();
    }

    public void setNavItemClickListener(NavItemClickListener navItemClickListener) {
        this.navItemClickListener = navItemClickListener;
    }

    public interface NavItemClickListener {
        /**
         * 导航点击事件
         *
         * @param navItem 导航名称
         * @param position 点击位置
         */
        void onNavItemClick(String navItem, int position);
    }

    static class NavItemView extends LinearLayout {

        private TextView titleTv;
        private TextView iconTv;

        NavItemView(Context context) {
            super(context);
            // Inflated without attaching, then added as this item's single child; both text views
            // are looked up inside it.
            View rootView = LayoutInflater.from(context).inflate(
                    R.layout.layout_product_category_nav_view, this, false);
            titleTv = (TextView) rootView.findViewById(R.id.product_category_nav_item_title_tv);
            iconTv = (TextView) rootView.findViewById(R.id.product_category_nav_item_icon_tv);
            addView(rootView);
        }

        String getTitle() {
            return titleTv.getText().toString();
        }

        void setTitle(String title) {
            titleTv.setText(title);
        }

        /**
         * GONE rather than INVISIBLE, so a hidden icon takes up no width.
         */
        void setIconVisible(boolean isVisible) {
            iconTv.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }
}
