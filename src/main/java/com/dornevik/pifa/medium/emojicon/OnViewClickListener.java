/*
 * Callback that receives the View the user clicked.
 */
package com.dornevik.pifa.medium.emojicon;

import android.view.View;

public interface OnViewClickListener {
    void onViewClick(View v);
}
