/*
 * Shows the statistics home screen: sets the title and places a new overview fragment into the
 * common container of the shared activity_common layout.
 */
package com.dornevik.pifa.business.statistics.ui;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.BaseActivity;

/**
 * 统计数据主页
 */
public class StatisticsDashboardActivity extends BaseActivity {
    private StatisticsOverviewFragment overviewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        setTitle(R.string.statistics_title);

        overviewFragment = StatisticsOverviewFragment.newInstance();
        getFragmentManager().beginTransaction()
                .replace(R.id.common_fragment_container, overviewFragment)
                .commit();
    }
}
