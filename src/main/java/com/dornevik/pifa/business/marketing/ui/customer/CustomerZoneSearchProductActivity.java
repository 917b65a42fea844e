/*
 * Hosts the customer zone search fragment and shows a Done item whose title carries the selection
 * count that the fragment reports through onCountChanged. Tapping the item calls the fragment's
 * lazyLoad.
 */
package com.dornevik.pifa.business.marketing.ui.customer;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.ui.AbsProductSearchFragment;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

public class CustomerZoneSearchProductActivity extends ThemedToolbarActivity
        implements AbsProductSearchFragment.SelectionChangedListener {

    private CustomerZoneSearchProductFragment productFragment;
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.group_goods_choose_goods);
        productFragment = CustomerZoneSearchProductFragment.newInstance();
        // This activity receives the fragment's count changes.
        productFragment.setSelectionListener(this);
        addFragment(R.id.common_fragment_container, productFragment);
    }

    @Override
    public void onCountChanged(int count) {
        if (count > 0) {
            // Example: a count of 3 shows the complete text followed by "(3)"; zero or less shows
            // the plain text. It uses the menu stored by onCreateOptionsMenu.
            menu.findItem(R.id.common_menu).setTitle(getString(R.string.complete) + "(" + count + ")");
        } else {
            menu.findItem(R.id.common_menu).setTitle(R.string.complete);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu, menu);
        menu.findItem(R.id.common_menu).setTitle(R.string.complete);
        // Kept so that onCountChanged can retitle the item later.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.common_menu) {
            // Hands completion to the fragment's lazyLoad, and super still runs afterwards.
            productFragment.lazyLoad();
        }
        return super.onOptionsItemSelected(item);
    }
}
