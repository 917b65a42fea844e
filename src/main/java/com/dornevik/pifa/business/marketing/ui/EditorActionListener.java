package com.dornevik.pifa.business.marketing.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key reloads the product list from page 1 with the typed keyword.
 */
class EditorActionListener implements TextView.OnEditorActionListener {
    private final ProductChooseFragment fragment;

    EditorActionListener(ProductChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.onRefresh();
            return true;
        }
        return false;
    }
}
