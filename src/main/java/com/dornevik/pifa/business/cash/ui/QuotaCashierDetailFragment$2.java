package com.dornevik.pifa.business.cash.ui;

import android.view.View;

class QuotaCashierDetailFragment$2 implements View.OnClickListener {
    final QuotaCashierDetailFragment this$0;

    QuotaCashierDetailFragment$2(QuotaCashierDetailFragment quotacashierdetailfragment) {
        this.this$0 = quotacashierdetailfragment;
    }

    @Override
    public void onClick(View view) {
        // Each tap starts its own save thread.
        this.this$0.saveToGallery();
    }
}
