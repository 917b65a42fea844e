/*
 * Opens the close-reason picker, preloaded with the fragment's current closeReasonId so the picker
 * can show the existing choice.
 */
package com.dornevik.pifa.business.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TradeCloseReasonClickListener implements View.OnClickListener {
    final TradeCloseFragment fragment;

    TradeCloseReasonClickListener(TradeCloseFragment tradeCloseFragment) {
        this.fragment = tradeCloseFragment;
    }

    @Override
    public void onClick(View view) {
        // TradeCloseActivity.onActivityResult does not check request code 10000; it reads
        // CLOSE_REASON_KEY from any result that carries data.
        Intent intent = new Intent(this.fragment.activity,
                TradesCloseReasonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("CLOSE_REASON_KEY", this.fragment.closeReasonId);
        intent.putExtras(bundle);
        // the chosen reason comes back through the hosting activity's onActivityResult
        this.fragment.activity.startActivityForResult(intent,
                10000);
    }
}
