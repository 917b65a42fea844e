package com.youzan.mirage;

import com.youzan.mobile.core.R;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * The done button confirms with result 2, which the grid activity passes on to its own caller.
 */
class ChooseMultiPicPagerActivity$2 implements View.OnClickListener {
    final ChooseMultiPicPagerActivity activity;

    ChooseMultiPicPagerActivity$2(ChooseMultiPicPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Confirming needs at least one picture; otherwise a toast is shown and the page stays
        // open.
        if (activity.selectedPicUris.size() == 0) {
            Toast.makeText(activity, R.string.min_count_pic_not_satisfied_msg, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent data = new Intent();
        data.putStringArrayListExtra("selected_pic_uris", activity.selectedPicUris);
        activity.setResult(2, data);
        activity.finish();
    }

}
