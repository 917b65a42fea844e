package com.youzan.mirage;

import com.youzan.mobile.core.R;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Confirms with result 2. With an empty selection it shows a toast and stays open, like the
 * pager's done button.
 */
class ChooseMultiPicsActivity$2 implements View.OnClickListener {
    final ChooseMultiPicsActivity activity;

    ChooseMultiPicsActivity$2(ChooseMultiPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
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
