/*
 * Hosts one fragment, supplied by the subclass, in a shared container and switches that fragment's
 * multiple-choose mode from a single toolbar menu item. onCreate builds and stores the fragment,
 * and every later callback reaches that same instance, so onCreate must have run before any
 * results or menu events arrive.
 */
package com.dornevik.pifa.business.product.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

public abstract class AbsSelectedProductActivity extends ThemedToolbarActivity {
    /**
     * Assigned only in onCreate; the callbacks below use it without a null check.
     */
    private AbsSelectedProductFragment selectedFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called, so activity results go only to the stored fragment.
        selectedFragment.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Called on every onCreate, even when savedInstanceState is non-null, and the result is added
     * to the container.
     */
    protected abstract AbsSelectedProductFragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        selectedFragment = createFragment();
        addFragment(R.id.common_fragment_container, selectedFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu, menu);
        MenuItem item = menu.findItem(R.id.common_menu);
        // The title names the action the next tap takes: cancel while in multiple-choose mode,
        // edit otherwise.
        if (selectedFragment.isMultipleChooseMode()) {
            item.setTitle(R.string.pf_cancel);
        } else {
            item.setTitle(R.string.edit);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.common_menu: {
                // Toggles multiple-choose mode of the fragment
                if (selectedFragment.isMultipleChooseMode()) {
                    selectedFragment.exitMultipleChooseMode();
                } else {
                    selectedFragment.enterMultipleChooseMode();
                }
                handled = true;
                break;
            }
        }

        // Any item other than the toggle, such as home, is left to the parent class.
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

}
