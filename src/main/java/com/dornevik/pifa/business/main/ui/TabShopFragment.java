/*
 * Shows the shop name, a sales summary, a grid of management shortcuts, and an action panel that
 * switches between a single create-product entry and a pair of create-product and wait-delivery
 * entries. onCreateView inflates the layout, wires pull-to-refresh and the clicks found with plain
 * findViewById, and fills the grid. The annotated fields are filled separately by
 * TabShopFragment$$ViewBinder. onViewReady then uses them to attach listeners, show the shop name
 * and start a statistics load. Every clickable view goes to the one onClick, which picks a
 * destination by view id.
 */
package com.dornevik.pifa.business.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.cash.ui.CashDeskActivity;
import com.dornevik.pifa.business.cash.ui.CashOutIncomeActivity;
import com.dornevik.pifa.business.order.ui.TradesListPagerContainerActivity;
import com.dornevik.pifa.business.product.ui.ProductCreateOrEditActivity;
import com.dornevik.pifa.business.product.ui.ProductManageActivity;
import com.dornevik.pifa.business.shop.helper.ShopHelper;
import com.dornevik.pifa.business.shop.ui.ShopManagementActivity;
import com.dornevik.pifa.business.shop.ui.ShopSpreadActivity;
import com.dornevik.pifa.business.statistics.loader.StatisticsDataLoader;
import com.dornevik.pifa.business.statistics.ui.StatisticsDashboardActivity;
import com.dornevik.pifa.business.statistics.views.StatisticsDaysOverviewLayout;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.youzan.mobile.core.utils.ToastUtils;

