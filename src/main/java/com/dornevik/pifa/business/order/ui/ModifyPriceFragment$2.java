/*
 * Click handler for the price-change confirm action. It reads the fragment's priceInput, activity,
 * originalPrice and tid fields and decides between showing an error, sending a price update or
 * closing the screen.
 */
package com.dornevik.pifa.business.order.ui;

import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.api.OrderRequests;
import com.dornevik.pifa.medium.utils.DialogUtil;

class ModifyPriceFragment$2 implements View.OnClickListener {
    final ModifyPriceFragment fragment;

    ModifyPriceFragment$2(ModifyPriceFragment modifyPriceFragment) {
        this.fragment = modifyPriceFragment;
    }

    @Override
    public void onClick(View view) {
        // An empty input shows a message and sends nothing.
        if ("".equals(this.fragment.priceInput.getText().toString())) {
            DialogUtil.showMessage(this.fragment.activity, R.string.trades_changed_price_hint_cannot_empty);
        } else if (!this.fragment.originalPrice.equals(this.fragment.priceInput.getText().toString())) {
            OrderRequests.updatePrice(this.fragment.activity, this.fragment.tid, new UpdatePriceCallback(this));
        } else {
            // An unchanged price simply closes the screen without a request.
            this.fragment.activity.finish();
        }
    }
}
