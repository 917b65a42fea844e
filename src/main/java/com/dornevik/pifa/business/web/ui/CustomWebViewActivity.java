/*
 * Opens a screen that holds one PfWebViewFragment, built from the intent extras web_url, web_title
 * and fixed_title. All the static starters end in startWithFixedTitle, which writes those three
 * extras; onCreate reads them back and makes the fragment with auto load on, so the page loads
 * when its view is ready.
 */
package com.dornevik.pifa.business.web.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.BaseFragmentActivity;

/**
 * The in-app browser: a web page (extra web_url) with the app's JS bridge, titled by the page or,
 * when fixed, by the extra web_title.
 */
public class CustomWebViewActivity extends BaseFragmentActivity {

    public static void startWithUrl(Context context, String url) {
        // Without a title the toolbar waits for the page's own title.
        startWithFixedTitle(context, false, null, url);
    }

    public static void start(Context context, String url) {
        startWithUrl(context, url);
    }

    public static void startWithTitleAndUrl(Context context, String title, String url) {
        // The given title shows first; since the title is not fixed, the page's title replaces it
        // once received.
        startWithFixedTitle(context, false, title, url);
    }

    public static void startWithFixedTitle(Context context, boolean fixedTitle, String title, String url) {
        Intent intent = new Intent(context, CustomWebViewActivity.class);
        intent.putExtra(PfWebViewFragment.ARG_URL, url);
        intent.putExtra(PfWebViewFragment.ARG_TITLE, title);
        intent.putExtra(PfWebViewFragment.ARG_FIXED_TITLE, fixedTitle);
        // Starting from a non-activity context such as the application needs a new task, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_activity);
        // On a restore the fragment manager brings back the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            loadRootFragment(R.id.frag_container, PfWebViewFragment.newInstance(
                    intent.getStringExtra(PfWebViewFragment.ARG_URL),
                    intent.getStringExtra(PfWebViewFragment.ARG_TITLE),
                    intent.getBooleanExtra(PfWebViewFragment.ARG_FIXED_TITLE, false)));
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void releaseResources() {
    }
}
