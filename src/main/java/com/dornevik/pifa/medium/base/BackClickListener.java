/*
 * Forwards any click to the held activity's back handling, so the activity field must be set
 * before the first click.
 */
package com.dornevik.pifa.medium.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    ThemedSpinnerActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