public class TabShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Set by TabShopFragment$$ViewBinder.bind and nulled by its unbind, so these fields can only
     * be used between the two calls. They must stay non-private so that binder can assign them.
     */
    @Bind(R.id.shop_name)
    TextView shopName;
    @Bind(R.id.main_overview_30days_sales_amount_tv)
    TextView dashboard30DaysSalesAmountTv;
    @Bind(R.id.main_dashboard_overview_layout)
    StatisticsDaysOverviewLayout dashboardOverviewLayout;

    @Bind(R.id.overview_single_create_product_layout)
    LinearLayout singleCreateProductLayout;

    @Bind(R.id.overview_double_event_pending_layout)
    LinearLayout doubleEventLayout;
    @Bind(R.id.overview_add_product_layout)
    LinearLayout doubleActionCreateProductLayout;
    @Bind(R.id.overview_wait_delivery_layout)
    LinearLayout doubleActionWaitDeliveryLayout;
    @Bind(R.id.overview_wait_send_goods_count_text)
    TextView doubleActionWaitDeliveryCountText;

    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onLazyLoad() {

    }

    /**
     * Picks the visible action panel from the count of trades waiting to ship. A positive count
     * hides the single create-product layout and shows the two-entry layout with the count; zero
     * or a negative count does the reverse. The text is capped at two digits: 42 shows "42", 99
     * shows "99", and 100 or 150 show "99+".
     */
    private void updatePendingCount(int needSendTradesCount) {
        // The listener is attached on every call, whatever the count, but the layout is only
        // visible when the count is positive.
        doubleActionWaitDeliveryLayout.setOnClickListener(this);
        if (needSendTradesCount > 0) {
            String needSendTradesCountText;
            if (needSendTradesCount < 100) {
                needSendTradesCountText = needSendTradesCount + "";
            } else {
                needSendTradesCountText = "99+";
            }
            singleCreateProductLayout.setVisibility(View.GONE);
            doubleEventLayout.setVisibility(View.VISIBLE);
            doubleActionWaitDeliveryCountText.setText(needSendTradesCountText);
        } else {
            doubleEventLayout.setVisibility(View.GONE);
            singleCreateProductLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the bound fields, so binding must already have run; otherwise the first
     * setOnClickListener throws NullPointerException.
     */
    @Override
    public void onViewReady() {
        super.onViewReady();
        doubleActionCreateProductLayout.setOnClickListener(this);
        singleCreateProductLayout.setOnClickListener(this);

        //数据概况
        bindDashboardListeners();
        shopName.setText(ShopHelper.getShopName());
        loadShopStatistics(false);

    }


    //区块点击事件反馈
    private void bindDashboardListeners() {

        dashboardOverviewLayout.setLeftItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        dashboardOverviewLayout.setMiddleItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        dashboardOverviewLayout.setRightItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Views reach here from three places: the three
        // header views set in bindShopActions, the two create-product layouts and the
        // wait-delivery layout, and the six grid items. Any other id falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.shop_preview://预览店铺
                CustomWebViewActivity.start(activity, ShopHelper.getShopUrl());
                break;

            case R.id.shop_qr_code://展示二维码
                launchActivity(ShopSpreadActivity.class, null);
                break;

            /**
             *门店概要区块点击跳转
            */
            case R.id.main_overview_30days_sales_layout:// 30天销售额
                launchActivity(CashOutIncomeActivity.class, null);
                break;

            /**
             * 我要开店首页 -- 去创建产品
             */
            case R.id.overview_single_create_product_layout:// 去创建产品
                // Both create-product entries open the same screen with the same request code,
                // 193, so the two behave identically.
                launchActivityForResult(ProductCreateOrEditActivity.class, 193, null);
                break;
            case R.id.overview_add_product_layout:// 去创建产品
                launchActivityForResult(ProductCreateOrEditActivity.class, 193, null);
                break;
            case R.id.overview_wait_delivery_layout:// 跳转到待发货订单列表
                // Built by hand rather than with launchActivity so the extra can be added. The key
                // "TradesListPagerContainerActivity_JUMP_TO_TAB" goes with the value 1. The
                // order-management grid item opens the same screen without it.
                Intent intent = new Intent(activity, TradesListPagerContainerActivity.class);
                intent.putExtra("TradesListPagerContainerActivity_JUMP_TO_TAB", 1);
                activity.startActivity(intent);
                break;

            /**
             * 我要开店首页 -- 生意管理区块
             */
            case R.id.overview_shop_management:// 门店管理
                launchActivity(ShopManagementActivity.class, null);
                break;
            case R.id.overview_product_management:// 产品管理
                launchActivity(ProductManageActivity.class, null);
                break;
            case R.id.overview_order_management:// 订单管理
                launchActivity(TradesListPagerContainerActivity.class, null);
                break;
            case R.id.overview_gathering:// 收银台/开单
                launchActivity(CashDeskActivity.class, null);
                break;
            case R.id.overview_data_statistics:// 数据统计
                launchActivity(StatisticsDashboardActivity.class, null);
                break;
            case R.id.overview_more_function:// 更多功能
                // Shows only a toast; this item opens no screen.
                ToastUtils.show(activity, R.string.self_kaidan_more_function_tip);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定分享与查看店铺功能
     *
     * @param rootView 显示经营数据界面
     */
    private void bindShopActions(View rootView) {
        // These three views are not bound fields, so they are looked up in rootView directly. A
        // missing id makes findViewById return null, and the setOnClickListener call then throws.
        rootView.findViewById(R.id.shop_preview).setOnClickListener(this);
        rootView.findViewById(R.id.shop_qr_code).setOnClickListener(this);
        rootView.findViewById(R.id.main_overview_30days_sales_layout).setOnClickListener(this);
    }

    /**
     * 加载网点状态信息
     */
    private void loadShopStatistics(boolean showProgress) {
        // Each load creates a fresh ShopDataCallback holding this fragment and the flag.
        // onViewReady passes false and onRefresh passes true.
        StatisticsDataLoader.loadStatistics(activity, new ShopDataCallback(this, showProgress));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_tab_shop, container, false);
        // Registering this fragment makes each pull gesture call onRefresh.
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.load_more_list_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        //绑定分享与查看店铺功能
        bindShopActions(rootView);
        setupOverviewGrid(rootView);
        setViewBindingEnabled(true);
        return rootView;
    }

    @Override
    public void onRefresh() {
        loadShopStatistics(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the shop name on every resume, so a name changed elsewhere shows up when the
        // user returns.
        shopName.setText(ShopHelper.getShopName());
    }

    /**
     * 首页按钮配置
     */
    private void setupOverviewGrid(View rootView) {
        // Each grid item's name and icon children share the ids grid_name_text and
        // grid_item_image. They are looked up inside the item, because searching rootView would
        // return only the first match.
        View shopManagementItem = rootView.findViewById(R.id.overview_shop_management);
        TextView shopManagementName = (TextView) shopManagementItem.findViewById(R.id.grid_name_text);
        ImageView shopManagementIcon = (ImageView) shopManagementItem.findViewById(R.id.grid_item_image);
        shopManagementName.setText(R.string.shop_management);
        shopManagementIcon.setImageResource(R.mipmap.shop_management_icon);
        shopManagementItem.setOnClickListener(this);

        View productManagementItem = rootView.findViewById(R.id.overview_product_management);
        TextView productManagementName = (TextView) productManagementItem.findViewById(R.id.grid_name_text);
        ImageView productManagementIcon = (ImageView) productManagementItem.findViewById(R.id.grid_item_image);
        productManagementName.setText(R.string.product_management);
        productManagementIcon.setImageResource(R.mipmap.product_management_icon);
        productManagementItem.setOnClickListener(this);

        View orderManagementItem = rootView.findViewById(R.id.overview_order_management);
        TextView orderManagementName = (TextView) orderManagementItem.findViewById(R.id.grid_name_text);
        ImageView orderManagementIcon = (ImageView) orderManagementItem.findViewById(R.id.grid_item_image);
        orderManagementName.setText(R.string.order_management);
        orderManagementIcon.setImageResource(R.mipmap.order_management_icon);
        orderManagementItem.setOnClickListener(this);

        View gatheringItem = rootView.findViewById(R.id.overview_gathering);
        TextView gatheringName = (TextView) gatheringItem.findViewById(R.id.grid_name_text);
        ImageView gatheringIcon = (ImageView) gatheringItem.findViewById(R.id.grid_item_image);
        gatheringName.setText(R.string.overview_gathering);
        gatheringIcon.setImageResource(R.mipmap.cashier_icon);
        gatheringItem.setOnClickListener(this);


        View dataStatisticsItem = rootView.findViewById(R.id.overview_data_statistics);
        TextView dataStatisticsName = (TextView) dataStatisticsItem.findViewById(R.id.grid_name_text);
        ImageView dataStatisticsIcon = (ImageView) dataStatisticsItem.findViewById(R.id.grid_item_image);
        dataStatisticsName.setText(R.string.statistics_title);
        dataStatisticsIcon.setImageResource(R.mipmap.data_statistics_icon);
        dataStatisticsItem.setOnClickListener(this);

        View moreFunctionItem = rootView.findViewById(R.id.overview_more_function);
        TextView moreFunctionName = (TextView) moreFunctionItem.findViewById(R.id.grid_name_text);
        ImageView moreFunctionIcon = (ImageView) moreFunctionItem.findViewById(R.id.grid_item_image);
        moreFunctionName.setText(R.string.self_kaidan_more_function);
        moreFunctionIcon.setImageResource(R.mipmap.icon_kaidan);
        moreFunctionItem.setOnClickListener(this);

    }
}
