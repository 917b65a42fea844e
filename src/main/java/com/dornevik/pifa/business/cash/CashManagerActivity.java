/*
 * Hosts the cash screens in one container: the two static starters put a route into the launching
 * Intent, and onCreate reads that route to load either the withdrawal income page or the cash desk
 * as the root fragment.
 */
package com.dornevik.pifa.business.cash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.cash.view.CashDeskFragment;
import com.dornevik.pifa.business.cash.view.CashOutIncomeFragment;
import com.dornevik.pifa.medium.base.fragmentation.BaseFragment;
import com.dornevik.pifa.medium.base.fragmentation.RxFragment;

public class CashManagerActivity extends RxFragment {

    /**
     * Extra key that onCreate reads; its value must be one of the two routes below for any page to
     * be shown.
     */
    public static final String KEY_ROUTE = "route_key";
    public static final String ROUTE_WITHDRAW = "cash_withdraw";
    public static final String ROUTE_CASH_RECEIPT = "cash_receipt";

    //open withdraw money page
    public static void startCashWithdraw(Context context) {
        Intent intent = new Intent(context, CashManagerActivity.class);
        intent.putExtra(KEY_ROUTE, ROUTE_WITHDRAW);
        context.startActivity(intent);
    }

    //open collection page
    public static void startCashReceipt(Context context) {
        Intent intent = new Intent(context, CashManagerActivity.class);
        intent.putExtra(KEY_ROUTE, ROUTE_CASH_RECEIPT);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseFragment baseFragment;
        setContentView(R.layout.frag_activity);

        // The route is compared ignoring case, so "CASH_WITHDRAW" also opens the withdrawal page;
        // a missing or unknown route loads no fragment and leaves the container empty.
        String route = getIntent().getStringExtra(KEY_ROUTE);
        if (savedInstanceState != null) {
            // A recreated screen keeps the restored root fragment.
        } else if (ROUTE_WITHDRAW.equalsIgnoreCase(route)) {
            baseFragment = CashOutIncomeFragment.newInstance();
            showFragment(baseFragment);
        } else if (ROUTE_CASH_RECEIPT.equalsIgnoreCase(route)) {
            baseFragment = CashDeskFragment.newInstance();
            showFragment(baseFragment);
        }
    }

    //add fragment to current
    private void showFragment(BaseFragment fragment) {
        fragment.setLazyDisabled(true);
        loadRootFragment(R.id.frag_container, fragment);
    }

}
