/*
 * Hosts one root fragment chosen by the string extra stored under routeKey, and gives callers
 * static ways to open it. startTradeManager and startWaitSendGoods open the trade manager with a
 * category and status, and the detail helpers open one order. startCombinePackages opens the
 * combine-package tips. Activity results are passed on to the send-goods and combine-package pages
 * when they are present.
 */
package com.dornevik.pifa.business.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.BaseFragment;
import com.dornevik.pifa.medium.base.fragmentation.RxFragment;

public class TradeManageActivity extends RxFragment {
    /**
     * Extra key read in onCreate and written by every starter below.
     */
    private static String routeKey = "rout";

    /**
     * Opens the trade manager on status ALL_WAIT_PAY with category ALL; the whole extras bundle,
     * route key included, goes to TradeManageFragment.
     */
    public static void startTradeManager(Context ctx) {
        Bundle bundle = new Bundle();
        String tradeType = "ALL";
        bundle.putString("trade_category", tradeType);
        String tradeStatus = "ALL_WAIT_PAY";
        bundle.putString("trade_status", tradeStatus);
        Intent intent = new Intent(ctx, TradeManageActivity.class);
        intent.putExtras(bundle);
        intent.putExtra(routeKey, "trade_manager");
        ctx.startActivity(intent);
    }

    public static void startTradeDetail(Context ctx, String tid) {
        Intent intent = new Intent(ctx, TradeManageActivity.class);
        intent.putExtra(routeKey, "trade_detail");
        intent.putExtra("trade_id", tid);

        ctx.startActivity(intent);
    }

    /**
     * Lazy loading is turned off so the root page loads as soon as it is shown.
     */
    private void addFragment(BaseFragment fragment) {
        fragment.setLazyDisabled(true);
        loadRootFragment(R.id.frag_container, fragment);
    }

    /**
     * Same route as startTradeDetail, but the intent is returned instead of started.
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings a running instance of this activity to the front
     * rather than starting another.
     */
    public static Intent buildTradeDetailIntent(Context ctx, String tid) {
        Intent intent = new Intent(ctx, TradeManageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(routeKey, "trade_detail");
        intent.putExtra("trade_id", tid);
        return intent;
    }

    /**
     * Same as startTradeManager but with status WAIT_SELLER_SEND_GOODS.
     */
    public static void startWaitSendGoods(Context ctx) {
        Bundle bundle = new Bundle();
        String tradeType = "ALL";
        bundle.putString("trade_category", tradeType);
        String tradeStatus = "WAIT_SELLER_SEND_GOODS";
        bundle.putString("trade_status", tradeStatus);
        Intent intent = new Intent(ctx, TradeManageActivity.class);
        intent.putExtras(bundle);
        intent.putExtra(routeKey, "trade_manager");
        ctx.startActivity(intent);
    }

    /**
     * Carries no extras besides the route, since the tips page takes no parameters.
     */
    public static void startCombinePackages(Context ctx) {
        Intent intent = new Intent(ctx, TradeManageActivity.class);
        intent.putExtra(routeKey, "combine_packages");
        ctx.startActivity(intent);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void releaseResources() {

    }

    /**
     * The send-goods and combine-package pages open the scanner and the picture picker through this
     * activity (BaseFragment.openActivity with a request code, GalleryLauncher.startForResult(activity)),
     * so their results come here and are handed on to the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When both pages are present, both receive every result, so each must tell its own
        // request code apart.
        TradeSendGoodsFragment sendGoods = findFragment(TradeSendGoodsFragment.class);
        if (sendGoods != null) {
            sendGoods.onActivityResult(requestCode, resultCode, data);
        }
        TradeCombinePackageFragment combinePackage = findFragment(TradeCombinePackageFragment.class);
        if (combinePackage != null) {
            combinePackage.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_activity);
        Intent intent = getIntent();
        String action = intent.getStringExtra(routeKey);
        // An unknown or missing route adds no fragment and leaves the container empty.
        if (savedInstanceState != null) {
            // A recreated screen keeps the restored root fragment.
        } else if ("trade_manager".equals(action)) {
            addFragment(TradeManageFragment.newInstance(intent.getExtras()));
        } else if ("trade_detail".equals(action)) {
            addFragment(OrderDetailFragment.newInstance(intent.getStringExtra("trade_id")));
        } else if ("combine_packages".equals(action)) {
            addFragment(TradeCombinePackageTipsFragment.newInstance());
        }
    }
}
