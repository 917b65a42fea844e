/*
 * Builds the toolbar's search box each time the options menu is created. Only a submitted query
 * reaches the subclass's onSearch; typing alone does nothing.
 */
package com.dornevik.pifa.medium.base;

import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dornevik.pifa.R;

/**
 * Activity with a search view in its toolbar (menu_search); a submitted query goes to onSearch.
 */
public abstract class AbsSearchActivity extends CommonToolbarActivity {

    protected abstract String getSearchHint();

    protected abstract void onSearch(String searchText);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        final SearchView searchView = (SearchView) item.getActionView();
        searchView.setQueryHint(getSearchHint());
        // Starts expanded, so the text field shows at once rather than a search icon.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                onSearch(query);
                // Clearing focus after a submit takes the cursor out of the box once the search
                // has been sent.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to SearchView's default handling.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Tapping the view this listens on searches for whatever text the box holds at that moment.
     */
    static class SearchClickListener implements View.OnClickListener {
        final AbsSearchActivity listener;
        final SearchView searchView;

        SearchClickListener(AbsSearchActivity activity, SearchView searchView) {
            this.listener = activity;
            this.searchView = searchView;
        }

        @Override
        public void onClick(View view) {
            this.listener.onSearch(this.searchView.getQuery().toString());
        }
    }
}
