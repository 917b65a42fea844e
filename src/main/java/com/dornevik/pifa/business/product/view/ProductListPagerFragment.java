/*
 * Runs the product management screen: a three-tab pager of product lists (on sale, sold out, in
 * store), a toolbar with search and menu actions, a shop-group dropdown, a multi-edit action bar,
 * and two status bars for background uploads and requests. The fragment is the passive view of
 * ProductImageContract: taps are forwarded to the presenter, and the presenter calls back into the
 * show, hide, open and set methods here. Presenter calls for multi-edit, group and selection
 * actions pass PRODUCT_STATUS_KEYS[currentTabIndex], so the tab index is the state shared by
 * pager, toolbar and action bar. Two broadcast receivers move one shared progress bar. They are
 * registered through registerUploadReceiver and registerRequestReceiver and unregistered in
 * onViewDestroyed.
 */
package com.dornevik.pifa.business.product.view;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.product.contract.ProductImageContract;
import com.dornevik.pifa.business.product.components.ProductPagerSelectGroupView;
import com.dornevik.pifa.business.product.data.ProductQuery;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.event.ProductListRefreshEvent;
import com.dornevik.pifa.business.product.presenter.ProductBgPresenter;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.background.BackgroundTaskManager;
import com.dornevik.pifa.medium.background.BgRequestService;
import com.dornevik.pifa.medium.background.RequestQueueEntity;
import com.dornevik.pifa.medium.background.UploadQueueManager;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.manager.receiver.LocalBroadcastHelper;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.dornevik.pifa.medium.view.CustomViewPager;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.zanuploader.upload.Uploader;
import com.youzan.yzimg.YzImgView;

/**
 * 商品列表页，通过{@link android.support.v4.view.ViewPager} 滑动选择三种不同状态的商品分类。
 */
