package com.youzan.mirage;

import com.youzan.mobile.core.R;
import android.view.View;
import android.widget.Toast;

/**
 * Toggles the picture on the current page.
 */
class ChooseMultiPicPagerFragment$2 implements View.OnClickListener {
    final ChooseMultiPicPagerFragment fragment;

    ChooseMultiPicPagerFragment$2(ChooseMultiPicPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Removing a picture is allowed even at the limit. Adding is blocked once the list size
        // reaches maxPicNum.
        if (fragment.isPicSelected(fragment.picUris.get(fragment.position))) {
            fragment.checkView.setBackgroundResource(R.drawable.pic_unchecked);
            fragment.selectedPicUris.remove(fragment.picUris.get(fragment.position));
        } else if (fragment.maxPicNum <= fragment.selectedPicUris.size()) {
            Toast.makeText(fragment.getActivity(), String.format(fragment.getString(R.string.max_pic_num_over_msg), fragment.maxPicNum), Toast.LENGTH_SHORT).show();
        } else {
            fragment.checkView.setBackgroundResource(R.drawable.pic_checked);
            fragment.selectedPicUris.add(fragment.picUris.get(fragment.position));
        }

        // Runs on every branch, including a rejected add.
        fragment.updateDoneText(fragment.selectedPicUris.size());
    }
}
