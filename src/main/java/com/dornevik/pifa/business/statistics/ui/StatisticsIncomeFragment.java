/*
 * Shows income statistics for a time interval and links to the cash-out income screen. initView
 * reads the interval from the fragment arguments and routes the detail button's clicks to this
 * fragment. fetchData passes the activity, a callback wrapping this fragment, and the interval to
 * StatisticsDataLoader. newInstance sets no arguments, so the interval stays null unless a caller
 * supplies a bundle.
 */
package com.dornevik.pifa.business.statistics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.cash.ui.CashOutIncomeActivity;
import com.dornevik.pifa.business.statistics.data.StatisticsDataLoader;
import com.dornevik.pifa.business.statistics.views.StatisticsDaysOverviewLayout;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;

public class StatisticsIncomeFragment extends BaseFragment implements View.OnClickListener{

    @Bind(R.id.statistics_income_days_picker_head_layout)
    StatisticsDaysOverviewLayout overviewLayout;
    @Bind(R.id.statistics_income_detail_page_item_btn)
    FormLabelButtonView incomeDetailPageItemBtn;
    private String statisticsInterval;

    public static StatisticsIncomeFragment newInstance() {
        return new StatisticsIncomeFragment();
    }

    private void readInterval() {
        Bundle args = getArguments();
        // Null or empty arguments leave statisticsInterval as it was, which is null on a fresh
        // instance, and loadData then passes that null to the loader.
        if (args != null && !args.isEmpty()) {
            statisticsInterval = args.getString("statistics_interval");
        }
    }

    private void loadData() {
        StatisticsDataLoader.load(activity, new StatisticsIncomeDataCallback(this), statisticsInterval);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statistics_income, container, false);
    }

    @Override
    protected void fetchData() {
        loadData();
    }

    @Override
    public void initView() {
        super.initView();

        readInterval();

        incomeDetailPageItemBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.statistics_income_detail_page_item_btn:
                openActivity(CashOutIncomeActivity.class,null);
                break;
            default:
                break;
        }
    }
}
