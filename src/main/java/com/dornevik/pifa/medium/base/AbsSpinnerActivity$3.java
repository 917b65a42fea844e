package com.dornevik.pifa.medium.base;

import android.view.View;

/**
 * Click handler that treats a click the same as pressing the back key.
 */
class AbsSpinnerActivity$3 implements View.OnClickListener {
    final AbsSpinnerActivity activity;

    AbsSpinnerActivity$3(AbsSpinnerActivity paramAbsSpinnerActivity) {
        this.activity = paramAbsSpinnerActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.onBackPressed();
    }
}
