/*
 * Shows trade lists as pager tabs built from the status list passed in the arguments, plus an
 * optional "more status" popup for statuses that are not tabs. onCreate reads the list and the
 * start index and splits them. onLazyInit then shows or hides the menu, builds the pager from the
 * tab part, wires the tab strip and jumps to the start index. Picking a menu entry shows that
 * status's trade list in an overlay container and removes the tab underline. Tapping any tab hides
 * the overlay again, and moreStatusShown records which of the two modes is active.
 */
package com.dornevik.pifa.business.order.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.adapter.TradePagerAdapter;
import com.dornevik.pifa.business.order.adapter.TradeStatusAdapter;
import com.dornevik.pifa.business.order.contract.EmptyContract;
import com.dornevik.pifa.business.order.entity.TradeStatusWrapper;
import com.dornevik.pifa.medium.base.fragmentation.LazyInitFragment;
import com.dornevik.pifa.medium.view.FixedViewPager;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;
import com.youzan.mobile.core.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表界面
 */
public class TradePagerFragment extends LazyInitFragment implements EmptyContract.EmptyView {

    @BindView(R.id.trade_status_pager)
    FixedViewPager mTradeStatusPager;
    @BindView(R.id.trades_list_pager_tabs)
    PagerSlidingTabStrip mListPagerTabs;
    @BindView(R.id.more_status_fragment_container)
    View moreStatusTradeListContainerView;
    @BindView(R.id.trade_more_status_menu_view)
    View moreStatusMenuView;
    @BindView(R.id.trade_more_status_menu)
    TextView moreStatusMenuText;
    @BindView(R.id.trade_more_status_menu_icon)
    ImageView moreStatusMenuIcon;
    @BindView(R.id.more_status_menu_indicator)
    ImageView moreStatusMenuIndicator;
    @BindView(R.id.pager_sliding_view)
    View pagerSlidingView;

    /**
     * True while a status picked from the popup is shown in the overlay container.
     * showMoreStatusList sets it and hideMoreStatusList clears it, and both read it first so that
     * the pager jump and the underline toggle happen only when the mode actually changes.
     */
    private boolean moreStatusShown = false;
    /**
     * Read from the arguments in onCreate. If it is null, splitTradeWrappers leaves both sublists
     * null, so onLazyInit skips pager setup and the menu stays hidden.
     */
    private List<TradeStatusWrapper> allTradeWrappers;
    private List<TradeStatusWrapper> tabWrappers;
    /**
     * Stays null when there are four or fewer statuses. updateMoreStatusVisibility treats that the
     * same as an empty list.
     */
    private List<TradeStatusWrapper> moreStatusWrappers;
    /**
     * Created on the first menu tap and reused after that. Each tap gives it a new content view.
     */
    private PopupWindow moreStatusPopup;
    //跳转到那个tab
    private int jumpPosition = 0;

    /**
     * Stores the status list and the tab index to open under the two keys that onCreate reads
     * back, so the keys must match in both places.
     */
    public static TradePagerFragment newInstance(ArrayList<TradeStatusWrapper> list,
                                                 int jump) {
        TradePagerFragment r = new TradePagerFragment();
        Bundle args = new Bundle();
        args.putInt("trade_page_jump_position", jump);
        args.putParcelableArrayList("trade_wrapper_list", list);
        r.setArguments(args);
        return r;
    }

