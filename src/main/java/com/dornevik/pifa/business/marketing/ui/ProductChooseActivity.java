package com.dornevik.pifa.business.marketing.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

public class ProductChooseActivity extends ThemedToolbarActivity {
    private ProductChooseFragment productFragment;
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.group_goods_choose_goods);

        // Intent extras become the fragment arguments as they are, including any products already
        // chosen under "dynamic_choose_product".
        Bundle bundle = getIntent().getExtras();
        productFragment = ProductChooseFragment.newInstance();
        productFragment.setArguments(bundle);
        addFragment(R.id.common_fragment_container, productFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu, menu);
        menu.findItem(R.id.common_menu).setTitle(R.string.complete);
        // The menu is kept so updateSelectedCount can retitle the confirm item later.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.common_menu) {
            productFragment.confirmSelection();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A count above zero is appended to the title, so 3 shows the complete text followed by "(3)".
     * Zero or below restores the plain title. onCreateOptionsMenu must have run first, since menu
     * is null until then.
     */
    public void updateSelectedCount(int count) {
        if (count > 0) {
            menu.findItem(R.id.common_menu).setTitle(getString(R.string.complete) + "(" + count + ")");
        } else {
            menu.findItem(R.id.common_menu).setTitle(R.string.complete);
        }
    }
}
