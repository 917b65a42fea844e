/*
 * Hosts one of four statistics pages (sales, trades, visitors, customers) under a toolbar spinner.
 * onCreate builds the tag list and the spinner adapter, reads the requested tag from the launching
 * Intent, and hands the adapter and the starting index to the toolbar. Each spinner selection
 * marks the position in the adapter and swaps the matching pager fragment into the common
 * container under its tag. It then rebuilds the options menu.
 */
package com.dornevik.pifa.business.statistics.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.adapter.ToolbarSpinnerAdapter;
import com.dornevik.pifa.medium.base.BaseSpinnerActivity;

import java.util.ArrayList;
import java.util.List;

public class StatisticsByTagActivity extends BaseSpinnerActivity {
    public static final String KEY_STATISTICS_TAG = "statistics_tag";

    public static final String TAG_SALES = "tag_sales";
    public static final String TAG_TRADES = "tag_trades";
    public static final String TAG_VISITORS = "tag_visitors";
    public static final String TAG_CUSTOMERS = "tag_customers";

    /**
     * List order fixes the spinner positions: 0 sales, 1 trades, 2 visitors, 3 customers. The
     * titles array is shown by position, so its order has to match.
     */
    private List<String> tags;
    private ToolbarSpinnerAdapter spinnerAdapter;
    private int selectedIndex = 0;
    private Fragment fragment;
    private String currentTag;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        spinnerAdapter.selectPosition(position);

        selectTab(position);

        // Asks for the options menu to be rebuilt now that a different page is shown.
        invalidateOptionsMenu();
    }

    private void selectTab(int position) {
        // All four tags match a branch, so every selection creates a fresh fragment instance
        // instead of reusing an earlier one.
        currentTag = tags.get(position);

        if (TAG_SALES.equals(currentTag)) {
            fragment = StatisticsIncomePagerFragment.newInstance();
        } else if (TAG_TRADES.equals(currentTag)) {
            fragment = StatisticsTradesPagerFragment.newInstance();
        } else if (TAG_VISITORS.equals(currentTag)) {
            fragment = StatisticsVisitPagerFragment.newInstance();
        } else if(TAG_CUSTOMERS.equals(currentTag)) {
            fragment = StatisticsCustomersPagerFragment.newInstance();
        }

        if (fragment != null) {
            // The fragment tag equals the data tag (for example tag_trades), so the shown page can
            // be found with findFragmentByTag.
            getFragmentManager().beginTransaction()
                    .replace(R.id.common_fragment_container, fragment, currentTag)
                    .commit();
        }
    }

    private void initTagsAndAdapter() {
        tags = new ArrayList<>();
        tags.add(TAG_SALES);
        tags.add(TAG_TRADES);
        tags.add(TAG_VISITORS);
        tags.add(TAG_CUSTOMERS);

        // actionbar 下拉列表相关设置
        spinnerAdapter = new ToolbarSpinnerAdapter(this,
                R.layout.actionbar_toolbar_light_theme_spinner_dropdown_item,
                R.id.actionbar_toolbar_spinner,
                getResources().getStringArray(R.array.statistics_spinner_titles));
    }

    private void readSelectedTag() {
        String tag = getIntent().getStringExtra(KEY_STATISTICS_TAG);
        // A missing extra yields null and an unknown string fails contains, so both fall back to
        // index 0. For example, "tag_visitors" gives index 2.
        if (tags.contains(tag)) {
            selectedIndex = tags.indexOf(tag);
        } else {
            selectedIndex = 0;
        }
    }

    private void setupContent() {
        // actionbar 下拉列表相关设置
        setToolbarAdapter(spinnerAdapter);
        setToolbarSelection(selectedIndex);
        setupToolbar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        // Must run first, because readSelectedTag reads tags and setupContent passes the adapter,
        // both created here.
        initTagsAndAdapter();
        readSelectedTag();
        setupContent();
    }
}
