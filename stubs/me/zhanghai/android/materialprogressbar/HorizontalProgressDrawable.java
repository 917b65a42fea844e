// Stand-in for MaterialProgressBar (me.zhanghai.android.materialprogressbar, not served): the drawable material-dialogs' progress dialog sets.
package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

/** A plain grey shape; material-dialogs tints it. */
public class HorizontalProgressDrawable extends ColorDrawable {

    public HorizontalProgressDrawable(Context context) {
        super(0xFF9E9E9E);
    }
}
