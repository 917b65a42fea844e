/*
 * Toggles the fragment's select-all checkbox and applies the new state to every item view. Items
 * are added to selectedItems when checking and removed when unchecking, so the selection follows
 * the checkbox.
 */
package com.dornevik.pifa.business.order.ui;

import android.view.View;

import com.dornevik.pifa.medium.view.SendGoodsItemView;

class SendGoodsFragment$3 implements View.OnClickListener {
    final SendGoodsFragment fragment;

    SendGoodsFragment$3(SendGoodsFragment sendGoodsFragment) {
        this.fragment = sendGoodsFragment;
    }

    @Override
    public void onClick(View view) {
        // The checkbox is flipped first, so the loop reads the new state.
        this.fragment.checkAll.setChecked(!this.fragment.checkAll.isChecked());
        // With no item views only the checkbox changes.
        if (this.fragment.itemViews != null && this.fragment.itemViews.size() > 0) {
            for (int i = 0; i < this.fragment.itemViews.size(); i++) {
                ((SendGoodsItemView) this.fragment.itemViews.get(i)).setChecked(this.fragment.checkAll.isChecked());
                if (this.fragment.checkAll.isChecked()) {
                    this.fragment.selectedItems.add((SendGoodsItemView) this.fragment.itemViews.get(i));
                } else {
                    this.fragment.selectedItems.remove(this.fragment.itemViews.get(i));
                }
            }
        }
    }
}
