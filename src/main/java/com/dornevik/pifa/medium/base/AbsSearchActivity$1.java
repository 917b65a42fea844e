package com.dornevik.pifa.medium.base;

import android.support.v7.widget.SearchView;
import android.view.View;

/**
 * Click handler that passes the search view's current text, as a String, to the owning activity's
 * onSearch.
 */
class AbsSearchActivity$1 implements View.OnClickListener {
    final AbsSearchActivity listener;
    final SearchView searchView;

    AbsSearchActivity$1(AbsSearchActivity paramAbsSearchActivity, SearchView paramSearchView) {
        this.listener = paramAbsSearchActivity;
        this.searchView = paramSearchView;
    }

    @Override
    public void onClick(View paramView) {
        this.listener.onSearch(this.searchView.getQuery().toString());
    }
}