public class ProductListPagerFragment extends DialogSupportFragment implements ProductImageContract.ProductImageView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.product_list_pager)
    CustomViewPager mProductListPager;

    @BindView(R.id.product_list_pager_tabs)
    PagerSlidingTabStrip mProductListPagerTabs;

    @BindView(R.id.create_goods_view)
    RelativeLayout mCreateGoodsView;

    @BindView(R.id.add_product_button)
    Button mAddProductButton;

    @BindView(R.id.quick_add_product_button)
    Button mQuickAddProductBtn;

    @BindView(R.id.product_list_page_multiple_edit_view)
    RelativeLayout mMultipleEditView;

    @BindView(R.id.product_multiple_action_delete_layout)
    LinearLayout mActionDeleteLayout;

    @BindView(R.id.product_list_page_multiple_edit_choose_all_checkbox)
    CheckBox mMultipleEditChooseAllCheckbox;

    @BindView(R.id.product_list_page_multiple_edit_select_all_layout)
    LinearLayout mMultipleEditSelectAllLayout;

    @BindView(R.id.product_list_page_multiple_edit_choose_all_text)
    TextView mMultipleEditChooseAllText;

    @BindView(R.id.product_list_page_multiple_edit_shelf_action_layout)
    LinearLayout mMultipleEditActionUpShelf;

    @BindView(R.id.product_list_page_multiple_edit_shelf_action_icon)
    ImageView mMultipleEditShelfActionIcon;

    @BindView(R.id.product_list_page_multiple_edit_shelf_action_tv)
    TextView mMultipleEditShelfActionTv;

    @BindView(R.id.product_list_page_multiple_edit_update_shop_group_layout)
    LinearLayout mMultipleEditUpdateShopGroupLayout;

    /**
     * Whether this view is shown is the dropdown's open or closed state, checked by back handling,
     * tab changes, toolbar clicks and the category click.
     */
    @BindView(R.id.product_list_page_shop_group_view)
    ProductPagerSelectGroupView mProductPagerSelectGroupView;

    @BindView(R.id.category_list)
    TextView mCategoryList;

    @BindView(R.id.separate_line)
    ImageView mSeparateLine;

    @BindView(R.id.arrow)
    ImageView mArrow;

    @BindView(R.id.pager_slider)
    LinearLayout mPagerSlider;

    @BindView(R.id.category_list_layout)
    RelativeLayout mCategoryListLayout;

    /**
     * The status bar views from here through the third thumbnail are shared by the uploading,
     * upload-retry and request-retry states; the error bar views after them are driven separately
     * by showErrorBar and hideErrorBar.
     */
    @BindView(R.id.bg_upload_product_status_bar_line)
    View mBgUploadProductStatusBarLine;

    @BindView(R.id.bg_upload_product_status_bar)
    LinearLayout mBgUploadProductStatusBar;

    @BindView(R.id.bg_upload_product_status_tv)
    TextView mBgUploadProductStatusTv;

    @BindView(R.id.bg_upload_product_progress_bar)
    ProgressBar mBgUploadProductProgressBar;

    @BindView(R.id.bg_upload_product_img1)
    YzImgView mBgUploadProductImg1;

    @BindView(R.id.bg_upload_product_img2)
    YzImgView mBgUploadProductImg2;

    @BindView(R.id.bg_upload_product_img3)
    YzImgView mBgUploadProductImg3;

    @BindView(R.id.bg_upload_product_error_bar)
    LinearLayout mBgUploadProductErrorBar;

    @BindView(R.id.bg_upload_product_error_bar_line)
    View mBgUploadProductErrorBarLine;

    @BindView(R.id.bg_upload_product_error_tv)
    TextView mBgUploadProductErrorTv;

    @BindView(R.id.bg_upload_product_error_img1)
    YzImgView mBgUploadProductErrorImg1;

    @BindView(R.id.bg_upload_product_error_img2)
    YzImgView mBgUploadProductErrorImg2;

    @BindView(R.id.bg_upload_product_error_img3)
    YzImgView mBgUploadProductErrorImg3;

    /**
     * Set in onViewReady from the toolbar menu; setupSearchView, collapseSearchView and
     * onBackPressed all read its action view.
     */
    private MenuItem searchMenuItem;

    /**
     * Indexed by pager position 0 to 2 in the same order as the first three PRODUCT_STATUS_KEYS,
     * so position 1 titles the "outstock" list.
     */
    private static final int[] TAB_TITLE_RES = {R.string.product_on_sale, R.string.product_sold_out, R.string.product_in_store,};
    /**
     * Maps a tab index to the status key sent to the presenter and to
     * ProductListFragment.newInstance; the pager's positions 0 to 2 use the first three entries.
     */
    private static final String[] PRODUCT_STATUS_KEYS = { "onsale", "outstock", "inventory", "share" };
    private ProductPagerAdapter pagerAdapter;

    /**
     * Index of the selected tab, kept across pager rebuilds so initPager can restore it.
     */
    private int currentTabIndex = 0;

    /**
     * True while multi-edit mode is on; set only in setMultiEditing and checked first by
     * onBackPressed.
     */
    private boolean multiEditing = false;
    /**
     * Kept in fields so onViewDestroyed can unregister the same instances that were registered.
     */
    private UploadProgressReceiver uploadReceiver;
    private RequestProgressReceiver requestReceiver;
    /**
     * Set through bindPresenter; it must be non-null before onViewReady and initData run, since
     * both call it directly.
     */
    private ProductImageContract.ProductImagePresenter presenter;

    /**
     * Callback shared by both receivers; values are either raw byte counts or a 0 to 100 scale,
     * and the fragment's listeners apply them as the max and progress of the one status progress
     * bar.
     */
    interface ProgressListener {
        void onProgress(long progress, long max);
    }

    /**
     * Turns uploader broadcasts into progress updates, holding the bar at 92 of 100 once an upload
     * passes 90 percent or reports onAllComplete; only RequestProgressReceiver moves it to 100,
     * when it sees a request whose path contains youni.goods.item.
     */
    static class UploadProgressReceiver extends BroadcastReceiver {
        @NonNull
        private final ProgressListener listener;

        public UploadProgressReceiver(@NonNull ProgressListener progressListener) {
            this.listener = progressListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts with the uploader's own action are handled; other actions and
            // bundles without a status key are ignored.
            if (intent != null && Uploader.getReceiverAction().equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                if (bundle.containsKey("status")) {
                    String status = bundle.getString("status");
                    if (status.equals("progress")) {
                        long uploadedBytes = bundle.getLong("upload_bytes");
                        long totalBytes = bundle.getLong("total_bytes");
                        // Adding 0.0 forces floating-point division: 450 of 500 bytes gives 0.9
                        // and passes the raw counts, while 460 of 500 gives 0.92 and reports 92 of
                        // 100. A total of zero yields Infinity or NaN, neither of which is at most
                        // 0.9, so that also reports 92 of 100.
                        double progress = uploadedBytes / (totalBytes + 0.0);
                        if (progress <= 0.9) {
                            listener.onProgress(uploadedBytes, totalBytes);
                        } else {
                            listener.onProgress(92L, 100L);
                        }
                    } else if (status.equals("onAllComplete")) {
                        listener.onProgress(92L, 100L);
                    }
                }
            }
        }
    }

    /**
     * Watches background request broadcasts; when a request path names youni.goods.item it fills
     * the bar, then shortly after restarts pending uploads, posts refresh events and empties the
     * bar.
     */
    static class RequestProgressReceiver extends BroadcastReceiver {

        @NonNull
        private final ProgressListener listener;

        public RequestProgressReceiver(ProgressListener progressListener) {
            super();
            this.listener = progressListener;
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Broadcasts without an api extra are ignored, and so are requests whose path is null.
            if (intent.hasExtra("api")) {
                RequestQueueEntity entity = intent.getParcelableExtra("api");
                String requestPath = entity.getRequestPath();

                if (requestPath != null) {
                    if (requestPath.contains("youni.goods.item")) {
                        listener.onProgress(100L, 100L);
                        // The Handler is bound to the looper of the thread running onReceive; with
                        // the 100 ms delay the bar shows 100 of 100 for about that long before it
                        // is reset to 0.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UploadManager.uploadPending(context);
                                // The string event and the two ProductListRefreshEvent posts
                                // notify subscribers about the upload status and the onsale and
                                // inventory lists; no refresh event is posted here for outstock.
                                EventBus.getInstance().post("bg_upload_status_update");
                                EventBus.getInstance().post(new ProductListRefreshEvent("onsale"));
                                EventBus.getInstance().post(new ProductListRefreshEvent("inventory"));
                                listener.onProgress(0L, 100L);
                            }
                        }, 100L);

                    }

                }
            }
        }
    }

    /**
     * Supplies one ProductListFragment per tab, built from PRODUCT_STATUS_KEYS and titled from
     * TAB_TITLE_RES at the same position.
     */
    static class ProductPagerAdapter extends FragmentStatePagerAdapter {
        private Context context;
        private ProductListFragment[] fragmentCache;

        ProductPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
            // One slot per page, matching the fixed count in getCount; changing the number of tabs
            // means changing both.
            fragmentCache = new ProductListFragment[3];
        }

        @Override
        public int getCount() {
            return 3;
        }


        @Override
        public Fragment getItem(int position) {
            // Each position's fragment is created once and cached, so later getItem calls for that
            // position return the same instance with the same status key.
            if (fragmentCache[position] == null) {
                fragmentCache[position] = ProductListFragment.newInstance(PRODUCT_STATUS_KEYS[position]);
            }

            return fragmentCache[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(TAB_TITLE_RES[position]);
        }
    }

    /**
     * Shows a thumbnail for each non-null entry among the first three and hides the slots whose
     * entry is null; the array must have at least three elements, and entries past index 2 are
     * ignored.
     */
    private void showUploadingImages(final Uri[] images) {
        if (images[0] == null && images[1] == null && images[2] == null) {
            mBgUploadProductStatusBar.setVisibility(View.GONE);
            mBgUploadProductStatusBarLine.setVisibility(View.GONE);
        }
        mBgUploadProductStatusBar.setVisibility(View.VISIBLE);
        mBgUploadProductStatusBarLine.setVisibility(View.VISIBLE);
        if (images[0] != null) {
            mBgUploadProductImg1.load(images[0]);
            mBgUploadProductImg1.setVisibility(View.VISIBLE);
        } else {
            mBgUploadProductImg1.setVisibility(View.GONE);
        }
        if (images[1] != null) {
            mBgUploadProductImg2.load(images[1]);
            mBgUploadProductImg2.setVisibility(View.VISIBLE);
        } else {
            mBgUploadProductImg2.setVisibility(View.GONE);
        }
        if (images[2] != null) {
            mBgUploadProductImg3.load(images[2]);
            mBgUploadProductImg3.setVisibility(View.VISIBLE);
        } else {
            mBgUploadProductImg3.setVisibility(View.GONE);
        }
    }

    /**
     * Same slot logic as showUploadingImages, applied to the error bar's three thumbnails.
     */
    private void showUploadErrorImages(final Uri[] images) {
        if (images[0] == null && images[1] == null && images[2] == null) {
            mBgUploadProductErrorBar.setVisibility(View.GONE);
            mBgUploadProductErrorBarLine.setVisibility(View.GONE);
        }
        mBgUploadProductErrorBar.setVisibility(View.VISIBLE);
        mBgUploadProductErrorBarLine.setVisibility(View.VISIBLE);
        if (images[0] != null) {
            mBgUploadProductErrorImg1.load(images[0]);
            mBgUploadProductErrorImg1.setVisibility(View.VISIBLE);
        } else {
            mBgUploadProductErrorImg1.setVisibility(View.GONE);
        }
        if (images[1] != null) {
            mBgUploadProductErrorImg2.load(images[1]);
            mBgUploadProductErrorImg2.setVisibility(View.VISIBLE);
        } else {
            mBgUploadProductErrorImg2.setVisibility(View.GONE);
        }
        if (images[2] != null) {
            mBgUploadProductErrorImg3.load(images[2]);
            mBgUploadProductErrorImg3.setVisibility(View.VISIBLE);
        } else {
            mBgUploadProductErrorImg3.setVisibility(View.GONE);
        }
    }

    public static ProductListPagerFragment newInstance() {
        // Attaches an empty argument Bundle.
        Bundle data = new Bundle();
        ProductListPagerFragment productListPagerFragment = new ProductListPagerFragment();
        productListPagerFragment.setArguments(data);
        return productListPagerFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_product_management;
    }

    @Override
    public void initPager() {
        // Builds a fresh adapter on the child fragment manager each time it runs, wires the tab
        // strip to the pager, and finally restores the tab held in currentTabIndex, so the
        // selected tab survives a rebuild.
        pagerAdapter = new ProductPagerAdapter(getChildFragmentManager(), activity);
        mProductListPager.setAdapter(pagerAdapter);
        // 预加载所有Tab
        mProductListPager.setOffscreenPageLimit(3);
        mProductListPagerTabs.setViewPager(mProductListPager);
        mProductListPagerTabs.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.psts_text_size));
        mProductListPagerTabs.setTextColor(activity.getResources().getColor(R.color.pager_sliding_tab_strip_normal_text));
        mProductListPagerTabs.setSelectedTextColor(activity.getResources()
                .getColor(R.color.pager_sliding_tab_strip_selected_text));

        // The listener is set on the tab strip, not the pager; it closes an open group dropdown
        // and records the new tab, which the menu, multi-edit and group callbacks read.
        mProductListPagerTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mProductPagerSelectGroupView.isShown()) {
                    presenter.closeGroupDropdown();
                }
                currentTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Runs after the listener is attached; with the initial index 0 the on-sale tab is shown.
        mProductListPager.setCurrentItem(currentTabIndex);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.product_management);
        setupToolbar(mToolbar);
        mToolbar.inflateMenu(R.menu.goods_operation);
        // Toolbar menu clicks close any open dropdown first; only the shop group and multi-manage
        // items are acted on here, and every click is reported as consumed.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                //关闭所有展开的下拉列表
                if (mProductPagerSelectGroupView.isShown()) {
                    presenter.closeGroupDropdown();
                }

                switch (item.getItemId()) {
                    case R.id.action_product_shop_group:
                        presenter.openGroupManagePage();
                        break;
                    case R.id.action_product_multi_manage:
                        presenter.startMultiEdit(PRODUCT_STATUS_KEYS[currentTabIndex]);
                        break;
                }

                return true;
            }
        });

        // Must follow inflateMenu, since the search item comes from the menu just inflated and
        // setupSearchView reads its action view.
        searchMenuItem = mToolbar.getMenu().findItem(R.id.action_goods_search_action);
        setupSearchView();

        // Event subscription and both status bars are requested from the presenter here;
        // onViewDestroyed undoes the subscription.
        presenter.subscribeEvents();
        presenter.showUploadStatus();
        presenter.showUploadErrors();
        mCreateGoodsView.setVisibility(View.VISIBLE);
        // A null group starts the dropdown with no group selected.
        mProductPagerSelectGroupView.setSelectShopGroup(null);

        // The quick-add button appears only when ShopPreferences.isInGzMarket returns true.
        boolean inGzMarket = ShopPreferences.isInGzMarket();
        if (inGzMarket) {
            mQuickAddProductBtn.setVisibility(View.VISIBLE);
        } else {
            mQuickAddProductBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 设置并配置搜索视图。
     */
    private void setupSearchView() {
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();

        // If the menu item has no action view, the search box is left unconfigured.
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
            searchView.setIconifiedByDefault(true);
            // A submitted query builds a ProductQuery with the keyword and listing set to true,
            // opens the result fragment and collapses the view; returning true stops the
            // SearchView's default submit handling.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    ProductQuery.Builder builder = new ProductQuery.Builder();
                    builder.setKeyword(query);
                    builder.setListing(true);
                    openFragment(ProductSearchResultFragment.newInstance(builder.build()));
                    collapseSearchView();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Returning false leaves text changes to the SearchView's default behavior, so
                    // nothing is filtered while typing.
                    return false;
                }
            });
        }
    }

    /**
     * 重置搜索视图，调用它的onActionViewCollapsed()
     */
    private void collapseSearchView() {
        ((SearchView) searchMenuItem.getActionView()).onActionViewCollapsed();
    }

    @Override
    public void bindPresenter(ProductImageContract.ProductImagePresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showSelectedGroup(ProductGroupEntity group) {
        // Updates the category label and the group the dropdown holds as selected; group must be
        // non-null because its name is read.
        mCategoryList.setText(group.name);
        mProductPagerSelectGroupView.setSelectShopGroup(group);
    }

    @Override
    public void setMultiEditing(boolean isEditing) {
        // 切换多选模式
        multiEditing = isEditing;

        // Locks tab switching, swiping and the category dropdown while editing, so currentTabIndex
        // cannot change during a multi-edit session.
        mProductListPagerTabs.setEnabled(!isEditing);
        mProductListPager.setPagingEnabled(!isEditing);
        mCategoryListLayout.setEnabled(!isEditing);
        mToolbar.setTitle(isEditing ? R.string.product_multi_title : R.string.product_management);
        mToolbar.getMenu().findItem(R.id.action_goods_search_action).setVisible(!isEditing);
        mToolbar.getMenu().findItem(R.id.action_goods_multiple_action).setVisible(!isEditing);
        mCreateGoodsView.setVisibility(isEditing ? View.GONE : View.VISIBLE);
        mMultipleEditView.setVisibility(isEditing ? View.VISIBLE : View.GONE);


        // The shelf button follows the tab: on inventory (index 2) in edit mode it offers listing
        // with the up-shelf icon; on other tabs, or when leaving edit mode, it offers delisting.
        // onMultipleActionShelfEditClick branches on the same key.
        if (isEditing && PRODUCT_STATUS_KEYS[currentTabIndex].equals("inventory")) {
            mMultipleEditShelfActionTv.setText(R.string.goods_list_item_listing);
            mMultipleEditShelfActionIcon.setImageResource(R.mipmap.ic_upshelf);
        } else {
            mMultipleEditShelfActionTv.setText(R.string.goods_list_item_delisting);
            mMultipleEditShelfActionIcon.setImageResource(R.mipmap.ic_downshelf);
        }
    }

    @Override
    public void showRequestRetryBar(final Uri[] images) {
        // Request retry state: red failed text, progress bar hidden, and a clickable bar that
        // calls moveRequestToFailed for the current shop and then starts BgRequestService with
        // that shop id and the session id.
        mBgUploadProductStatusBar.setVisibility(View.VISIBLE);
        mBgUploadProductStatusBarLine.setVisibility(View.VISIBLE);
        showUploadingImages(images);
        mBgUploadProductStatusTv.setText(R.string.upload_failed_retry);
        mBgUploadProductStatusTv.setTextColor(activity.getResources().getColor(R.color.view_action_red));
        mBgUploadProductProgressBar.setVisibility(View.GONE);
        mBgUploadProductStatusBar.setEnabled(true);
        mBgUploadProductStatusBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundTaskManager.forShop(ShopPreferences.getShopId()).moveRequestToFailed();
                BgRequestService.start(activity, ShopPreferences.getShopId(), UserStorage.getSessionId());
            }
        });
    }

    @Override
    public void showErrorBar(final Uri[] images, int pendingRequestCount) {
        mBgUploadProductErrorBar.setVisibility(View.VISIBLE);
        mBgUploadProductErrorBarLine.setVisibility(View.VISIBLE);
        showUploadErrorImages(images);
        // The resource string is a format pattern filled with pendingRequestCount; tapping the bar
        // opens ProductBgRequestErrorFragment.
        String errorTv = String.format(activity.getResources().getString(R.string.products_request_error_retry_with_count), pendingRequestCount);
        mBgUploadProductErrorTv.setText(errorTv);
        mBgUploadProductErrorBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(ProductBgRequestErrorFragment.newInstance());
            }
        });
    }

    @Override
    public void setGroupSelectListener() {
        // Both the group choice and a click below the list go to the presenter; the choice carries
        // the current tab's status key.
        mProductPagerSelectGroupView.setShopGroupSelectListener(new ProductPagerSelectGroupView.ShopGroupSelectListener() {
            @Override
            public void onShopGroupSelected(ProductGroupEntity group) {
                presenter.onGroupSelected(group, PRODUCT_STATUS_KEYS[currentTabIndex]);
            }
        });

        mProductPagerSelectGroupView.setUnderListViewClickListener(new ProductPagerSelectGroupView.UnderListViewClickListener() {
            @Override
            public void onClick() {
                presenter.closeGroupDropdown();
            }
        });
    }

    @Override
    public void setAllSelected(boolean selectedAll) {
        // 更新多选全选状态
        mMultipleEditChooseAllCheckbox.setChecked(selectedAll);
    }

    @Override
    public void showUploadRetryBar(final Uri[] images) {
        // Upload retry state looks like the request retry bar, but a click restarts the upload,
        // switches the bar back to the uploading look and disables it, so further taps do nothing
        // until another state re-enables it.
        mBgUploadProductStatusBar.setVisibility(View.VISIBLE);
        mBgUploadProductStatusBarLine.setVisibility(View.VISIBLE);
        showUploadingImages(images);
        mBgUploadProductStatusTv.setText(R.string.upload_failed_retry);
        mBgUploadProductStatusTv.setTextColor(activity.getResources().getColor(R.color.view_action_red));
        mBgUploadProductProgressBar.setVisibility(View.GONE);
        mBgUploadProductStatusBar.setEnabled(true);
        mBgUploadProductStatusBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadManager.restartUpload(activity);
                mBgUploadProductStatusTv.setText(R.string.upload_will_finish_soon);
                mBgUploadProductStatusTv.setTextColor(activity.getResources().getColor(R.color.pf_text_normal));
                mBgUploadProductProgressBar.setVisibility(View.VISIBLE);
                showToast(R.string.upload_retry_start);
                mBgUploadProductStatusBar.setEnabled(false);
            }
        });
    }

    @Override
    public void showUploadingBar(final Uri[] images) {
        mBgUploadProductStatusBar.setVisibility(View.VISIBLE);
        mBgUploadProductStatusBarLine.setVisibility(View.VISIBLE);
        showUploadingImages(images);
        mBgUploadProductStatusTv.setText(R.string.upload_will_finish_soon);
        mBgUploadProductStatusTv.setTextColor(activity.getResources().getColor(R.color.pf_text_normal));
        mBgUploadProductProgressBar.setVisibility(View.VISIBLE);
        // Disabled so the bar ignores taps while an upload runs; both retry methods enable it
        // again.
        mBgUploadProductStatusBar.setEnabled(false);
    }

    @Override
    public void registerUploadReceiver() {
        // Both receivers write into the same progress bar, so byte counts and the 0 to 100 steps
        // share one display; the long values are narrowed to int.
        uploadReceiver = new UploadProgressReceiver(new ProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                mBgUploadProductProgressBar.setMax((int) max);
                mBgUploadProductProgressBar.setProgress((int) progress);
            }
        });
        LocalBroadcastHelper.register(uploadReceiver, Uploader.getReceiverAction());
    }

    @Override
    public void registerRequestReceiver() {
        requestReceiver = new RequestProgressReceiver(new ProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                mBgUploadProductProgressBar.setMax((int) max);
                mBgUploadProductProgressBar.setProgress((int) progress);
            }
        });
        // Registered under the background task request action; the receiver acts only on intents
        // that carry an api extra.
        LocalBroadcastHelper.register(requestReceiver, "com.dornevik.pifa.backgroundtask.request");
    }

    @Override
    protected void initData() {
        // Data loading is left entirely to the presenter.
        presenter.init();
    }

    @Override
    public void restartPendingUploads() {
        // The null is cast to TaskCallback to select that overload of countUploads; pending
        // uploads are restarted with the application context only when the count is above zero.
        int requestCount = BackgroundTaskManager.forShop(ShopPreferences.getShopId()).countUploads((UploadQueueManager.TaskCallback) null);
        if (requestCount > 0) {
            UploadManager.uploadPending(YouZanApplication.getInstance());
        }
    }

    @Override
    protected void onViewDestroyed() {
        // Reverses the event subscription from onViewReady and the two receiver registrations.
        presenter.unsubscribeEvents();
        LocalBroadcastHelper.unregister(requestReceiver);
        LocalBroadcastHelper.unregister(uploadReceiver);
    }

    @Override
    public void hideStatusBar() {
        mBgUploadProductStatusBar.setVisibility(View.GONE);
        mBgUploadProductStatusBarLine.setVisibility(View.GONE);
    }

    @Override
    public void hideErrorBar() {
        mBgUploadProductErrorBar.setVisibility(View.GONE);
        mBgUploadProductErrorBarLine.setVisibility(View.GONE);
    }

    @Override
    public void openGroupDropdown() {
        // Each open loads the groups again; closing hides the list and resets its loading state,
        // so the next open starts a fresh load.
        mProductPagerSelectGroupView.setVisibility(View.VISIBLE);
        mProductPagerSelectGroupView.loadGroups();
        mArrow.setImageDrawable(activity.getResources().getDrawable(R.mipmap.goods_catogory_hide_arrow));//收起
    }

    @Override
    public void closeGroupDropdown() {
        // 隐藏Group下拉列表
        mProductPagerSelectGroupView.setVisibility(View.GONE);
        mProductPagerSelectGroupView.resetLoading();
        mArrow.setImageDrawable(activity.getResources().getDrawable(R.mipmap.goods_catogory_show_arrow));//展开
    }

    @Override
    public void openAddProductPage() {
        openFragment(ProductAddOrUpdateFragment.createEmpty());
    }

    @Override
    public void openQuickAddPage() {
        // The cast null selects the GoodsItemEntity overload, so the quick-add page is opened with
        // no product passed in.
        openFragment(ProductBuyerAddProductFragment.newInstance((GoodsItemEntity) null));
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed in priority order: leave multi-edit, then close the dropdown, then
        // collapse an expanded search view; only when none applies does the base class handle it.
        if (multiEditing) {
            presenter.finishMultiEdit(PRODUCT_STATUS_KEYS[currentTabIndex]);
            return true;
        } else if (mProductPagerSelectGroupView.isShown()) {
            presenter.closeGroupDropdown();
            return true;
        } else if (!((SearchView) searchMenuItem.getActionView()).isIconified()) {
            collapseSearchView();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @OnClick(R.id.add_product_button)
    void onAddProductBtnClick() {
        presenter.openAddProductPage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; the presenter field is set only through
        // bindPresenter, which setPresenter also calls.
        new ProductBgPresenter(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the same goods_operation menu that onViewReady inflates into the toolbar.
        inflater.inflate(R.menu.goods_operation, menu);
    }

    @OnClick(R.id.product_multiple_action_delete_layout)
    void onMultipleActionDeleteClick() {
        // Each multi-edit action passes the current tab's status key, so the presenter works on
        // that tab's selection.
        presenter.deleteSelected(PRODUCT_STATUS_KEYS[currentTabIndex]);
    }

    @OnClick(R.id.product_multiple_action_share)
    void onMultipleActionMoreShare() {
        presenter.shareSelected(PRODUCT_STATUS_KEYS[currentTabIndex]);
    }

    @OnClick(R.id.product_list_page_multiple_edit_shelf_action_layout)
    void onMultipleActionShelfEditClick() {
        // Mirrors the label chosen in setMultiEditing: on inventory the selection is listed, on
        // the other tabs it is delisted.
        if (PRODUCT_STATUS_KEYS[currentTabIndex].equals("inventory")) {
            presenter.listSelected(PRODUCT_STATUS_KEYS[currentTabIndex]);
        } else {
            presenter.delistSelected(PRODUCT_STATUS_KEYS[currentTabIndex]);
        }
    }

    @OnClick(R.id.product_list_page_multiple_edit_update_shop_group_layout)
    void onMultipleActionUpdateGroupClick() {
        presenter.changeGroupOfSelected(PRODUCT_STATUS_KEYS[currentTabIndex]);
    }

    @OnClick(R.id.category_list_layout)
    void onProductShopGroupLayoutClick() {
        // Toggles the dropdown through the presenter, using isShown as the open state.
        if (mProductPagerSelectGroupView.isShown()) {
            presenter.closeGroupDropdown();
        } else {
            presenter.openGroupDropdown();
        }
    }

    @OnClick(R.id.quick_add_product_button)
    void onQuickAddProductBtnClick() {
        presenter.openQuickAddPage();
    }

    @OnClick(R.id.product_list_page_multiple_edit_select_all_layout)
    void onSelectListProductsAllClick() {
        // The branch depends on the checkbox state before the tap. The checkbox itself changes
        // only through setAllSelected.
        if (mMultipleEditChooseAllCheckbox.isChecked()) {
            presenter.deselectAll(PRODUCT_STATUS_KEYS[currentTabIndex]);
        } else {
            presenter.selectAll(PRODUCT_STATUS_KEYS[currentTabIndex]);
        }
    }

    @Override
    public void openGroupManagePage() {
        openFragment(ProductGroupManageFragment.newInstance());
    }

    @Override
    public void setPresenter(Object presenter) {
        // Casts the untyped argument; an object of any other type throws ClassCastException.
        bindPresenter((ProductImageContract.ProductImagePresenter) presenter);
    }
}
