/*
 * Hosts the product search fragment and shows its selection count in the title of a single menu
 * action. The fragment reports counts through onCountChanged, and pressing the action calls the
 * fragment's lazyLoad.
 */
package com.dornevik.pifa.business.im.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.ui.AbsProductSearchFragment;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

public class ImSearchProductActivity extends ThemedToolbarActivity implements AbsProductSearchFragment.SelectionChangedListener {
    private SelectedProductSearchFragment searchFragment;
    private Menu optionsMenu;

    @Override
    public void onCountChanged(int count) {
        // Example: a count of 3 shows the complete label followed by "(3)". Zero or less shows the
        // label alone.
        if(count > 0) {
            // optionsMenu is set only in onCreateOptionsMenu, so this depends on the menu being
            // created before the first count arrives.
            optionsMenu.findItem(R.id.common_menu).setTitle(getString(R.string.complete) + "(" + count + ")");
        }else {
            optionsMenu.findItem(R.id.common_menu).setTitle(R.string.complete);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.group_goods_choose_goods);
        searchFragment = SelectedProductSearchFragment.newInstance();
        searchFragment.setSelectionListener(this);
        addFragment(R.id.common_fragment_container, searchFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.common_menu, menu);
        menu.findItem(R.id.common_menu).setTitle(R.string.complete);
        this.optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.common_menu) {
            searchFragment.lazyLoad();
        }

        // Every item, including the complete action, still goes on to the base class.
        return super.onOptionsItemSelected(item);
    }
}
