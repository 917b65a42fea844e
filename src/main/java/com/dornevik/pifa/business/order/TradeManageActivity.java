/*
 * Hosts the order pages behind five routes and turns each route handed to handleRoute into one
 * root fragment in the frag_container view. The order list route and the delivery route both show
 * TradeManageFragment, differing only in the trade_status argument. The two detail routes read an
 * id extra from the launching intent. A route the router cannot find closes the activity.
 */
package com.dornevik.pifa.business.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.view.TradeCombineDetailsFragment;
import com.dornevik.pifa.business.order.view.TradeCombinePackageTipsFragment;
import com.dornevik.pifa.business.order.view.TradeDetailFragment;
import com.dornevik.pifa.business.order.view.TradeManageFragment;
import com.dornevik.pifa.medium.base.fragmentation.BaseBackFragment;
import com.dornevik.pifa.medium.base.fragmentation.BaseSupportActivity;

/**
 * Desc: 订单相关
 */
public class TradeManageActivity extends BaseSupportActivity {

    @Override
    protected void onRouteStart() {
    }

    @Override
    protected void onRouteEnd() {

    }

    @Override
    protected void registerRoutes() {
        // Each path registered here needs a matching branch in handleRoute, or it loads no
        // fragment.
        addRoute("/manager");
        addRoute("/detail");
        addRoute("/delivery");
        addRoute("/combine");
        addRoute("/combine/detail");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_activity);
    }

    @Override
    protected void onRouteMissing() {
        finish();
    }

    /**
     * Swipe-back is turned on before the fragment is loaded as the root.
     */
    private void showFragment(BaseBackFragment frag) {
        frag.setSwipeBackEnable(true);
        loadRootFragment(R.id.frag_container, frag);
    }

    @Override
    protected void handleRoute(String nextRoute) {
        Intent intent = getIntent();
        if ("/manager".equals(nextRoute)) {
            Bundle b = new Bundle();
            // All categories, filtered by the ALL_WAIT_PAY status.
            b.putString("trade_category", "ALL");
            b.putString("trade_status", "ALL_WAIT_PAY");
            showFragment(TradeManageFragment.newInstance(b));
        } else if ("/detail".equals(nextRoute)) {
            // trade_id is passed on as is; a missing extra reaches createWithTradeId as null.
            showFragment(TradeDetailFragment.createWithTradeId(intent.getStringExtra("trade_id")));
        } else if ("/delivery".equals(nextRoute)) {
            Bundle b = new Bundle();
            b.putString("trade_category", "ALL");
            // Same fragment as /manager, only the status filter differs.
            b.putString("trade_status", "WAIT_SELLER_SEND_GOODS");
            showFragment(TradeManageFragment.newInstance(b));
        } else if ("/combine".equals(nextRoute)) {
            showFragment(TradeCombinePackageTipsFragment.newInstance());
        } else if ("/combine/detail".equals(nextRoute)) {
            // logistics_id is read from the intent the same way as trade_id, so it can also be
            // null.
            showFragment(TradeCombineDetailsFragment.createWithLogisticsId(intent.getStringExtra("logistics_id")));
        }
    }
}