    /**
     * 更多状态是否显示的控制逻辑：
     * 没有更多状态时不显示更多状态菜单
     */
    private void updateMoreStatusVisibility() {
        // The null case covers lists of four or fewer statuses, for which splitTradeWrappers never
        // creates this list.
        if (moreStatusWrappers == null || moreStatusWrappers.size() == 0) {
            moreStatusMenuView.setVisibility(View.GONE);
        } else {
            moreStatusMenuView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the trade list for a status picked from the popup. On the first switch out of tab mode
     * it moves the pager to its last tab and turns off the strip underline so that no tab looks
     * selected. Later picks only swap the list fragment.
     */
    private void showMoreStatusList(TradeStatusWrapper tradeStatusWrapper) {

        if (!moreStatusShown) {//第一次展开
            mTradeStatusPager.setCurrentItem(tabWrappers.size() - 1);
            mListPagerTabs.setDrawTabIndicatorEnable(false);//隐藏下划线
        }

        moreStatusShown = true;
        moreStatusMenuText.setTextColor(mActivity.getResources().getColor(R.color.pager_sliding_tab_strip_selected_text));
        moreStatusMenuIndicator.setVisibility(View.VISIBLE);
        moreStatusMenuIcon.setVisibility(View.VISIBLE);
        // replace rather than add keeps a single list fragment in the container. commit is
        // asynchronous, so the new list appears only after the transaction runs.
        getChildFragmentManager().beginTransaction().replace(R.id.more_status_fragment_container, TradeListFragment
                .newInstanceWithMode(tradeStatusWrapper.getTradeType(), tradeStatusWrapper.getTradeStatus(), 0, false, false)).commit();
        moreStatusTradeListContainerView.setVisibility(View.VISIBLE);
    }

    /**
     * Example: seven statuses give tabs from indexes 0 to 2 and menu entries from 3 to 6, while
     * four statuses give four tabs and no menu list. Both sublists are new lists that hold the
     * same wrapper objects as allTradeWrappers.
     */
    private void splitTradeWrappers() {

        if (null != allTradeWrappers) {
            int size = allTradeWrappers.size();

            // 超过4个状态时，前3个作为tab，其余放入更多状态菜单
            if (size > 4) {
                tabWrappers = new ArrayList<>();
                moreStatusWrappers = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    if (i < 3) {
                        tabWrappers.add(allTradeWrappers.get(i));
                    } else {
                        moreStatusWrappers.add(allTradeWrappers.get(i));
                    }
                }
            } else {
                tabWrappers = new ArrayList<>();
                tabWrappers.addAll(allTradeWrappers);
            }
        }
    }

    /**
     * jumpPosition is used as given, so it counts positions among the tabs, not in the full list.
     * The null check lets this run safely before the views are bound.
     */
    private void restoreTabPosition() {
        if (mTradeStatusPager != null) {
            mTradeStatusPager.setCurrentItem(jumpPosition);
        }
    }

    /**
     * Returns to tab mode. Resetting the label to its default text also means that picking the
     * same status again will pass the title check in the popup's click handler. The overlay
     * container is hidden but its fragment is not removed.
     */
    private void hideMoreStatusList() {
        if (moreStatusShown) {
            mListPagerTabs.setDrawTabIndicatorEnable(true);
        }
        moreStatusShown = false;
        moreStatusMenuText.setTextColor(mActivity.getResources().getColor(R.color.pager_sliding_tab_strip_normal_text));
        moreStatusMenuText.setText(R.string.trades_list_filter_more_status);
        moreStatusMenuIndicator.setVisibility(View.GONE);
        moreStatusMenuIcon.setVisibility(View.VISIBLE);
        moreStatusTradeListContainerView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_trade_pager;
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Runs after onCreate has split the list, so tabWrappers and moreStatusWrappers are already
     * settled when the menu visibility and the pager are set up here.
     */
    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) {

        setToolbarVisible(false);
        setLazyDisabled(true);
        updateMoreStatusVisibility();
        if (null != tabWrappers) {
            mTradeStatusPager.setAdapter(new TradePagerAdapter(getChildFragmentManager(), tabWrappers));
            mTradeStatusPager.setOffscreenPageLimit(2);
            mListPagerTabs.setViewPager(mTradeStatusPager);
            mListPagerTabs.setTextSize(mActivity.getResources().getDimensionPixelSize(R.dimen.psts_text_size));
            mListPagerTabs.setTextColor(mActivity.getResources().getColor(R.color.pager_sliding_tab_strip_normal_text));
            mListPagerTabs.setSelectedTextColor(mActivity.getResources().getColor(R.color.pager_sliding_tab_strip_selected_text));
            // Any tab tap leaves overlay mode, so the tapped tab's page becomes visible again.
            mListPagerTabs.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
                @Override
                public void onClick() {
                    hideMoreStatusList();
                }
            });
            // Called last, after the adapter and the strip are attached, so the jump lands on a
            // populated pager.
            restoreTabPosition();
        }
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void onViewDestroyed() {

    }

