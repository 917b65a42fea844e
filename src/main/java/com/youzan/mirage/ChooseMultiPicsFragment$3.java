package com.youzan.mirage;

import android.view.View;

/**
 * Opens the pager at the first picture. Nothing happens when there are no pictures.
 */
class ChooseMultiPicsFragment$3 implements View.OnClickListener {
    final ChooseMultiPicsFragment fragment;

    ChooseMultiPicsFragment$3(ChooseMultiPicsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.picUris.size() > 0) {
            ChooseMultiPicPagerActivity.start(fragment.getActivity(), fragment.maxPicNum, fragment.picUris, fragment.picUris, 0);
        }
    }
}
