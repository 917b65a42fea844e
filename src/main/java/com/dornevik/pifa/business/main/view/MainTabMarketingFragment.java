/*
 * Shows the marketing tab as a grid of tool items with pull-to-refresh, and forwards user actions
 * and lifecycle steps to a MenuContract.Presenter. showMenus installs a new grid adapter,
 * notifyMenuChanged redraws it, and a tapped item goes back to the presenter through onMenuClick.
 * The open methods launch the matching activity or a web view. Pulling to refresh calls
 * refreshMenus, and setRefreshing drives the spinner.
 */
package com.dornevik.pifa.business.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.main.contract.MenuContract;
import com.dornevik.pifa.business.main.entity.ToolItem;
import com.dornevik.pifa.business.main.presenter.MenuPresenter;
import com.dornevik.pifa.business.marketing.adapter.ProductGridAdapter;
import com.dornevik.pifa.business.marketing.ui.customer.CustomerZoneActivity;
import com.dornevik.pifa.business.marketing.ui.MarketingShopDynamicActivity;
import com.dornevik.pifa.business.marketing.ui.marketing.MarketingCampaignListActivity;
import com.dornevik.pifa.business.order.entity.TradeActionHelper;
import com.dornevik.pifa.business.verification.VerifyCaptureActivity;
import com.dornevik.pifa.medium.base.fragmentation.LazyInitFragment;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.List;

public class MainTabMarketingFragment extends LazyInitFragment implements AdapterView.OnItemClickListener,MenuContract.ContractView{

    @BindView(R.id.tab_marketing_swipe_refresh_layout)
    YZSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tab_marketing_grid)
    GridView gridView;

    private ProductGridAdapter adapter;

    /**
     * Only setPresenter or attachPresenter assign this field. The MenuPresenter built in onCreate
     * is not stored, so every call below depends on that path having set it.
     */
    private MenuContract.Presenter presenter;

    public static MainTabMarketingFragment newInstance() {
        Bundle args = new Bundle();
        MainTabMarketingFragment fragment = new MainTabMarketingFragment();
        fragment.setArguments(args);
        fragment.setLazyDisabled(true);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_marketing;
    }

    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) {
        presenter.loadMenus();
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        presenter.init();
    }

    @Override
    protected void initData() {
        presenter.loadInitialData();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.releaseData();
    }

    public void attachPresenter(MenuContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void initSwipeRefresh() {
        // Pulling down asks the presenter to reload the menus. The spinner keeps going until
        // setRefreshing(false) is called.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshMenus();
            }
        });
    }

    @Override
    public void openMemberPage() {
        openActivity(CustomerZoneActivity.class, null);
    }

    @Override
    public void openFeedsPage() {
        openActivity(MarketingShopDynamicActivity.class);
    }

    @Override
    public void openGuideMarketing() {
        openActivity(MarketingCampaignListActivity.class);
    }

    @Override
    public void openCardVerify() {
        openActivity(VerifyCaptureActivity.class);
    }

    @Override
    public void showAlert(String alert) {
        TradeActionHelper.showDialog(mContext, alert);
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void openWebView(String url, String title) {
        TradeActionHelper.openWebView(mContext, url, title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MenuPresenter(this);
    }

    @Override
    public void showErrorMessage(String error) {
        showToastMessage(error);
    }

    @Override
    public void showMessage(int message) {
        showToast(message);
    }


    @Override
    public void showMenus(List<ToolItem> toolItems) {
        // Each call replaces the adapter. notifyMenuChanged uses this field, so it only works
        // after the first showMenus call.
        adapter = new ProductGridAdapter(toolItems);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void setRefreshing(boolean refresh) {
        mSwipeRefreshLayout.setRefreshing(refresh);
    }

    @Override
    public void notifyMenuChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the grid's own adapter at the tapped position. A null item is not
        // passed to the presenter.
        ToolItem item = ((ToolItem)parent.getAdapter().getItem(position));
        if(item != null){
            presenter.onMenuClick(item);
        }

    }

    @Override
    public void setPresenter(Object presenter) {
        // The unchecked cast throws ClassCastException for any other type, and attachPresenter
        // rejects null.
        attachPresenter((MenuContract.Presenter)presenter);
    }

}
