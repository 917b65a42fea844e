/*
 * Hosts the settings screen. onCreate sets the frag_activity layout and locks the screen to
 * portrait. On a fresh start only, it loads a new SettingsFragment into frag_container through
 * showRootFragment.
 */
package com.dornevik.pifa.business.settings;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.settings.view.SettingsFragment;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.base.fragmentation.RxFragment;

public class SettingsActivity extends RxFragment {

    protected
    @Override
    void initViews() {

    }

    /**
     * Lazy loading is switched off on the root fragment before it is loaded into the
     * frag_container view.
     */
    protected void showRootFragment(DialogSupportFragment rootFragment) {
        rootFragment.setLazyDisabled(true);
        loadRootFragment(R.id.frag_container, rootFragment);
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // When saved state exists, the fragment manager restores the earlier fragment, so loading
        // a new root here would stack a second copy.
        if (savedInstanceState == null) {
            showRootFragment(SettingsFragment.newInstance());
        }
    }
}
