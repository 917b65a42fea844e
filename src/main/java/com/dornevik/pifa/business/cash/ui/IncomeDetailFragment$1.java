/*
 * Click listener that opens OrderDetailActivity for the order behind the fragment's incomeItem,
 * passing its order id as "extra_order_id".
 */
package com.dornevik.pifa.business.cash.ui;

import android.content.Intent;
import android.view.View;

import com.dornevik.pifa.business.order.ui.OrderDetailActivity;

class IncomeDetailFragment$1 implements View.OnClickListener {
    final IncomeDetailFragment this$0;

    IncomeDetailFragment$1(IncomeDetailFragment incomedetailfragment) {
        this.this$0 = incomedetailfragment;
    }

    @Override
    public void onClick(View view) {
        // activity and incomeItem are read from the fragment at click time, so both must be set
        // when the tap happens.
        Intent intent = new Intent(this.this$0.activity, OrderDetailActivity.class);
        intent.addFlags(131072);
        intent.putExtra("extra_order_id", this.this$0.incomeItem.getOrderId());
        this.this$0.startActivity(intent);
    }
}
