package com.dornevik.pifa.medium.route;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

/**
 * Activity that shows invalid url views when url not found
 */
public class PageNotFoundActivity extends ThemedToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_not_found);
        // The title comes from a string resource, so it follows the device locale.
        setTitle(R.string.pf_error_page_title);
    }
}
