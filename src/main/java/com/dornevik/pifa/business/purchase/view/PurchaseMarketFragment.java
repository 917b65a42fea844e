/*
 * A market tab showing the market web page under a title that can drop down a grid of market
 * categories. initContent reads the market alias from the web_url argument, wires the back,
 * search, banner and grid views, and then requests the category menu and the emergency notice.
 * Whenever a page starts loading, its biz parameter becomes the shared default market ID. The
 * title then shows the matching category's name, or the plain label when there is no match.
 */
package com.dornevik.pifa.business.purchase.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.main.entity.NoticeInfo;
import com.dornevik.pifa.business.main.task.NoticeLoader;
import com.dornevik.pifa.business.purchase.adapter.MarketCategoryAdapter;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.purchase.entity.MarketItem;
import com.dornevik.pifa.business.purchase.request.PurchaseMarketRepository;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.youzan.mobile.core.remote.ApiCallback;
import com.youzan.mobile.core.remote.ApiError;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchaseMarketFragment extends BasePurchaseFragment implements AdapterView.OnItemClickListener {

    private View announcementView;
    private TextView announcementContent;
    private View categoryView;

    /**
     * The same list object the adapter reads. Each successful menu load clears and refills it in
     * place; the list itself is never replaced.
     */
    private List<MarketItem> categories;
    private MarketCategoryAdapter categoryAdapter;

    private TextView titleView;
    private View backButton;
    private View searchButton;

    private String announcementUrl = "";

    /**
     * Records whether the category grid is showing, so that a click on the title can toggle it.
     */
    private boolean categoryVisible = false;

    /**
     * Stays 0 when there is no argument bundle, when web_url is not a URL, or when the URL has no
     * m_alias parameter. It is sent as market_alias in the menu request.
     */
    private String marketAlias = "0";
    private String webUrl = "";

    /**
     * Separate from the base class's private method of the same name. This one wires the banner
     * and the category grid, and initContent must call it before loadMarkets fills the grid.
     */
    private void initTitleBar(View rootView) {
        announcementView = rootView.findViewById(R.id.announcement_view);
        announcementView.setOnClickListener(this);
        announcementContent = (TextView) rootView.findViewById(R.id.announcement_content);

        categoryView = rootView.findViewById(R.id.category_view);
        categories = new ArrayList<>();
        categoryAdapter = new MarketCategoryAdapter(categories);
        GridView grid = (GridView) rootView.findViewById(R.id.category_grid);
        grid.setAdapter(categoryAdapter);
        grid.setOnItemClickListener(this);
    }

    /**
     * Marks the title as a drop-down: a triangle icon is shown on its right, and clicks on it
     * reach onClick, which toggles the grid.
     */
    private void updateTitle(String marketName) {
        titleView.setText(marketName);
        titleView.setCompoundDrawablePadding(10);
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.spinner_triangle_black, 0);
        titleView.setOnClickListener(this);
    }

    /**
     * Returns a bare instance with no arguments, so webUrl stays empty and marketAlias stays 0
     * unless arguments are set before the view is created.
     */
    public static PurchaseMarketFragment refreshWebView() {
        return new PurchaseMarketFragment();
    }

    /**
     * Finds the category whose ID equals the shared default market ID. For example, if a page
     * starts with biz=7 and a loaded category has ID 7, the title becomes that category's name;
     * otherwise it falls back to the plain label. The method also runs after the menu loads,
     * because categories may still be empty when the first page starts.
     */
    private void refreshTitle() {
        String title = "";
        for (MarketItem marketItem : categories) {
            if (PurchaseConstants.defaultMarketId.equals(marketItem.getId())) {
                title = marketItem.getName();
                break;
            }
        }
        if (!StringUtils.isEmpty(title)) {
            updateTitle(title);
        } else {
            resetTitle();
        }
    }

    /**
     * Shows the plain tab label with no icon and no click listener, so the grid cannot be opened
     * from the title.
     */
    private void resetTitle() {
        titleView.setText(R.string.tab_label_purchase_market);
        titleView.setCompoundDrawablePadding(10);
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        titleView.setOnClickListener(null);
    }

    private void showCategories() {
        categoryView.setVisibility(View.VISIBLE);
        categoryVisible = true;
    }

    private void hideCategories() {
        categoryView.setVisibility(View.GONE);
        categoryVisible = false;
    }

    /**
     * Skipped for guests. For a logged-in user, the banner shows the notice title only when a
     * notice comes back marked to show, and is hidden otherwise.
     */
    private void loadAnnouncement() {
        //检查用户是否已登录
        if (UserStorage.isLoggedIn()) {
            NoticeLoader.fetchNotice(getActivity(), "notice.emergency.pfjh", new NoticeLoader.NoticeCallback() {
                @Override
                public void onNotice(NoticeInfo notice) {
                    if (null != notice && notice.isShow) {
                        announcementUrl = notice.url;
                        announcementView.setVisibility(View.VISIBLE);
                        announcementContent.setText(notice.title);
                    } else {
                        announcementView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void loadMarkets() {
        PurchaseMarketRepository repository = new PurchaseMarketRepository();
        repository.loadMarketMenu(activity, marketAlias, new ApiCallback<List<MarketItem>>() {
            @Override
            public void onSuccess(List<MarketItem> marketItems, int i) {
                // A null or empty reply leaves the current categories and title unchanged.
                if (marketItems != null && !marketItems.isEmpty()) {
                    categories.clear();
                    categories.addAll(marketItems);
                    categoryAdapter.notifyDataSetChanged();
                    //显示默认市场名称
                    refreshTitle();
                }
            }

            @Override
            public boolean onError(ApiError error) {
                return true;
            }
        });
    }

    /**
     * On every page start the title is derived again. A biz value is written to the shared default
     * market ID and stays there for the rest of the process; a URL without biz, or a non-URL,
     * resets the title.
     */
    @Override
    public void onPageStarted(WebView view, String url) {
        if (StringUtils.isUrl(url)) {
            Uri uri = Uri.parse(url);
            String bizId = uri.getQueryParameter("biz");
            if (!StringUtils.isEmpty(bizId)) {
                PurchaseConstants.defaultMarketId = bizId;
                refreshTitle();
            } else {
                resetTitle();
            }
        } else {
            resetTitle();
        }
    }

    @Override
    protected int initWxApi() {
        return R.layout.fragment_purchase_market;
    }

    @Override
    protected void initContent(View rootView) {
        //读取参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            webUrl = bundle.getString("web_url");
            if (StringUtils.isUrl(webUrl)) {
                Uri uri = Uri.parse(webUrl);
                marketAlias = uri.getQueryParameter("m_alias");
                if (StringUtils.isEmpty(marketAlias)) {
                    marketAlias = "0";
                }
            }
        }
        // The base title text view, returned by sendWeixinPay, becomes the clickable market title.
        titleView = sendWeixinPay();
        backButton = rootView.findViewById(R.id.img_back);
        backButton.setOnClickListener(this);

        searchButton = rootView.findViewById(R.id.img_searching);
        searchButton.setOnClickListener(this);

        initTitleBar(rootView);
        resetTitle();
        //加载市场分类
        loadMarkets();
        loadAnnouncement();
    }

    /**
     * Overridden as empty, so onPageLoaded is never triggered for this fragment.
     */
    @Override
    public void onPageFinished(WebView webView, String url) {

    }

    /**
     * The host loads the web_url argument here instead of getPageUrl.
     */
    @Override
    protected String lazyLoad() {
        return webUrl;
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the cached references. After this fragment's own
        // handling, the base onClick still runs; for the right menu, that shows the error view and
        // calls onRightButtonClick.
        if (view == sendWeixinPay()) {
            if (categoryVisible) {
                hideCategories();
            } else {
                showCategories();
            }
        } else if (announcementView == view) {
            CustomWebViewActivity.startWithUrl(activity, announcementUrl);
        } else if (backButton == view) {
            activity.finish();
        } else if (searchButton == view) {
            Intent searchIntent = new Intent(activity, PurchaseSearchActivity.class);
            startActivity(searchIntent);
        }
        super.onClick(view);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Loading the item's URL starts a new page, and onPageStarted then retitles the fragment
        // from that page's "biz" parameter.
        MarketItem item = (MarketItem) adapterView.getAdapter().getItem(i);
        if (item != null) {
            //显示所选市场名称
            titleView.setText(item.getName());
            //修改加载对应市场页面
            loadUrl(item.getUrl());
            hideCategories();
        }
    }

}
