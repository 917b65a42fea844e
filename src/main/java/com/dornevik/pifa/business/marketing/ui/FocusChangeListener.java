package com.dornevik.pifa.business.marketing.ui;

import android.view.View;

/**
 * The product search box: the clear button shows while the box has the focus.
 */
class FocusChangeListener implements View.OnFocusChangeListener {
    private final ProductChooseFragment fragment;

    FocusChangeListener(ProductChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        fragment.closeImgBtn.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
