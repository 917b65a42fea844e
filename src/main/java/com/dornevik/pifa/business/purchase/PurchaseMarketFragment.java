/*
 * Market tab that shows a fixed list of six goods categories over a web page. The title view
 * doubles as a category dropdown: clicking it toggles a grid of categories, and picking one loads
 * the category list URL built from its biz id. After each page load, the biz query parameter of
 * the finished URL decides the title. A known biz shows that category's name with a dropdown
 * arrow, and anything else restores the default logo title. When the user is logged in,
 * announcement-type shop info is requested during setup.
 */
package com.dornevik.pifa.business.purchase;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.main.task.ShopInfoLoader;
import com.dornevik.pifa.business.purchase.adapter.CategoryGridAdapter;
import com.dornevik.pifa.business.purchase.model.PurchaseCategory;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 采购市场页面
 */
public class PurchaseMarketFragment extends BasePurchaseFragment implements
        AdapterView.OnItemClickListener {

    private TextView categoryTitleView;
    TextView announcementContent;
    View announcementView;
    /**
     * Starts empty and is what a click on announcementView opens.
     */
    String announcementUrl = "";
    private View categoryView;
    private List<PurchaseCategory> categories;
    /**
     * Tracks whether the category grid is visible; only expandCategories and collapseCategories
     * change it.
     */
    private boolean categoryExpanded = false;


    /**
     * Shows a category name with a dropdown triangle on the right and makes the title clickable,
     * so onClick can toggle the grid.
     */
    private void setCategoryTitle(int resId) {
        categoryTitleView.setText(resId);
        categoryTitleView.setCompoundDrawablePadding(10);
        categoryTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.spinner_triangle_black, 0);
        categoryTitleView.setOnClickListener(this);
    }

    private void initCategoryViews(View rootView) {
        announcementView = rootView.findViewById(R.id.announcement_view);
        announcementView.setOnClickListener(this);
        announcementContent = (TextView) rootView.findViewById(R.id.announcement_content);

        categoryView = rootView.findViewById(R.id.category_view);
        GridView categoryGridView = (GridView) rootView.findViewById(R.id.category_grid);
        // categories must already be filled, which is why setupViews calls initCategories first.
        CategoryGridAdapter categoryGridAdapter = new CategoryGridAdapter(categories);
        categoryGridView.setAdapter(categoryGridAdapter);
        categoryGridView.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_purchase_common;
    }

    @Override
    protected void setupViews(View rootView) {
        // The base class's centre title view is reused as the category title.
        categoryTitleView = getTitleText();
        initCategories();
        initCategoryViews(rootView);
        // Starts in the default logo state until a page with a known biz loads.
        resetCategoryTitle();
        loadShopInfo();
    }

    @Override
    public void onPageStarted(WebView webView, String s) {

    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        // Example: a URL ending "list?biz=10000003" matches the shoe category and shows its title
        // with the arrow, while "?biz=999", no biz parameter or an empty URL all fall back to the
        // default title.
        if (StringUtils.isEmpty(s)) {
            resetCategoryTitle();
        } else {
            Uri uri = Uri.parse(s);
            String biz = uri.getQueryParameter("biz");
            if (!StringUtils.isEmpty(biz)) {
                // -1 marks "no match"; resource ids are positive, so any match makes the check
                // below pass.
                int categoryId = -1;
                for (PurchaseCategory category : categories) {
                    if (biz.equals(category.getBizId())) {
                        categoryId = category.getTitleRes();
                        break;
                    }
                }
                if (categoryId > 0) {
                    setCategoryTitle(categoryId);
                } else {
                    resetCategoryTitle();
                }

            } else {
                resetCategoryTitle();
            }

        }
    }

    /**
     * Default title: app name with the logo on the left. Clearing the listener means a tap on the
     * title does nothing, so the grid can only be opened while a category title is shown.
     */
    private void resetCategoryTitle() {
        categoryTitleView.setText(R.string.youzan_wholesale);
        categoryTitleView.setCompoundDrawablePadding(10);
        categoryTitleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_logo, 0, 0, 0);
        categoryTitleView.setOnClickListener(null);
    }

    private void expandCategories() {
        categoryView.setVisibility(View.VISIBLE);
        categoryExpanded = true;
    }

    private void collapseCategories() {
        categoryView.setVisibility(View.GONE);
        categoryExpanded = false;
    }

    @Override
    protected String getUrl() {
        // Base market URL, also returned by getTitle through the base class.
        return "http://wholesale.example/market/goods";
    }

    private void loadShopInfo() {
        if (UserStorage.isLoggedIn()) {
            // Requested only for a logged-in user; the result goes to a ShopInfoCallback built
            // with this fragment.
            ShopInfoLoader.load(getActivity(), ShopInfoLoader.ANNOUNCEMENT_TYPE,
                    new ShopInfoCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        // Compared by reference because the title view is the base class's shared view.
        if (v == getTitleText()) {
            if (categoryExpanded) {
                collapseCategories();
            } else {
                expandCategories();
            }
        } else if (announcementView == v) {
            CustomWebViewActivity.start(context,announcementUrl);
        }

        // The base class handles the message, left view and right menu ids; the title text and
        // announcement ids fall through its default case.
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's adapter supplies the clicked PurchaseCategory; a null item is ignored.
        PurchaseCategory category = (PurchaseCategory) parent.getAdapter().getItem(position);
        if (category != null) {
            // Only the text changes here; the arrow and click listener are set by onPageFinished
            // once the page with this biz loads.
            categoryTitleView.setText(category.getTitleRes());
            // Example: the woman category gives "...list?biz=10000000", and onPageFinished later
            // matches that biz back to the same category.
            String categoryUrl = "http://wholesale.example/market/goods/list?biz=" + category.getBizId();
            loadUrl(categoryUrl);
            collapseCategories();
        }
    }

    /**
     * Six categories in display order; their biz ids 10000000 to 10000005 are what onPageFinished
     * compares with the biz parameter.
     */
    private void initCategories() {
        categories = new ArrayList<PurchaseCategory>();

        PurchaseCategory womanCategory = new PurchaseCategory();
        womanCategory.setTitleRes(R.string.purchase_market_category_woman);
        womanCategory.setSummaryRes(R.string.purchase_market_category_woman_summary);
        womanCategory.setBizId("10000000");
        womanCategory.setIconRes(R.mipmap.icon_market_women);
        categories.add(womanCategory);

        PurchaseCategory manCategory = new PurchaseCategory();
        manCategory.setTitleRes(R.string.purchase_market_category_man);
        manCategory.setSummaryRes(R.string.purchase_market_category_man_summary);
        manCategory.setBizId("10000001");
        manCategory.setIconRes(R.mipmap.icon_market_man);
        categories.add(manCategory);

        PurchaseCategory childrenCategory = new PurchaseCategory();
        childrenCategory.setTitleRes(R.string.purchase_market_category_children);
        childrenCategory.setSummaryRes(R.string.purchase_market_category_children_summary);
        childrenCategory.setBizId("10000002");
        childrenCategory.setIconRes(R.mipmap.icon_market_childdress);
        categories.add(childrenCategory);

        PurchaseCategory shoeCategory = new PurchaseCategory();
        shoeCategory.setTitleRes(R.string.purchase_market_category_shoe);
        shoeCategory.setSummaryRes(R.string.purchase_market_category_shoes_summary);
        shoeCategory.setBizId("10000003");
        shoeCategory.setIconRes(R.mipmap.icon_market_shoes);
        categories.add(shoeCategory);

        PurchaseCategory indoorCategory = new PurchaseCategory();
        indoorCategory.setTitleRes(R.string.purchase_market_category_indoor);
        indoorCategory.setSummaryRes(R.string.purchase_market_category_indoor_summary);
        indoorCategory.setBizId("10000004");
        indoorCategory.setIconRes(R.mipmap.icon_market_indoor);
        categories.add(indoorCategory);

        PurchaseCategory otherCategory = new PurchaseCategory();
        otherCategory.setTitleRes(R.string.purchase_market_category_other);
        otherCategory.setSummaryRes(R.string.purchase_market_category_other_summary);
        otherCategory.setBizId("10000005");
        otherCategory.setIconRes(R.mipmap.icon_market_other);
        categories.add(otherCategory);


    }
}
