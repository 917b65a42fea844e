/*
 * Handles a tap on one goods item. Items whose checkbox is visible toggle their checked state and
 * report it to the fragment; other items show a notice when their state text matches the refunded
 * or refunding label.
 */
package com.dornevik.pifa.business.order.ui;

import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.utils.DialogUtil;
import com.dornevik.pifa.medium.view.SendGoodsItemView;

class SendGoodsFragment$6 implements View.OnClickListener {
    final SendGoodsFragment fragment;

    SendGoodsFragment$6(SendGoodsFragment sendGoodsFragment) {
        this.fragment = sendGoodsFragment;
    }

    @Override
    public void onClick(View view) {
        // 0 is View.VISIBLE, so only items showing a checkbox can be selected.
        if (((SendGoodsItemView) view).getCheckBoxVisibility() == 0) {
            ((SendGoodsItemView) view).setChecked(!((SendGoodsItemView) view).isChecked());
            this.fragment.onItemChecked(((SendGoodsItemView) view).isChecked(), (SendGoodsItemView) view);
        } else if (this.fragment.activity.getResources().getString(R.string.refunded_success).equals
                (((SendGoodsItemView) view).getState())) {
            DialogUtil.showMessage(this.fragment.activity, R.string.send_goods_refunded_success_notice);
        } else if (this.fragment.activity.getResources().getString(R.string.trades_list_filter_refund).equals
                (((SendGoodsItemView) view).getState())) {
            DialogUtil.showMessage(this.fragment.activity, R.string.send_goods_refunding_notice);
        }
    }
}