    /**
     * Needs the arguments that newInstance sets; a null bundle throws here. The split happens
     * before any views exist, so onLazyInit can use the result.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        allTradeWrappers = bundle.getParcelableArrayList("trade_wrapper_list");
        jumpPosition = bundle.getInt("trade_page_jump_position");
        splitTradeWrappers();

    }

    @Override
    public void showError(String message) {

    }

    public void attachPresenter(EmptyContract.EmptyPresenter presenter) {

    }

    /**
     * The cast requires an EmptyContract.EmptyPresenter. attachPresenter stores nothing, so this
     * view holds no presenter.
     */
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((EmptyContract.EmptyPresenter) presenter);
    }

    /**
     * Bound to taps on the menu view. Each tap inflates a new content view and adapter over
     * moreStatusWrappers and shows them in the single PopupWindow, placed below pagerSlidingView
     * and aligned to the right screen edge.
     */
    @OnClick(R.id.trade_more_status_menu_view)
    public void showMoreStatusPopWindow() {
        View contentView = View.inflate(mActivity, R.layout.trade_more_status_popup_window, null);
        if (moreStatusPopup == null) {
            moreStatusPopup = new PopupWindow(mActivity);
        }
        int screenWidth = mActivity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        ListView moreStatusListView = (ListView) contentView.findViewById(R.id.more_status_listview);
        final TradeStatusAdapter tradeStatusAdapter = new TradeStatusAdapter(mActivity, moreStatusWrappers);
        moreStatusListView.setAdapter(tradeStatusAdapter);
        moreStatusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (moreStatusPopup != null) {
                    moreStatusPopup.dismiss();
                }
                // Picking the status already on the label only closes the popup. Otherwise the
                // label takes the new title and the overlay switches to that status's list.
                if (!moreStatusMenuText.getText().toString().equals(moreStatusWrappers.get(position).getTitle())) {
                    moreStatusMenuText.setText(moreStatusWrappers.get(position).getTitle());
                    showMoreStatusList(moreStatusWrappers.get(position));
                }
            }
        });
        // Measuring with unspecified specs gives the natural size of the content. getMeasuredWidth
        // is 0 before this, which would push the popup's x offset to the screen width minus the
        // margin.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        moreStatusPopup.setContentView(contentView);
        // 设置宽度为包裹内容
        moreStatusPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置高度为包裹内容
        moreStatusPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗可触摸
        moreStatusPopup.setTouchable(true);
        // 不接收弹窗之外的触摸事件
        moreStatusPopup.setOutsideTouchable(false);
        // 获得焦点
        moreStatusPopup.setFocusable(true);
        // 设置背景透明
        moreStatusPopup.setBackgroundDrawable(new ColorDrawable(0));
        // Example: screen 1080 px and popup 300 px give an x offset of 780 minus DensityUtils.dpToPx(mActivity,
        // 6.0) from the left of pagerSlidingView.
        moreStatusPopup
                .showAsDropDown(pagerSlidingView, screenWidth - contentView.getMeasuredWidth() - DensityUtils.dpToPx(mActivity, 6.0f), DensityUtils.dpToPx(mActivity, -2.0f));

        moreStatusPopup.update();
    }

    @Override
    public void showMessage(int resId) {

    }
}
