package com.dornevik.pifa.business.marketing.ui;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;
import com.dornevik.pifa.medium.utils.DialogUtil;

/**
 * 店铺动态
 */
public class MarketingShopDynamicActivity extends CommonToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        setTitle(R.string.marketing_shop_dynamic);

        // Shows ShopDynamicFragment in the shared common container, replacing whatever the
        // container held.
        ShopDynamicFragment shopDynamicFragment = ShopDynamicFragment.newInstance();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.common_fragment_container, shopDynamicFragment);
        ft.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_help_icon, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the help item opens the dialog. Every item, including this one, still goes on to
        // the superclass.
        if (item.getItemId() == R.id.menu_help) {
            showHelpDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Help dialog with create and cancel buttons. ShopDynamicHelpCallback gets the button presses
     * along with this activity.
     */
    private void showHelpDialog() {
        DialogUtil.createThemedBuilder(this)
                .content(R.string.shop_dynamic_tip)
                .positiveText(R.string.shop_dynamic_create)
                .negativeText(R.string.cancel)
                .callback(new ShopDynamicHelpCallback(this))
                .show();
    }

    /**
     * Starts clazz from this activity. Extras are attached only when bundle is non-null, so null
     * means no extras.
     */
    protected void launchActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
