/*
 * Starts the scanner screen with request code 0; the result reaches
 * SendGoodsActivity.onActivityResult, which passes the scanned text to the fragment.
 */
package com.dornevik.pifa.business.order.ui;

import android.content.Intent;
import android.view.View;

import com.dornevik.pifa.medium.components.qrcode.CaptureActivity;

class SendGoodsFragment$4 implements View.OnClickListener {
    final SendGoodsFragment fragment;

    SendGoodsFragment$4(SendGoodsFragment sendGoodsFragment) {
        this.fragment = sendGoodsFragment;
    }

    @Override
    public void onClick(View view) {
        // Started from the activity and not the fragment, so the result goes to the activity
        // first.
        this.fragment.activity.startActivityForResult(new Intent(this.fragment.activity, CaptureActivity.class), 0);
    }
}
