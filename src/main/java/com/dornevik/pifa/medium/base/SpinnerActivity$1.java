package com.dornevik.pifa.medium.base;

import android.view.View;

/**
 * Click listener that acts like back. activity must be assigned before the first click, since the
 * constructor leaves it null.
 */
class SpinnerActivity$1 implements View.OnClickListener {
    SpinnerActivity activity;

    SpinnerActivity$1() {
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
