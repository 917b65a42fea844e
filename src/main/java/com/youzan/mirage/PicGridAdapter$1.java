package com.youzan.mirage;

import android.view.View;

/**
 * Tapping a cell opens the pager at that cell's position with request code 3.
 */
class PicGridAdapter$1 implements View.OnClickListener {
    final PicGridAdapter adapter;
    final int position;

    PicGridAdapter$1(PicGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ChooseMultiPicPagerActivity.start(adapter.context, adapter.maxPicNum, adapter.picUris, adapter.selectedPicUris, position);
    }
}
