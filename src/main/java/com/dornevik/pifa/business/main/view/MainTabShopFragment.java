/*
 * Renders the shop home tab as the passive view of a presenter contract. The presenter calls into
 * it to fill the shop name, sales amount, overview figures, banners, popup ads, the announcement
 * and order counts, and to open other screens. Taps on bound views and on the menu grid go back to
 * the presenter; a few menu keys start screens directly. The menuItems list is both the grid's
 * data and the lookup for a tapped position, so every change to it must go through sortMenuItems.
 * Banner auto-scroll follows onPause and onResume and depends on the banner container's
 * visibility.
 */
package com.dornevik.pifa.business.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.cash.CashManagerActivity;
import com.dornevik.pifa.business.main.contract.MainContract;
import com.dornevik.pifa.business.main.presenter.HomePresenter;
import com.dornevik.pifa.business.main.entity.ShopStats;
import com.dornevik.pifa.business.order.view.TradeManageActivity;
import com.dornevik.pifa.business.product.ProductActivity;
import com.dornevik.pifa.business.shop.ShopActivity;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.shop.ui.ShopSpreadActivity;
import com.dornevik.pifa.business.statistics.StatisticsActivity;
import com.dornevik.pifa.business.statistics.entity.LabelValue;
import com.dornevik.pifa.business.statistics.component.StatisticsDaysOverviewLayout;
import com.dornevik.pifa.business.verification.VerifyCaptureActivity;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.LazyInitFragment;
import com.dornevik.pifa.medium.manager.share.ShareActivity;
import com.dornevik.pifa.medium.manager.share.item.ShareText;
import com.dornevik.pifa.medium.view.advertisement.PopupAdvertisementFragment;
import com.dornevik.pifa.medium.view.advertisement.entity.AdvertisementItem;
import com.dornevik.pifa.medium.view.infiniteindicator.InfiniteIndicatorLayout;
import com.dornevik.pifa.medium.view.infiniteindicator.slideview.ImageSlideView;
import com.dornevik.pifa.medium.view.infiniteindicator.slideview.Slide;
import com.youzan.mobile.core.component.grid.NavMenuGridView;
import com.youzan.mobile.core.component.grid.NavMenuGridView.MenuItem;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.DisplayUtils;
import com.youzan.ovulaovum.model.ShareType;
import com.youzan.yzimg.YzImgView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 店铺tab
 */
