package com.youzan.mirage;

import android.view.View;

/**
 * Back closes without calling setResult, so the caller gets a canceled result.
 */
class ChooseMultiPicsActivity$1 implements View.OnClickListener {
    final ChooseMultiPicsActivity activity;

    ChooseMultiPicsActivity$1(ChooseMultiPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
