/*
 * Callback that receives the view of the tab button that became checked.
 */
package com.dornevik.pifa.medium.view.table;

import android.view.View;

public interface TableCheckListener {
    void onChecked(View v);
}
