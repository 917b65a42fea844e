/*
 * Click handler that passes the search view and its current query, converted to a String, to the
 * activity's onSearch.
 */
package com.dornevik.pifa.medium.base;

import android.support.v7.widget.SearchView;
import android.view.View;

class BaseSearchActivity$1 implements View.OnClickListener {
    final BaseSearchActivity listener;
    final SearchView searchView;

    BaseSearchActivity$1(BaseSearchActivity paramBaseSearchActivity, SearchView paramSearchView) {
        this.listener = paramBaseSearchActivity;
        this.searchView = paramSearchView;
    }

    @Override
    public void onClick(View paramView) {
        this.listener.onSearch(this.searchView, this.searchView.getQuery().toString());
    }
}
