/*
 * Click listener that gets an order id from TransactionDetailFragment.access$4800 using the
 * fragment's status, then opens OrderDetailActivity with that id as "extra_order_id".
 */
package com.dornevik.pifa.business.cash.ui;

import android.content.Intent;
import android.view.View;

import com.dornevik.pifa.business.order.ui.OrderDetailActivity;

class TransactionDetailFragment$1 implements View.OnClickListener {
    final TransactionDetailFragment this$0;

    TransactionDetailFragment$1(TransactionDetailFragment transactiondetailfragment) {
        this.this$0 = transactiondetailfragment;
    }

    @Override
    public void onClick(View view) {
        // status is read from the fragment at click time, not when the listener is created.
        String orderId = TransactionDetailFragment.access$4800(this.this$0, this.this$0.status);
        Intent intent = new Intent(this.this$0.activity, OrderDetailActivity.class);
        intent.addFlags(131072);
        intent.putExtra("extra_order_id", orderId);
        // Starts the activity through the fragment's activity, while IncomeDetailFragment$1 calls
        // startActivity on the fragment itself.
        this.this$0.activity.startActivity(intent);
    }
}
