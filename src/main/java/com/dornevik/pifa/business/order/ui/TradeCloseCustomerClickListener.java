/*
 * Opens the customer profile for the trade held by a TradeCloseFragment. It builds a Customer with
 * only the trade's user id and passes it serialized under "customer_member".
 */
package com.dornevik.pifa.business.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dornevik.pifa.business.customer.model.Customer;
import com.dornevik.pifa.business.customer.ui.CustomerMemberProfileActivity;

class TradeCloseCustomerClickListener implements View.OnClickListener {

    final TradeCloseFragment fragment;

    TradeCloseCustomerClickListener(TradeCloseFragment tradeCloseFragment) {
        this.fragment = tradeCloseFragment;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until the fragment holds a trade, because the user id is read from it.
        if (this.fragment.trade != null) {
            Customer user = new Customer();
            user.setUserId(this.fragment.trade.getUserId());
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer_member", user);
            Intent intent = new Intent(this.fragment.activity,
                    CustomerMemberProfileActivity.class);
            intent.putExtras(bundle);
            this.fragment.activity.startActivity(intent);
        }
    }
}
