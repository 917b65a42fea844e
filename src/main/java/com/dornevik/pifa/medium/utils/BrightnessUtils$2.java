/*
 * Click handler that dismisses the popup window it was given, and does nothing when that window is
 * null.
 */
package com.dornevik.pifa.medium.utils;

import android.view.View;
import android.widget.PopupWindow;

final class BrightnessUtils$2 implements View.OnClickListener {
    final PopupWindow window;

    BrightnessUtils$2(PopupWindow paramPopupWindow) {
        this.window = paramPopupWindow;
    }

    @Override
    public void onClick(View paramView) {
        if (this.window != null) {
            this.window.dismiss();
        }
    }
}
