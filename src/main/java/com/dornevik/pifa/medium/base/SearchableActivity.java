/*
 * Base activity that puts a SearchView in the toolbar menu and passes each non-empty submitted
 * query to the subclass's onSearch. setContentView stores the launching intent's
 * SearchManager.QUERY extra. That query is applied in setContentView or in onCreateOptionsMenu,
 * whichever runs second, so either order works. Closing the search view finishes the activity, and
 * the open and finish transitions are both suppressed.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.youzan.mobile.core.utils.Logger;

public abstract class SearchableActivity extends ThemedToolbarActivity {

    /**
     * Kept so setContentView can fill in the query if the menu was created first.
     */
    private SearchView searchView;
    private String initialQuery;

    public SearchableActivity() {
        super();
    }

    protected abstract void onSearch(String query);

    protected abstract String getSearchHint();

    private void setupSearchView(final SearchView searchView) {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(this.getToolbar().getMeasuredWidth());
        // Iconified by default but expanded right away, so the text field is open when the screen
        // appears.
        searchView.setIconifiedByDefault(true);
        searchView.setIconified(false);
        searchView.setSubmitButtonEnabled(true);

        ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_button);
        searchIcon.setImageResource(R.mipmap.ic_search_view_action_search);

        ImageView closeBtn = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeBtn.setImageResource(R.mipmap.ic_action_remove_white);

        ImageView submitBtn = (ImageView) searchView.findViewById(R.id.search_go_btn);
        // The built-in go button is shrunk to 0x0 and replaced by a "search" text label. A click
        // anywhere in submit_area submits the current query.
        submitBtn.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

        TextView submitText = new TextView(this);
        submitText.setText(R.string.search);
        submitText.setTextColor(getResources().getColor(R.color.toolbar_light_theme_search_text_hint_color));
        // getDimension returns pixels, and dividing by density gives dp, which setTextSize reads
        // as sp. Example: 16dp at density 2 is 32px, and 32/2 gives 16.
        submitText.setTextSize(getResources().getDimension(R.dimen.toolbar_menu_size) / getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams submitTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        submitTextParams.gravity = Gravity.CENTER;
        submitText.setLayoutParams(submitTextParams);
        LinearLayout linearLayout = (LinearLayout) searchView.findViewById(R.id.submit_area);
        linearLayout.addView(submitText);
        // Padding is in raw pixels, so its on-screen size changes with screen density.
        linearLayout.setPadding(15, 0, 15, 0);

        SearchView.SearchAutoComplete searchAutoComplete =
                (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHint(getSearchHint());
        searchAutoComplete.setTextColor(getResources().getColor(R.color.toolbar_light_theme_search_text_hint_color));
        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.toolbar_light_theme_search_text_hint_color));

        linearLayout.setOnClickListener(new View.OnClickListener() {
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
                return true;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false also lets SearchView run its default close handling.
                finish();
                return false;
            }
        });
    }

    private void submitQuery(SearchView searchView, String query) {
        // Empty queries are ignored and keep focus in the field.
        if (!"".equals(query)) {
            searchView.clearFocus();
            onSearch(query);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        if (searchItem != null) {
            SearchView searchView = (SearchView) searchItem.getActionView();
            this.searchView = searchView;
            if (searchView == null) {
                Logger.info("", "Could not set up search view, view is null.");
            } else {
                setupSearchView(searchView);
                if (!TextUtils.isEmpty(initialQuery)) {
                    searchView.setQuery(initialQuery, false);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes taps on the search item so that the parent never handles them.
        return item.getItemId() == R.id.menu_search || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The exit animation is suppressed only when the activity is leaving, not when it is
        // merely paused.
        if (isFinishing()) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        String query = getIntent().getStringExtra(SearchManager.QUERY);
        initialQuery = (query == null) ? "" : query;
        if (searchView != null) {
            searchView.setQuery(initialQuery, false);
        }

        setToolbarTitle("");
        // Suppresses the entry animation and clears the toolbar title so the search field stands
        // alone.
        overridePendingTransition(0, 0);
    }

}
