/*
 * Binds the views of MainTabShopFragment's layout into the fragment's fields and wires its click
 * handlers, following ButterKnife's Unbinder contract. The constructor looks each id up in source
 * and casts it where the field has a specific type. For every clickable view, it keeps its own
 * reference and installs a DebouncingOnClickListener that calls the matching target method. unbind
 * reverses this: it nulls every bound target field, removes each listener, and clears the kept
 * references. target doubles as the bound flag, so a second unbind throws.
 */
package com.dornevik.pifa.business.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.statistics.component.StatisticsDaysOverviewLayout;
import com.dornevik.pifa.medium.view.infiniteindicator.InfiniteIndicatorLayout;
import com.youzan.mobile.core.component.grid.NavMenuGridView;
import com.youzan.yzimg.YzImgView;

/**
 * main tab shop fragment ViewBinding
 */
public class MainTabShopFragment_ViewBinding<T extends MainTabShopFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null last; a null target means the
     * bindings are already cleared.
     */
    protected T target;

    /**
     * Clickable views are stored apart from the target fields because several have no field at
     * all, yet unbind still needs them to remove their listeners.
     */
    private View singleCreateProductClickView;
    private View announcementClickView;
    private View shopPreviewClickView;
    private View shopQrCodeClickView;
    private View quickAddProductClickView;
    private View waitDeliveryClickView;
    private View monthIncomeClickView;
    private View addProductClickView;
    private View newUserMustKnowClickView;
    private View serviceShopPreviewClickView;
    private View serviceShopQrCodeClickView;
    private View serviceShopShareClickView;

    @UiThread
    public MainTabShopFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused as a temporary for each view that needs both a field and a listener, so a single
        // lookup serves both.
        View view;
        target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopNameTv'",
                TextView.class);
        target.dashboard30DaysSalesAmountTv = Utils.findRequiredViewAsType(source,
                R.id.main_overview_30days_sales_amount_tv, "field 'dashboard30DaysSalesAmountTv'",
                TextView.class);
        target.dashboardOverviewLayout = Utils.findRequiredViewAsType(source,
                R.id.main_dashboard_overview_layout, "field 'dashboardOverviewLayout'",
                StatisticsDaysOverviewLayout.class);
        // Looked up once as a plain View, then cast to LinearLayout for the field, while the same
        // View keeps the listener.
        view = Utils.findRequiredView(source, R.id.overview_single_create_product_layout,
                "field 'singleCreateProductLayout' and method 'onOverviewSingleCreateProductItemClick'");
        target.singleCreateProductLayout = Utils.castView(view, R.id.overview_single_create_product_layout,
                "field 'singleCreateProductLayout'", LinearLayout.class);
        singleCreateProductClickView = view;
        // ButterKnife's debouncing listener ignores a further click until the main thread has
        // handled the pending one, so a fast double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOverviewSingleCreateProductItemClick();
            }
        });
        target.doubleEventLayout = Utils.findRequiredViewAsType(source,
                R.id.overview_double_event_pending_layout, "field 'doubleEventLayout'",
                LinearLayout.class);
        target.doubleActionWaitDeliveryCountText = Utils.findRequiredViewAsType(source,
                R.id.overview_wait_send_goods_count_text, "field 'doubleActionWaitDeliveryCountText'",
                TextView.class);
        target.adminShopStatisticsDashboardLayout = Utils.findRequiredViewAsType(source,
                R.id.shop_data_statistics_dashboard, "field 'adminShopStatisticsDashboardLayout'",
                LinearLayout.class);
        target.serviceShopDashboardLayout = Utils.findRequiredViewAsType(source,
                R.id.account_service_shop_dashboard_layout, "field 'serviceShopDashboardLayout'",
                LinearLayout.class);
        target.serviceShopLogoImgView = Utils.findRequiredViewAsType(source,
                R.id.account_service_shop_logo, "field 'serviceShopLogoImgView'",
                YzImgView.class);
        target.serviceShopTitleTv = Utils.findRequiredViewAsType(source,
                R.id.account_service_shop_title, "field 'serviceShopTitleTv'",
                TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source,
                R.id.load_more_list_swipe_refresh_layout,
                "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // Bound as a plain View, so no cast is needed and only the id has to exist.
        view = Utils.findRequiredView(source, R.id.announcement_view,
                "field 'mAnnouncementView' and method 'onShopAnnouncementViewClick'");
        target.mAnnouncementView = view;
        announcementClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShopAnnouncementViewClick();
            }
        });
        target.mAnnouncementContentView = Utils.findRequiredViewAsType(source,
                R.id.announcement_content, "field 'mAnnouncementContentView'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.shop_preview,
                "field 'mBarShopPreview' and method 'onShopPreviewBtnClick'");
        target.mBarShopPreview = view;
        shopPreviewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShopPreviewBtnClick();
            }
        });
        // The QR-code bar button is wired to onShopShareBtnClick, not to a QR-code-named method.
        view = Utils.findRequiredView(source, R.id.shop_qr_code,
                "field 'mBarShopQrCode' and method 'onShopShareBtnClick'");
        target.mBarShopQrCode = view;
        shopQrCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShopShareBtnClick();
            }
        });
        // Bound without a type check, unlike the banner indicator below, which must be an
        // InfiniteIndicatorLayout.
        target.mBannerContainer = Utils.findRequiredView(source, R.id.banner_container_linear,
                "field 'mBannerContainer'");
        target.mActionsBanner = Utils.findRequiredViewAsType(source, R.id.indicator_banner,
                "field 'mActionsBanner'", InfiniteIndicatorLayout.class);
        target.mDoubleEventLine1 = Utils.findRequiredView(source, R.id.overview_double_event_line1,
                "field 'mDoubleEventLine1'");
        view = Utils.findRequiredView(source, R.id.overview_quick_add_product_layout,
                "field 'mQuickAddProductLayout' and method 'onQuickAddProductBtnClick'");
        target.mQuickAddProductLayout = Utils.castView(view, R.id.overview_quick_add_product_layout,
                "field 'mQuickAddProductLayout'", LinearLayout.class);
        quickAddProductClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onQuickAddProductBtnClick();
            }
        });
        target.mDoubleEventLine2 = Utils.findRequiredView(source, R.id.overview_double_event_line2,
                "field 'mDoubleEventLine2'");
        view = Utils.findRequiredView(source, R.id.overview_wait_delivery_layout,
                "field 'mDeliveryLayout' and method 'onWaitDeliveryLayoutClick'");
        target.mDeliveryLayout = Utils.castView(view, R.id.overview_wait_delivery_layout,
                "field 'mDeliveryLayout'", LinearLayout.class);
        waitDeliveryClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onWaitDeliveryLayoutClick();
            }
        });
        target.mMenuGridView = Utils.findRequiredViewAsType(source, R.id.main_tab_shop_menu_grid,
                "field 'mMenuGridView'", NavMenuGridView.class);
        // From here on, the views exist only for their click handlers. They have no target field,
        // so the private reference is the only handle unbind has.
        view = Utils.findRequiredView(source, R.id.main_overview_30days_sales_layout,
                "method 'onShopMonthIncomeLayoutClick'");
        monthIncomeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShopMonthIncomeLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.overview_add_product_layout,
                "method 'onOverviewDoubleCreateProductItemClick'");
        addProductClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOverviewDoubleCreateProductItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.overview_new_user_must_know_btn,
                "method 'onNewUserMustKnowBtnClick'");
        newUserMustKnowClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNewUserMustKnowBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.account_service_shop_preview_btn,
                "method 'onShopServiceShopPreviewLayoutClick'");
        serviceShopPreviewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShopServiceShopPreviewLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.account_service_shop_qr_code_btn,
                "method 'onShopServiceShopQrCodeLayoutClick'");
        serviceShopQrCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShopServiceShopQrCodeLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.account_service_shop_share_btn,
                "method 'onShopServiceShareShopLayoutClick'");
        serviceShopShareClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShopServiceShareShopLayoutClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Fails on a second call, because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops every view reference the constructor wrote into the fragment, so the fragment no
        // longer holds the old view hierarchy after unbind.
        target.shopNameTv = null;
        target.dashboard30DaysSalesAmountTv = null;
        target.dashboardOverviewLayout = null;
        target.singleCreateProductLayout = null;
        target.doubleEventLayout = null;
        target.doubleActionWaitDeliveryCountText = null;
        target.adminShopStatisticsDashboardLayout = null;
        target.serviceShopDashboardLayout = null;
        target.serviceShopLogoImgView = null;
        target.serviceShopTitleTv = null;
        target.mRefreshLayout = null;
        target.mAnnouncementView = null;
        target.mAnnouncementContentView = null;
        target.mBarShopPreview = null;
        target.mBarShopQrCode = null;
        target.mBannerContainer = null;
        target.mActionsBanner = null;
        target.mDoubleEventLine1 = null;
        target.mQuickAddProductLayout = null;
        target.mDoubleEventLine2 = null;
        target.mDeliveryLayout = null;
        target.mMenuGridView = null;

        // Each anonymous listener holds target, so it is detached from its view before the
        // binding's own reference is cleared.
        singleCreateProductClickView.setOnClickListener(null);
        singleCreateProductClickView = null;
        announcementClickView.setOnClickListener(null);
        announcementClickView = null;
        shopPreviewClickView.setOnClickListener(null);
        shopPreviewClickView = null;
        shopQrCodeClickView.setOnClickListener(null);
        shopQrCodeClickView = null;
        quickAddProductClickView.setOnClickListener(null);
        quickAddProductClickView = null;
        waitDeliveryClickView.setOnClickListener(null);
        waitDeliveryClickView = null;
        monthIncomeClickView.setOnClickListener(null);
        monthIncomeClickView = null;
        addProductClickView.setOnClickListener(null);
        addProductClickView = null;
        newUserMustKnowClickView.setOnClickListener(null);
        newUserMustKnowClickView = null;
        serviceShopPreviewClickView.setOnClickListener(null);
        serviceShopPreviewClickView = null;
        serviceShopQrCodeClickView.setOnClickListener(null);
        serviceShopQrCodeClickView = null;
        serviceShopShareClickView.setOnClickListener(null);
        serviceShopShareClickView = null;

        // Cleared last, after the listeners that hold it have been detached.
        this.target = null;
    }
}
