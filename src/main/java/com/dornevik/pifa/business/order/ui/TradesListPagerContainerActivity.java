/*
 * Shows trade lists under a spinner. onCreate reads the requested tab from the intent and places a
 * TradesPagerFragment, and onCreateOptionsMenu inflates the search menu and calls setupTabs. Once
 * the pager fragment is ready, setupTabs fills the spinner with its type titles and keys and picks
 * a type and status based on jumpToTab; before that it only sets the "all" title. Spinner
 * selections are passed to the spinner callback, and the search item opens TradeSearchActivity.
 */
package com.dornevik.pifa.business.order.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.AbsSpinnerActivity;

public class TradesListPagerContainerActivity extends
        AbsSpinnerActivity {

    private TradesPagerFragment pagerFragment;

    /**
     * Set from the intent in onCreate. In setupTabs, 1 and 2 choose preset filters, and any other
     * value, including the default 0, uses the pager's default type index.
     */
    private int jumpToTab;

    public void setupTabs() {
        if (pagerFragment.isReady()) {
            configureSpinner(pagerFragment.getTypeTitles());
            configureSpinner(pagerFragment.getTypeKeys());
            // Example: jumpToTab 1 selects the "ALL" type in the spinner and the
            // WAIT_SELLER_SEND_GOODS status in the pager; 2 selects FEEDBACK with
            // FEEDBACK_SELLER_TODO.
            switch (jumpToTab) {
                case 1 :
                    configureSpinner(pagerFragment.indexOfType("ALL"));
                    pagerFragment.selectStatus("ALL",
                            "WAIT_SELLER_SEND_GOODS");
                    break;
                case 2 :
                    configureSpinner(pagerFragment.indexOfType("FEEDBACK"));
                    pagerFragment.selectStatus("FEEDBACK",
                            "FEEDBACK_SELLER_TODO");
                    break;
                default :
                    configureSpinner(pagerFragment.getDefaultTypeIndex());
                    break;
            }
        } else {
            setTitleText(getString(R.string.trades_list_type_all));
        }
        // The spinner is refreshed on both branches, so the fallback title shows even before the
        // pager is ready.
        refreshSpinner();
    }

    @Override
    public void onNavigationItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // With no spinner callback registered, the selection is ignored.
        if (getSpinnerCallback() != null) {
            getSpinnerCallback().onSpinnerItemSelected(position, id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);

        setTitleText("");

        // The key is the class's simple name plus "_JUMP_TO_TAB"; a missing extra gives 0.
        jumpToTab = this.getIntent().getIntExtra(TradesListPagerContainerActivity.class.getSimpleName()+"_JUMP_TO_TAB", 0);

        pagerFragment = TradesPagerFragment.newInstance();

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.common_fragment_container,
                pagerFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order_search, menu);
        // setupTabs runs here, after onCreate has created pagerFragment, so menu creation is when
        // the spinner is first filled.
        setupTabs();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_search) {
            Intent i = new Intent(this, TradeSearchActivity.class);
            // REORDER_TO_FRONT brings an existing search screen forward instead of stacking a new
            // one.
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }
}
