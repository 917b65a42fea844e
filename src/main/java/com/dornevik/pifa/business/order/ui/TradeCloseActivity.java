/*
 * Hosts the screen for closing one trade. launch puts the trade id into the intent, and onCreate
 * reads it into tradeId and passes the same extras to a TradeCloseFragment. The reason picker's
 * result comes back through onActivityResult, which records the reason in closeReason and forwards
 * the result to the fragment. The confirm button sends OrderRequests.closeTrade only after a
 * nonzero reason has been recorded; otherwise it shows a notice dialog.
 */
package com.dornevik.pifa.business.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.model.Trade;
import com.dornevik.pifa.business.order.api.OrderRequests;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;
import com.dornevik.pifa.medium.utils.DialogUtil;
import com.youzan.mobile.core.utils.StringUtils;

public class TradeCloseActivity extends CommonToolbarActivity implements
        View.OnClickListener {

    private TradeCloseFragment fragment;
    private String tradeId = "";
    private String closeReason = "";

    public static void launch(final Activity activity, Trade trade) {
        Intent intent = new Intent(activity, TradeCloseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("CLOSE_REASON_TRADE_ID",
                trade.getTid());
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            // The integer reason is kept as its decimal string. A result without CLOSE_REASON_KEY
            // yields "0", which onClick treats as no choice.
            closeReason = String.valueOf(data.getIntExtra(
                    "CLOSE_REASON_KEY", 0));
        }
        // The result is forwarded even when data is null, so the fragment also sees results that
        // carry no extras.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Both the initial empty string and "0" count as no reason chosen.
        if (StringUtils.isEmpty(closeReason) || "0".equals(closeReason)) {
            DialogUtil.showMessage(this,
                    R.string.trade_close_no_choose_reason_notice);
            return;
        }
        // close trade request
        OrderRequests.closeTrade(this, tradeId, closeReason,
                new TradeCloseCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_close);
        setTitle(R.string.operation_close_trades);
        findViewById(R.id.fragment_trades_close_ok).setOnClickListener(this);

        fragment = TradeCloseFragment.newInstance();
        // init tradeId
        Bundle bundle = new Bundle();
        if (null != getIntent()) {
            // If the intent has no extras, bundle becomes null, tradeId stays empty and the
            // fragment receives null arguments.
            bundle = getIntent().getExtras();
            if (null != bundle) {
                tradeId = bundle.getString("CLOSE_REASON_TRADE_ID");
            }
        }
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction()
                .replace(R.id.common_fragment_container, fragment).commit();
    }

}
