/*
 * Base for full-screen search pages: the toolbar menu gets an expanded SearchView, and a non-empty
 * query from the keyboard or the added text button goes to onSearchSubmit. A "query" intent extra
 * pre-fills the field. setContentView and onCreateOptionsMenu can run in either order, so each
 * applies the stored query if the other has already run. Closing the search view finishes the
 * page, and enter and exit animations are turned off.
 */
package com.dornevik.pifa.medium.base;

import android.app.SearchManager;
import android.content.Context;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.youzan.mobile.core.utils.Logger;

public abstract class SearchActivity extends ThemedToolbarActivity {

    /**
     * Set in onCreateOptionsMenu; null until then.
     */
    private SearchView searchView;
    /**
     * An empty string, never null, once setContentView has run.
     */
    private String initialQuery;

    protected abstract void onSearchSubmit(String query);

    protected abstract String getSearchHint();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.toolbar_search, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_search);

        if (searchItem != null) {
            final SearchView searchView = (SearchView) searchItem.getActionView();
            this.searchView = searchView;

            // Returns true so the menu still shows even though the view could not be configured.
            if (searchView == null) {
                Logger.w("search_page", "Could not set up search view, view is null.");
                return true;
            }

            setupSearchView(searchView);

            if (!TextUtils.isEmpty(initialQuery)) {
                searchView.setQuery(initialQuery, false);
            }
        }

        return true;
    }

    private void setupSearchView(final SearchView searchView) {
        final SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Lifts the default width cap so the field can span the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Iconified by default, then expanded at once, so the field opens ready for input.
        searchView.setIconifiedByDefault(true);
        searchView.setIconified(false);
        searchView.setSubmitButtonEnabled(true);

        ImageView searchButton = (ImageView) searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.mipmap.ic_search_view_action_search);
        ImageView searchCloseButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        searchCloseButton.setImageResource(R.mipmap.ic_action_remove_white);
        ImageView searchGoButton = (ImageView) searchView.findViewById(R.id.search_go_btn);
        // A 0x0 size hides the stock go arrow but keeps the submit area, which gets the text
        // button below instead.
        searchGoButton.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

        TextView tvSubmitArea = new TextView(this);
        tvSubmitArea.setText(R.string.search);
        tvSubmitArea.setTextColor(
                getResources().getColor(R.color.toolbar_light_theme_search_text_hint_color));
        // The dimension is in pixels; dividing by density turns it back into the dp value, which
        // setTextSize reads as sp. For example, 32px at density 2 gives 16.
        tvSubmitArea.setTextSize(getResources().getDimension(R.dimen.toolbar_menu_size) / getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        tvSubmitArea.setLayoutParams(params);

        LinearLayout submitArea = (LinearLayout) searchView.findViewById(R.id.submit_area);
        submitArea.addView(tvSubmitArea);
        // Padding is in raw pixels, not dp.
        submitArea.setPadding(15, 0, 15, 0);

        SearchView.SearchAutoComplete searchTextView =
                (SearchView.SearchAutoComplete)
                        searchView.findViewById(R.id.search_src_text);

        String searchHint = getSearchHint();
        searchTextView.setHint(searchHint);
        searchTextView.setTextColor(getResources().getColor(R.color.toolbar_light_theme_search_text_hint_color));
        searchTextView.setHintTextColor(getResources().getColor(R.color.toolbar_light_theme_search_text_hint_color));

        // Tapping the text button submits whatever is in the field, the same as the keyboard
        // action.
        submitArea.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitQuery(searchView, searchView.getQuery().toString());
                    }
                });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                submitQuery(searchView, query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true claims each text change, so the SearchView does no default action
                // for it.
                return true;
            }
        });

        searchView.setOnCloseListener(
                new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        // Closing the field ends the page; returning false lets the SearchView run
                        // its own close handling too.
                        SearchActivity.this.finish();
                        return false;
                    }
                });
    }

    /**
     * 输入法搜索后
     */
    private void submitQuery(SearchView searchView, String query) {
        // Only the exact empty string is dropped, so a query of spaces still reaches the subclass;
        // focus is cleared before the hand-off.
        if (!"".equals(query)) {
            searchView.clearFocus();
            this.onSearchSubmit(query);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item is consumed here so it triggers nothing further.
        if (item.getItemId() == R.id.menu_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing page drops its exit animation; pausing for another page keeps the
        // normal one.
        if (isFinishing()) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        String query = getIntent().getStringExtra("query");
        // A missing extra becomes an empty string, which onCreateOptionsMenu treats as no query.
        this.initialQuery = (query == null) ? "" : query;
        if (this.searchView != null) {
            this.searchView.setQuery(this.initialQuery, false);
        }
        // The title is blanked so only the search field shows, and the transition call drops the
        // entry animation.
        setToolbarTitle("");
        overridePendingTransition(0, 0);
    }
}
