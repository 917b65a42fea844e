/*
 * Hosts SendGoodsFragment for one trade id and owns the send button, which asks the fragment to
 * send. Activity results arrive here, including the scan started by the fragment with request code
 * 0, and are forwarded to the fragment. finishWithUpdate closes the screen with result code 1 and
 * broadcasts locally that the trade should be removed from the trades list.
 */
package com.dornevik.pifa.business.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.model.Trade;
import com.dornevik.pifa.medium.base.BaseContainerActivity;
import com.dornevik.pifa.medium.manager.receiver.LocalBroadcastHelper;

public class SendGoodsActivity extends BaseContainerActivity {

    SendGoodsFragment fragment;
    private TextView sendButton;

    private String tid;

    /**
     * Only the trade id is passed; the fragment gets it through its arguments under the same
     * "trade_tid" key.
     */
    public static void start(Activity activity, Trade trade) {
        final Intent intent = new Intent(activity, SendGoodsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("trade_tid", trade.getTid());
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_goods);
        tid = getIntent().getStringExtra("trade_tid");
        setTitle(R.string.trades_list_item_send_goods);

        final Bundle bundle = new Bundle();
        bundle.putString("trade_tid", tid);

        sendButton = (TextView) findViewById(R.id.activity_send_goods_send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fragment is assigned later in onCreate, before any click can reach this
                // listener.
                fragment.sendGoods();
            }
        });

        fragment = SendGoodsFragment.newInstance();
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.common_fragment_container, fragment).commit();
    }


    /**
     * Result code 1 is neither RESULT_OK nor RESULT_CANCELED, so callers must check for 1 itself.
     */
    public void finishWithUpdate() {
        final Intent intent = new Intent();
        setResult(1, intent);
        finish();

        // The broadcast carries the trade id and a remove action, so a listening list can drop
        // this trade without reloading.
        final Intent broadcastIntent = new Intent("com.dornevik.kdt.activity.trade.TradesListFragment.ACTION_UPDATE_LIST");
        broadcastIntent.putExtra("trade_tid", tid);
        broadcastIntent.putExtra("UPDATE_ACTION", "UPDATE_ACTION_REMOVE");
        LocalBroadcastHelper.sendBroadcast(broadcastIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the scan that the fragment starts through this activity; a successful
        // result passes the scanned text to the fragment.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    final String result = data.getStringExtra("scan_result");
                    fragment.handleScanResult(result);
                }
            }
        }
        // Every result is also forwarded to the fragment, since results for requests started
        // through this activity arrive here and not in the fragment.
        fragment.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
