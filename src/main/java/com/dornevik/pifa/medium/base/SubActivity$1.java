package com.dornevik.pifa.medium.base;

import android.view.View;

/**
 * Routes a click to onBackClick, so the activity decides what back does.
 */
class SubActivity$1 implements View.OnClickListener {
    final BaseActivity3 activity;

    SubActivity$1(BaseActivity3 paramBaseActivity3) {
        this.activity = paramBaseActivity3;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.onBackClick();
    }
}
