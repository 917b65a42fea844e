/*
 * Click handler that sends every click to the activity's onBackPressed, so the clicked view acts
 * like the system back key.
 */
package com.dornevik.pifa.medium.base;

import android.view.View;

class SpinnerActionBarActivity$3 implements View.OnClickListener {
    final BaseActivity2 activity;

    SpinnerActionBarActivity$3(BaseActivity2 paramBaseActivity2) {
        this.activity = paramBaseActivity2;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.onBackPressed();
    }
}
