/*
 * Opens a web view page for sending goods, with the URL built by OrderRequests from the fragment's
 * activity and trade id.
 */
package com.dornevik.pifa.business.order.ui;

import android.view.View;

import com.dornevik.pifa.business.order.api.OrderRequests;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;

class SendGoodsFragment$1 implements View.OnClickListener {
    final SendGoodsFragment fragment;

    SendGoodsFragment$1(SendGoodsFragment sendGoodsFragment) {
        this.fragment = sendGoodsFragment;
    }

    @Override
    public void onClick(View view) {
        CustomWebViewActivity.start(this.fragment.activity, OrderRequests.getSendGoodsUrl(this.fragment.activity,
                this.fragment.tid));
    }
}
