/*
 * Click handler that calls the activity's onBackClick for every click, whichever view was clicked.
 */
package com.dornevik.pifa.medium.base;

import android.view.View;

class SubActivity$1 implements View.OnClickListener {
    final CommonToolbarActivity activity;

    SubActivity$1(CommonToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.onBackClick();
    }
}
