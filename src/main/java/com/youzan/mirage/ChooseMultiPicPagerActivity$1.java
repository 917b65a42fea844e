package com.youzan.mirage;

import android.view.View;

/**
 * The back button behaves like the back key and returns the selection with result 4.
 */
class ChooseMultiPicPagerActivity$1 implements View.OnClickListener {
    final ChooseMultiPicPagerActivity activity;

    ChooseMultiPicPagerActivity$1(ChooseMultiPicPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitSelection();
    }
}
