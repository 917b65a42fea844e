/*
 * Shows one order's details in OrderDetailFragment and keeps the Trade for other code to read. The
 * trade comes from JSON in the launch intent when present; otherwise loadTrade fetches it by order
 * id through OrderRequests with a progress view shown. Only the order id is saved across
 * recreation, so a restored instance always fetches. The refresh menu item and onStart both make
 * the fragment reload its data, and results for request code 10000 replace the trade or its memo.
 */
package com.dornevik.pifa.business.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.api.OrderRequests;
import com.dornevik.pifa.business.order.model.Trade;
import com.dornevik.pifa.business.proxy.ui.ProxyPageHelper;
import com.dornevik.pifa.medium.base.BaseLoadingActivity;
import com.youzan.mirage.ProgressWheel;

public class OrderDetailActivity extends BaseLoadingActivity {

    /**
     * Null until it arrives from the intent JSON, a fetch, or a result with full trade JSON.
     */
    Trade trade;

    /** Whether the trade has already been requested */
    boolean requested = false;

    private Menu menu;

    /** Trade detail fragment  */
    private OrderDetailFragment fragment;

    /**
     * The only state written to the saved instance bundle.
     */
    private String orderId;
    private ProgressWheel progressWheel;
    View progressLayout;

    public Trade getTrade() {
        return trade;
    }

    /**
     * Fetches only once per instance, only when no trade is held, and only for a non-null,
     * non-empty id. For example, when opened from the trade list with JSON, trade is set and no
     * request is made.
     */
    public void loadTrade(String orderId){
        if(!requested && trade == null && orderId != null && !"".equals(orderId)){
            requested = true;
            progressLayout.setVisibility(View.VISIBLE);
            OrderRequests.fetchTrade(this, orderId, new TradeFetchCallback(this));
        }
    }

    /**
     * menu is set only in onCreateOptionsMenu, so this must run after the menu is created. When
     * show is false the item is left as it is.
     */
    public void updateRefreshItem(String title, boolean show){
        MenuItem item = menu.findItem(R.id.action_refresh);
        if (show) {
            item.setTitle(title);
            item.setVisible(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A full trade JSON replaces the held trade. A comment alone updates the memo on the
        // existing trade, when one is held.
        if (10000 == requestCode && data != null) {
            String tradeInfo = data.getStringExtra("order_info_item");
            String tradeComment = data.getStringExtra("TRADE_COMMENT");
            if (tradeInfo != null) {
                trade = (new Gson()).fromJson(tradeInfo, Trade.class);
            } else if (tradeComment != null && trade != null) {
                // 备注情况下
                trade.setTradeMemo(tradeComment);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
        setTitle(R.string.webview_loading);

        ProxyPageHelper.setup(this, 2);

        progressLayout = findViewById(R.id.progressbar_layout);
        progressWheel = (ProgressWheel) findViewById(R.id.progressbar);

        // After recreation only the id comes back; trade stays null, so loadTrade below fetches
        // it.
        if (savedInstanceState != null) {  // activity might destroy by system
            orderId = savedInstanceState.getString("state_order_id");

        } else {
            final Gson gson = new Gson();
            final Intent intent = getIntent();
            orderId = intent.getStringExtra("extra_order_id");
            String tradeInfo = intent.getStringExtra("order_info_item");
            if (tradeInfo != null) {
                trade = gson.fromJson(tradeInfo, Trade.class);
            }
        }

        // Runs after progressLayout is looked up, because loadTrade makes it visible.
        loadTrade(orderId);

         /* 订单详情fragment */
        fragment = OrderDetailFragment.newInstance(orderId);
        getFragmentManager().beginTransaction().replace(R.id.common_fragment_container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When fragment is null, the refresh case does not break and falls through to default, so
        // the item goes to the base class.
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.action_refresh:
                if (fragment != null){
                    fragment.getDataLoader().reload();
                    result = true;
                    break;
                }
            default:
                result = super.onOptionsItemSelected(item);
                break;

        }
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("state_order_id", orderId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads every time the activity becomes visible, including when returning from another
        // screen.
        if (fragment != null){
            fragment.getDataLoader().reload();
        }
    }

}
