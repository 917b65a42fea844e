/*
 * Hosts ShopMarketHideProductsSearchFragment and shows the live selection count in its single menu
 * item. The fragment reports count changes through onCountChanged, and tapping the item calls the
 * fragment's lazyLoad.
 */
package com.dornevik.pifa.business.shop.ui.markethide;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.ui.AbsProductSearchFragment;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

public class ShopMarketHideProductsSearchActivity extends ThemedToolbarActivity implements AbsProductSearchFragment.SelectionChangedListener {

    private ShopMarketHideProductsSearchFragment searchFragment;
    private Menu optionsMenu;

    /**
     * Relies on onCreateOptionsMenu having already stored optionsMenu. With 3 selected, the title
     * reads the complete string followed by "(3)"; with 0, it resets to the plain string.
     */
    @Override
    public void onCountChanged(int count) {
        if (count > 0) {
            optionsMenu.findItem(R.id.common_menu).setTitle(getString(R.string.complete) + "(" + count + ")");
        } else {
            optionsMenu.findItem(R.id.common_menu).setTitle(R.string.complete);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.group_goods_choose_goods);

        searchFragment = ShopMarketHideProductsSearchFragment.tryLoad();
        searchFragment.setSelectionListener(this);
        addFragment(R.id.common_fragment_container, searchFragment);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu, menu);
        menu.findItem(R.id.common_menu).setTitle(R.string.complete);
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.common_menu) {
            // Super is still called afterwards, so the event also reaches the base activity's
            // handling.
            searchFragment.lazyLoad();
        }
        return super.onOptionsItemSelected(item);
    }

}
