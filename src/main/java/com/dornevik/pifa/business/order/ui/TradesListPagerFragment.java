/*
 * Shows trade statuses as pager tabs plus a "more status" menu. splitStatuses puts up to four
 * statuses on tabs, or only the first three when there are more, and moves the rest into
 * overflowStatuses. onCreateView wires the view pager, tab strip and menu. Tapping the menu opens
 * a popup list of overflow statuses handled by TradesMoreStatusItemClickListener, and an overflow
 * pick shows a TradeActionListener list in a separate container over the pager. A tab click calls
 * resetMoreStatus to remove that list. selectStatus records a pending tab index, which is applied
 * once the pager exists.
 */
package com.dornevik.pifa.business.order.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.model.TradeStatusItem;
import com.dornevik.pifa.business.order.adapter.TradeStatusAdapter;
import com.dornevik.pifa.business.order.adapter.TradesPagerAdapter;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.utils.DensityUtils;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;
import com.dornevik.pifa.medium.view.PagingEnableConfigurableViewPager;

import java.util.ArrayList;
import java.util.List;

public class TradesListPagerFragment extends BaseFragment implements
        View.OnClickListener {
    private PagingEnableConfigurableViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    private TradesPagerAdapter pagerAdapter;

    /**
     * This is the full list given to newInstance; onCreate substitutes an empty list when none was
     * given.
     */
    private List<TradeStatusItem> tradeStatuses;
    private List<TradeStatusItem> visibleStatuses;

    private View moreStatusContainer;
    private View moreStatusMenuView;
    private View pagerSlidingView;
    TextView moreStatusText;
    PopupWindow popupWindow;
    private ImageView moreStatusIcon;
    private ImageView moreStatusIndicator;

    private TradeActionListener moreStatusFragment;

    /**
     * This is true while an overflow status list is shown. selectMoreStatus and resetMoreStatus
     * keep it in step with the tab indicator and with moreStatusFragment.
     */
    private boolean moreStatusActive = false;

    /**
     * pendingSelect and pendingIndex let selectStatus be called before onCreateView;
     * applyPendingSelection moves the pager once viewPager exists.
     */
    private boolean pendingSelect = false;
    private int pendingIndex = 0;

    List<TradeStatusItem> overflowStatuses;

    /**
     * Statuses are split at once so both lists exist before onCreate, which splits the same list
     * again.
     */
    public static TradesListPagerFragment newInstance(
            List<TradeStatusItem> tradeStatuses) {
        TradesListPagerFragment fragment = new TradesListPagerFragment();
        fragment.tradeStatuses = tradeStatuses;
        fragment.splitStatuses();
        return fragment;
    }

    private void selectMoreStatus(TradeStatusItem item) {
        // Only the first overflow pick moves the pager to the last visible tab and hides the tab
        // indicator; later picks just replace the list fragment.
        if (!moreStatusActive) {
            viewPager.setCurrentItem(
                    visibleStatuses.size() - 1);
            tabStrip.setDrawTabIndicatorEnable(false);
        }
        moreStatusActive = true;
        moreStatusText.setTextColor(activity
                .getResources().getColor(
                        R.color.pager_sliding_tab_strip_selected_text));
        moreStatusIndicator.setVisibility(View.VISIBLE);
        moreStatusIcon.setVisibility(View.VISIBLE);
        // A new list fragment is created for each pick; resetMoreStatus removes the current one.
        moreStatusFragment = TradeActionListener.newInstance();

        Bundle bundle = new Bundle();
        bundle.putString("TradesListFragment_TRADE_TYPE", item.getTradeType());
        bundle.putString("TradesListFragment_TRADE_STATUS", item.getTradeStatus());
        bundle.putLong("TradesListFragment_FANS_ID", 0);
        bundle.putBoolean("TradesListFragment_SEARCH_MODE", false);
        moreStatusFragment.setArguments(bundle);

        getFragmentManager().beginTransaction()
                .replace(R.id.more_status_fragment_container, moreStatusFragment).commit();

        moreStatusContainer.setVisibility(View.VISIBLE);
    }

    private void updateMoreStatusMenu() {
        // The menu is hidden when nothing overflows, that is, when there are four or fewer
        // statuses.
        if (overflowStatuses.size() == 0) {
            moreStatusMenuView.setVisibility(View.GONE);
        } else {
            moreStatusMenuView.setVisibility(View.VISIBLE);
        }
        moreStatusMenuView.setOnClickListener(this);
    }

    private void splitStatuses() {
        visibleStatuses = new ArrayList<TradeStatusItem>();
        overflowStatuses = new ArrayList<TradeStatusItem>();
        // Example: four statuses all become tabs with no overflow, while six statuses give tabs 0
        // to 2 and overflow 3 to 5.
        if (tradeStatuses.size() <= 4) {
            visibleStatuses.addAll(tradeStatuses);
        } else {
            for (int i = 0; i < tradeStatuses.size(); i++) {
                if (i < 3) {
                    visibleStatuses.add(tradeStatuses.get(i));
                } else {
                    overflowStatuses.add(tradeStatuses.get(i));
                }
            }
        }
    }

    private void applyPendingSelection() {
        if (pendingSelect && viewPager != null) {
            viewPager.setCurrentItem(pendingIndex);
            // The flag is cleared so a pending selection is applied only once.
            pendingSelect = false;
        }
    }

    @Override
    protected void loadData() {
    }

    private void showMoreStatusPopup() {
        // The content view is inflated again on each show, while the PopupWindow object is reused.
        View view = View.inflate(activity, R.layout.trade_more_status_popup_window, null);

        if (popupWindow == null) {
            popupWindow = new PopupWindow(activity);
        }
        int screenWidth = activity.getWindow().getWindowManager()
                .getDefaultDisplay().getWidth();

        ListView moreStatusListView = (ListView) view
                .findViewById(R.id.more_status_listview);
        moreStatusListView.setAdapter(new TradeStatusAdapter(activity,overflowStatuses));
        moreStatusListView
                .setOnItemClickListener(new TradesMoreStatusItemClickListener(this));

        // Measuring with UNSPECIFIED gives the popup's natural width, which is needed for the x
        // offset below.
        view.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));

        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // click any where out side window
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // click back key
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // x is the screen width minus the popup width minus 6dp, and y is shifted 2dp up. For
        // example, on a 1080px screen with a 400px popup and 6dp at 18px, the popup sits 662px
        // right of pagerSlidingView's left edge.
        popupWindow.showAsDropDown(pagerSlidingView,
                screenWidth - view.getMeasuredWidth()
                        - DensityUtils.dpToPx(activity, 6.0),
                DensityUtils.dpToPx(activity, -2.0));
        popupWindow.update();
    }

    /**
     * This is package-private so TradesTabClickListener can call it. The child fragment is removed
     * only when active, since moreStatusFragment is unset before the first pick; the label, colors
     * and container are reset every time.
     */
    final void resetMoreStatus() {
        if (moreStatusActive) {
            tabStrip.setDrawTabIndicatorEnable(true);
            getFragmentManager().beginTransaction().remove(moreStatusFragment).commit();
        }
        moreStatusActive = false;
        moreStatusText
                .setTextColor(activity.getResources()
                        .getColor(R.color.pager_sliding_tab_strip_normal_text));
        moreStatusText.setText(R.string.trades_list_filter_more_status);
        moreStatusIndicator.setVisibility(View.GONE);
        moreStatusIcon.setVisibility(View.VISIBLE);
        moreStatusContainer.setVisibility(View.GONE);
    }

    public void selectStatus(String tradeType, String tradeStatus) {
        // Only indices 0 to 2 are checked, so a match must be among the first three statuses. With
        // no match, no new pending selection is recorded.
        for (int i = 0; i < tradeStatuses.size(); i++) {
            if (i >= 3)
                break;
            if (tradeStatuses.get(i).getTradeStatus().equals(tradeStatus)
                    && tradeStatuses.get(i).getTradeType().equals(tradeType)) {
                pendingIndex = i;
                pendingSelect = true;
                break;
            }
        }
        applyPendingSelection();
    }

    @Override
    public void onClick(View v) {
        if (v == moreStatusMenuView) {
            showMoreStatusPopup();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (tradeStatuses == null) {
            tradeStatuses = new ArrayList<TradeStatusItem>();
        }
        splitStatuses();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater
                .inflate(R.layout.fragment_order_management, container, false);

        this.moreStatusContainer = view.findViewById(R.id.more_status_fragment_container);
        this.pagerSlidingView = view.findViewById(R.id.pager_sliding_view);

        this.viewPager = (PagingEnableConfigurableViewPager) view
                .findViewById(R.id.product_list_pager);
        this.tabStrip = (PagerSlidingTabStrip) view
                .findViewById(R.id.trades_list_pager_tabs);
        this.moreStatusMenuView = view.findViewById(R.id.trade_more_status_menu_view);
        this.moreStatusText = (TextView) view
                .findViewById(R.id.trade_more_status_menu);
        this.moreStatusIcon = (ImageView) view
                .findViewById(R.id.trade_more_status_menu_icon);
        this.moreStatusIndicator = (ImageView) view
                .findViewById(R.id.more_status_menu_indicator);

        updateMoreStatusMenu();

        // The pager is built only from visibleStatuses. An offscreen limit of 2 keeps two pages on
        // each side of the current one alive.
        if (visibleStatuses != null) {
            this.pagerAdapter = new TradesPagerAdapter(activity,
                    getFragmentManager(), visibleStatuses);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(2);
            tabStrip.setViewPager(viewPager);
            tabStrip.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.psts_text_size));
            tabStrip.setTextColor(activity.getResources().getColor(R.color.pager_sliding_tab_strip_normal_text));
            tabStrip.setSelectedTextColor(activity.getResources().getColor(R.color.pager_sliding_tab_strip_selected_text));
            tabStrip.setOnPageChangeListener(new TradesPageChangeListener(this));
            // A tab click clears any overflow status list through resetMoreStatus.
            tabStrip.setOnTabClickListener(new TradesTabClickListener(this));
            // This applies a selectStatus call that arrived before the view existed.
            applyPendingSelection();

        }

        return view;
    }
}