public class MainTabShopFragment extends LazyInitFragment implements MainContract.HomeView,
        Slide.OnSlideClickListener {

    @BindView(R.id.shop_name)
    TextView shopNameTv;
    @BindView(R.id.main_overview_30days_sales_amount_tv)
    TextView dashboard30DaysSalesAmountTv;
    @BindView(R.id.main_tab_shop_menu_grid)
    NavMenuGridView mMenuGridView;
    @BindView(R.id.shop_qr_code)
    View mBarShopQrCode;
    @BindView(R.id.shop_preview)
    View mBarShopPreview;
    @BindView(R.id.account_service_shop_title)
    TextView serviceShopTitleTv;
    @BindView(R.id.indicator_banner)
    InfiniteIndicatorLayout mActionsBanner;
    @BindView(R.id.banner_container_linear)
    View mBannerContainer;
    @BindView(R.id.main_dashboard_overview_layout)
    StatisticsDaysOverviewLayout dashboardOverviewLayout;
    @BindView(R.id.announcement_view)
    View mAnnouncementView;
    @BindView(R.id.announcement_content)
    TextView mAnnouncementContentView;
    @BindView(R.id.overview_wait_delivery_layout)
    LinearLayout mDeliveryLayout;
    @BindView(R.id.shop_data_statistics_dashboard)
    LinearLayout adminShopStatisticsDashboardLayout;
    @BindView(R.id.account_service_shop_dashboard_layout)
    LinearLayout serviceShopDashboardLayout;
    @BindView(R.id.overview_double_event_pending_layout)
    LinearLayout doubleEventLayout;
    @BindView(R.id.overview_single_create_product_layout)
    LinearLayout singleCreateProductLayout;
    @BindView(R.id.overview_quick_add_product_layout)
    LinearLayout mQuickAddProductLayout;
    @BindView(R.id.account_service_shop_logo)
    YzImgView serviceShopLogoImgView;
    @BindView(R.id.overview_double_event_line2)
    View mDoubleEventLine2;
    @BindView(R.id.overview_double_event_line1)
    View mDoubleEventLine1;
    @BindView(R.id.overview_wait_send_goods_count_text)
    TextView doubleActionWaitDeliveryCountText;
    @BindView(R.id.load_more_list_swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Backs the menu grid. The click listener in buildMenu reads menuItems.get(position), so this
     * list must stay in the same order the grid was last given, which sortMenuItems ensures.
     */
    private ArrayList<NavMenuGridView.MenuItem> menuItems = new ArrayList<>();
    /**
     * Set only through setPresenter. Every lifecycle hook, refresh listener and click handler here
     * dereferences it.
     */
    private MainContract.HomePresenterContract presenter;

    /**
     * Linear scan that stops at the first item whose key equals the given key. Used so
     * setQuickUpImagesEnabled never adds a second quick_up_images entry.
     */
    private boolean hasMenuItem(String key) {
        for (MenuItem item : menuItems) {
            if (item.key.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts menuItems in place by ascending order and passes the same list to the grid, keeping
     * grid positions and list indices aligned. Collections.sort is stable, so items with equal
     * order keep their insertion order. Example: orders 1 to 7 and 9 with an 8 appended last sort
     * to 1..7, 8, 9.
     */
    private void sortMenuItems() {
        Collections.sort(menuItems, new Comparator<NavMenuGridView.MenuItem>() {
            @Override
            public int compare(NavMenuGridView.MenuItem o1, NavMenuGridView.MenuItem o2) {
                // A negative difference puts o1 first. The orders used in this class range from 1
                // to 9.
                return o1.order - o2.order;
            }
        });
        mMenuGridView.setList(menuItems);
    }

    /**
     * Sizes a view to the screen width minus 10dp, with height equal to width times the ratio,
     * truncated to int. Example: a 1080px screen where 10dp is 30px gives width 1050, and ratio
     * 1/3 gives height 350. Does nothing when the view is null or the fragment is not added,
     * because it needs getActivity(). Replaces the view's existing layout params.
     */
    private void setViewAspectRatio(View target, double aspectRatio) {
        if (target != null && isAdded()) {
            int width = DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(getActivity(), 10.0F);
            target.setLayoutParams(new LinearLayout.LayoutParams(
                    width, (int) (width * aspectRatio)
            ));
        }
    }


    /**
     * The container's visibility follows the result of loadBannerItems: VISIBLE when true, GONE
     * when false. Visibility is set only when it differs from the current value.
     */
    private void updateBannerVisibility(View layout, InfiniteIndicatorLayout mIndicator, List<AdvertisementItem> items) {
        boolean show = loadBannerItems(mIndicator, items);

        if (show) {
            if (layout.getVisibility() != View.VISIBLE) {
                layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (layout.getVisibility() != View.GONE) {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns each advertisement into an image slide and configures the indicator. Returns true for
     * any non-null list, including an empty one; in that case the container is shown with no
     * slides and the aspect ratio is left unchanged. A null list returns false and leaves the
     * indicator untouched.
     */
    private boolean loadBannerItems(InfiniteIndicatorLayout mIndicator, List<AdvertisementItem> items) {
        boolean showBanner = false;
        if (items != null) {
            if (items.size() > 0) {
                // The cast happens before the division, so the ratio is about 0.333 and not the
                // integer result 0.
                setViewAspectRatio(mIndicator, (double) 1 / 3);
            }
            for (AdvertisementItem item : items) {
                ImageSlideView slideView = new ImageSlideView(getActivity());
                slideView.image(item.imageUrl)
                        .setScaleType(Slide.ScaleType.Fit).setOnSlideClickListener((Slide.OnSlideClickListener) this);
                // Stores the item under "extra" so that onSlideClick can read it back from the
                // slide's bundle. Both places must use the same key.
                slideView.getBundle().putParcelable("extra", item);
                mIndicator.addSlide(slideView);
            }
            mIndicator.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);
            mIndicator.setInterval(3000);
            mIndicator.setStopScrollWhenTouch(true);
            showBanner = true;
        }
        return showBanner;
    }

    /**
     * Creates the fragment with an empty arguments bundle and lazy initialisation disabled.
     */
    public static MainTabShopFragment newInstance() {
        final Bundle args = new Bundle();
        MainTabShopFragment fragment = new MainTabShopFragment();
        fragment.setLazyDisabled(true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A pull to refresh reloads the overview with the flag true and reloads the announcement.
     * stopRefreshing is how the view clears the spinner afterwards.
     */
    @Override
    public void initSwipeRefresh() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadOverview(true);
                presenter.loadAnnouncement();
            }
        });
    }

    @Override
    public void showMessage(int idRes) {
        showToast(idRes);
    }

    /**
     * Left empty. Initial loading is requested in onViewReady.
     */
    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Once the view exists, asks the presenter for the initial view setup and then for the shop
     * info, dashboard, overview (flag false, unlike a swipe refresh), menu and banners, in that
     * order.
     */
    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        presenter.initView();
        presenter.loadShopInfo();
        presenter.loadDashboard();
        presenter.loadOverview(false);
        presenter.loadMenu();
        presenter.loadBanners();
    }

    @Override
    public void setPresenter(MainContract.HomePresenterContract presenter) {
        // requireNonNull rejects a null presenter, so this method never stores null in the field.
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    /**
     * The three labels fill the left, middle and right slots. showAdminDashboard routes the left
     * and middle slots to the visitor overview and the right slot to the order overview. Numbers
     * are turned into strings by concatenating with "".
     */
    @Override
    public void showOverview(ShopStats overview) {
        dashboard30DaysSalesAmountTv.setText(overview.monthIncome);
        LabelValue label1 = new LabelValue(activity.getString(R.string.overview_visitor_of_today), overview.todayUv + "");
        LabelValue label2 = new LabelValue(activity.getString(R.string.overview_added_fans), overview.yesterdayAddFans + "");
        LabelValue label3 = new LabelValue(activity.getString(R.string.overview_order_in_7_days), overview.sevenOrder + "");
        dashboardOverviewLayout.setThreeItems(label1, label2, label3);
        dashboardOverviewLayout.hideDividerLines();
    }

    @Override
    public void openAdvertisement(AdvertisementItem item) {
        CustomWebViewActivity.startWithTitleAndUrl(activity, item.title, item.url);
    }

    /**
     * Recovers the advertisement stored under "extra" by loadBannerItems. Slides without a bundle
     * or an item are ignored, and others are passed to the presenter.
     */
    @Override
    public void onSlideClick(Slide slide) {
        Bundle bundle = slide.getBundle();
        if (bundle != null) {
            AdvertisementItem item = bundle.getParcelable("extra");
            if (item != null) {
                presenter.onAdvertisementClick(item);
            }
        }
    }

    @Override
    public void setShopName(String shopName) {
        shopNameTv.setText(shopName);
    }

    @Override
    public void openShopQrCode(String shopUrl, String shopLogo) {
        ShopActivity.startQrCode(activity, shopUrl, shopLogo);
    }

    /**
     * The shop title is inserted into a format string to build the content, while the share's own
     * title is a fixed string resource. desc is wrapped as ShareText, and the share is started
     * without a QR code.
     */
    @Override
    public void shareShopPage(String title, String desc, String shareUrl) {
        String content = String.format(activity.getString(R.string.share_shop_page_desc_format_with_name), title);
        ShareActivity.startShareWithoutQrcode(activity, ShareType.WEB_PAGE, activity.getString(R.string.share_shop_page_title),
                shareUrl, new ShareText(desc), content);
    }

    /**
     * Any fragment already under the tag "popup_ad_fragment" is removed in the same transaction
     * that shows the new one, so repeated calls do not stack popups under that tag.
     */
    @Override
    public void showPopupAd(ArrayList<AdvertisementItem> items) {
        final PopupAdvertisementFragment popupAdvertisementFragment = PopupAdvertisementFragment.newInstance(items);

        final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Fragment preDialog = getChildFragmentManager().findFragmentByTag("popup_ad_fragment");
        if (preDialog != null) {
            fragmentTransaction.remove(preDialog);
        }

        popupAdvertisementFragment.show(fragmentTransaction, "popup_ad_fragment");
    }

    /**
     * Clears the old slides before loading the new ones, so repeated calls do not accumulate
     * slides. Auto-scroll is started whether or not the container ends up visible. The null check
     * guards against the banner view not being bound.
     */
    @Override
    public void showBanner(List<AdvertisementItem> items) {
        if (null != mActionsBanner) {
            mActionsBanner.removeAllSlides();
            updateBannerVisibility(mBannerContainer, mActionsBanner, items);
            mActionsBanner.startAutoScroll();
        }
    }

    @Override
    public void setAnnouncementVisible(boolean isVisible) {
        mAnnouncementView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * 订单数量
     */
    @Override
    public void showOrderCounts(int waitDeliveryCount) {
        singleCreateProductLayout.setVisibility(View.GONE);
        doubleEventLayout.setVisibility(View.VISIBLE);
        if (ShopPreferences.isInGzMarket()) {
            mQuickAddProductLayout.setVisibility(View.VISIBLE);
            mDoubleEventLine1.setVisibility(View.VISIBLE);
        } else {
            mQuickAddProductLayout.setVisibility(View.GONE);
            mDoubleEventLine1.setVisibility(View.GONE);
        }
        if (waitDeliveryCount > 0) {
            mDeliveryLayout.setVisibility(View.VISIBLE);
            mDoubleEventLine2.setVisibility(View.VISIBLE);
            String deliveryCount = waitDeliveryCount + "";
            // Caps the displayed count. For example, 99 shows "99" and 100 or more shows "99+".
            if (waitDeliveryCount >= 100) {
                deliveryCount = "99+";
            }
            doubleActionWaitDeliveryCountText.setText(deliveryCount);
        } else {
            mDeliveryLayout.setVisibility(View.GONE);
            mDoubleEventLine2.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSalesAmount(String salesAmount) {
        dashboard30DaysSalesAmountTv.setText(salesAmount);
    }

    /**
     * Removes the quick_up_images entry when start is false, and adds it when start is true and it
     * is missing. sortMenuItems runs in every case, so the grid is refreshed even when nothing
     * changed. This icon differs from the one ensureQuickUpImagesMenu uses.
     */
    @Override
    public void setQuickUpImagesEnabled(boolean start) {
        if (!start) {
            MenuItem quickUpImages = null;
            for (MenuItem item : menuItems) {
                if (item.key.equals("quick_up_images")) {
                    quickUpImages = item;
                    break;
                }
            }
            if (null != quickUpImages) {
                menuItems.remove(quickUpImages);
            }
        } else if (!hasMenuItem("quick_up_images")) {
            MenuItem item = new MenuItem();
            item.titleRes = R.string.pf_quick_up_images;
            item.iconRes = R.mipmap.ic_pf_quick_up_product;
            item.key = "quick_up_images";
            // Order 8 places the entry between the combine-packages item (7) and the auto-order
            // item (9) that buildMenu creates.
            item.order = 8;
            menuItems.add(item);
        }

        sortMenuItems();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_shop;
    }

    @Override
    public void setAnnouncement(final String content) {
        mAnnouncementContentView.setText(content);
    }

    /**
     * Works like setQuickUpImagesEnabled but finds the entry once and re-sorts and refreshes the
     * grid only when it actually adds or removes it.
     */
    @Override
    public void ensureQuickUpImagesMenu(boolean isEnabled) {
        MenuItem quickUpImages = null;
        for (MenuItem item : menuItems) {
            if (item.key.equals("quick_up_images")) {
                quickUpImages = item;
                break;
            }
        }

        if (isEnabled) {
            if (null == quickUpImages) {
                MenuItem item = new MenuItem();
                item.titleRes = R.string.pf_quick_up_images;
                item.iconRes = R.mipmap.ic_product_quick_image_up;
                item.key = "quick_up_images";
                item.order = 8;
                menuItems.add(item);
                sortMenuItems();
            }
        } else {
            if (null != quickUpImages) {
                menuItems.remove(quickUpImages);
                sortMenuItems();
            }
        }
    }

    /**
     * openWebPage, openWebLink and openWebUrl all start the same web view with the given url and
     * no title.
     */
    @Override
    public void openWebPage(String url) {
        CustomWebViewActivity.startWithUrl(activity, url);
    }

    @Override
    public void openWebLink(String url) {
        CustomWebViewActivity.startWithUrl(activity, url);
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void openWebUrl(String url) {
        CustomWebViewActivity.startWithUrl(activity, url);
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    /**
     * Not part of the contract. showServiceShopDashboard calls it with the shop name from
     * ShopPreferences.
     */
    public void setServiceShopTitle(String shopTitle) {
        serviceShopTitleTv.setText(shopTitle);
    }

    /**
     * Subscribes the presenter, paired with unsubscribe in onViewDestroyed.
     */
    @Override
    protected void initData() {
        presenter.subscribe();
    }


    /**
     * Appends eight fixed entries to menuItems without clearing it first. Their orders are 1 to 7
     * and 9, leaving 8 for the optional quick_up_images entry. The list is sorted and sent to the
     * grid before the click listener is attached.
     */
    @Override
    public void buildMenu() {
        MenuItem item1 = new MenuItem();
        item1.titleRes = R.string.shop_management;
        item1.iconRes = R.mipmap.shop_management_icon;
        item1.key = "shop_manage";
        item1.order = 1;
        menuItems.add(item1);

        MenuItem item2 = new MenuItem();
        item2.titleRes = R.string.product_management;
        item2.iconRes = R.mipmap.product_management_icon;
        item2.key = "product_manage";
        item2.order = 2;
        menuItems.add(item2);

        MenuItem item3 = new MenuItem();
        item3.titleRes = R.string.order_management;
        item3.iconRes = R.mipmap.order_management_icon;
        item3.key = "order_manage";
        item3.order = 3;
        menuItems.add(item3);

        MenuItem item4 = new MenuItem();
        item4.titleRes = R.string.overview_gathering;
        item4.iconRes = R.mipmap.cashier_icon;
        item4.key = "case_desk_manage";
        item4.order = 4;
        menuItems.add(item4);

        MenuItem item5 = new MenuItem();
        item5.titleRes = R.string.verify_function;
        item5.iconRes = R.mipmap.cards_verify_icon;
        item5.key = "qrcode_verify_page";
        item5.order = 5;
        menuItems.add(item5);


        MenuItem item6 = new MenuItem();
        item6.titleRes = R.string.shop_sell_statistics_title;
        item6.iconRes = R.mipmap.data_statistics_icon;
        item6.key = "statistics_manage";
        item6.order = 6;
        menuItems.add(item6);

        MenuItem item7 = new MenuItem();
        item7.titleRes = R.string.pf_receive_combine_packages;
        item7.iconRes = R.mipmap.ic_trade_combine_packages;
        item7.key = "receive_combine_order_products";
        item7.order = 7;
        menuItems.add(item7);

        MenuItem item9 = new MenuItem();
        item9.titleRes = R.string.self_kaidan_more_function;

        item9.iconRes = R.mipmap.icon_kaidan;
        item9.key = "auto_order_manage";
        item9.order = 9;
        menuItems.add(item9);

        sortMenuItems();

        mMenuGridView.setOnItemClickListener(new NavMenuGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Maps a tapped position back to its key through menuItems, which relies on the
                // grid holding the list in its current order. Most keys go to the presenter.
                // quick_up_images, receive_combine_order_products and qrcode_verify_page start
                // their screens directly, auto_order_manage only shows a tip, and unknown keys do
                // nothing.
                switch (menuItems.get(position).key) {
                    case "shop_manage":
                        presenter.onShopManageClick();
                        break;
                    case "product_manage":
                        presenter.onProductManageClick();
                        break;
                    case "order_manage":
                        presenter.onOrderManageClick();
                        break;
                    case "case_desk_manage":
                        presenter.onCashDeskClick();
                        break;
                    case "statistics_manage":
                        presenter.onStatisticsClick();
                        break;
                    case "auto_order_manage":
                        showMessage(R.string.self_kaidan_more_function_tip);
                        break;
                    case "quick_up_images":
                        ProductActivity.startQuickUpImages(activity);
                        break;
                    case "receive_combine_order_products":
                        TradeManageActivity.startCombinePackages(activity);
                        break;
                    case "qrcode_verify_page":
                        openActivity(VerifyCaptureActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    public void setServiceShopLogo(String url) {
        serviceShopLogoImgView.loadUrl(url);
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }


    /**
     * Switches to the service-shop layout: hides the admin statistics dashboard and the preview
     * and QR code bar entries, then fills the title and logo from ShopPreferences.
     */
    @Override
    public void showServiceShopDashboard() {
        adminShopStatisticsDashboardLayout.setVisibility(View.GONE);
        serviceShopDashboardLayout.setVisibility(View.VISIBLE);
        mBarShopPreview.setVisibility(View.GONE);
        mBarShopQrCode.setVisibility(View.GONE);
        setServiceShopTitle(ShopPreferences.getShopName());
        setServiceShopLogo(ShopPreferences.getShopLogo());
    }

    @Override
    public void showMessage(String errorMessage) {
        showToastMessage(errorMessage);
    }

    /**
     * Shows the admin statistics dashboard and wires its three slots. The left and middle slots
     * both open the visitor overview and the right slot opens the order overview. The preview and
     * QR code bar entries are left as they are.
     */
    @Override
    public void showAdminDashboard() {
        adminShopStatisticsDashboardLayout.setVisibility(View.VISIBLE);
        serviceShopDashboardLayout.setVisibility(View.GONE);
        dashboardOverviewLayout.setLeftItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onVisitorOverviewClick();
            }
        });
        dashboardOverviewLayout.setMiddleItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onVisitorOverviewClick();
            }
        });
        dashboardOverviewLayout.setRightItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onOrderOverviewClick();
            }
        });
    }

    @Override
    public void openTrafficStatistics() {
        StatisticsActivity.startTrafficPage(activity);
    }

    @Override
    public void openGoodsRank() {
        StatisticsActivity.startGoodsRank(activity);
    }

    @Override
    public void openCashWithdraw() {
        CashManagerActivity.startCashWithdraw(activity);
    }

    @Override
    public void openNormalAddProduct() {
        ProductActivity.startNormalAddProduct(activity);
    }

    @Override
    public void openShopActivity() {
        final Intent intent = new Intent(activity, ShopActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Constructs a HomePresenter with this view and keeps no reference to it here; the presenter
     * field is filled only via setPresenter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new HomePresenter(this);
    }

    @OnClick(2131690882)
    void onNewUserMustKnowBtnClick() {
        presenter.onNewUserMustKnowClick();
    }

    /**
     * This handler and the one below both lead to the presenter's onCreateProductClick, one from
     * the double-event layout and one from the single layout that showOrderCounts hides.
     */
    @OnClick(2131690871)
    void onOverviewDoubleCreateProductItemClick() {
        presenter.onCreateProductClick();
    }

    @OnClick(2131690867)
    void onOverviewSingleCreateProductItemClick() {
        presenter.onCreateProductClick();
    }

    /**
     * Stops banner scrolling while the fragment is paused. onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != mActionsBanner) {
            mActionsBanner.stopAutoScroll();
        }
    }


    @OnClick(R.id.overview_quick_add_product_layout)
    void onQuickAddProductBtnClick() {
        presenter.onQuickAddProductClick();
    }

    /**
     * Restarts auto-scroll only when the banner container is visible, so a hidden or empty banner
     * stays still after resuming.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != mActionsBanner) {
            if (mBannerContainer.getVisibility() == View.VISIBLE) {
                mActionsBanner.startAutoScroll();
            }
        }
    }

    @OnClick(R.id.announcement_view)
    void onShopAnnouncementViewClick() {
        presenter.onAnnouncementClick();
    }

    @OnClick(2131690855)
    void onShopMonthIncomeLayoutClick() {
        presenter.onMonthIncomeClick();
    }

    @OnClick(R.id.shop_preview)
    void onShopPreviewBtnClick() {
        presenter.onShopPreviewClick();
    }

    @OnClick(R.id.shop_share_service_shop_btn)
    void onShopServiceShareShopLayoutClick() {
        presenter.onServiceShopShareClick();
    }

    @OnClick(R.id.shop_preview_service_shop_btn)
    void onShopServiceShopPreviewLayoutClick() {
        presenter.onShopPreviewClick();
    }

    @OnClick(R.id.shop_qr_code_service_shop_btn)
    void onShopServiceShopQrCodeLayoutClick() {
        presenter.onServiceShopQrCodeClick();
    }

    @OnClick(R.id.shop_share_bar)
    void onShopShareBtnClick() {
        presenter.onShopShareClick();
    }

    @OnClick(2131690876)
    void onWaitDeliveryLayoutClick() {
        presenter.onWaitDeliveryClick();
    }


    @Override
    public void openProductActivity() {
        final Intent intent = new Intent(activity, ProductActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void openTradeList() {
        TradeManageActivity.startTradeManager(activity);
    }

    @Override
    public void openCashDesk() {
        CashManagerActivity.startCashReceipt(activity);
    }

    @Override
    public void openStatisticsHome() {
        StatisticsActivity.startOverview(activity);
    }

    @Override
    public void openWaitSendGoods() {
        TradeManageActivity.startWaitSendGoods(activity);
    }

    @Override
    public void openShopSpread() {
        final Intent intent = new Intent(activity, ShopSpreadActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Clears the slides and hides the container without stopping auto-scroll. While the container
     * stays hidden, onResume will not restart scrolling.
     */
    @Override
    public void hideBanner() {
        if (null != mActionsBanner) {
            mActionsBanner.removeAllSlides();
            mBannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void openFastAddProduct() {
        ProductActivity.startFastAddProduct(activity);
    }

}
