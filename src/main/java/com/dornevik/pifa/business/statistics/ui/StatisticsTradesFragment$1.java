/*
 * Click listener that opens the trades list screen by starting TradesListPagerContainerActivity
 * from the activity field of the fragment it was built with.
 */
package com.dornevik.pifa.business.statistics.ui;

import android.content.Intent;
import android.view.View;

import com.dornevik.pifa.business.order.ui.TradesListPagerContainerActivity;

class StatisticsTradesFragment$1 implements View.OnClickListener {
    final StatisticsTradesFragment fragment;

    StatisticsTradesFragment$1(StatisticsTradesFragment statisticsTradesFragment) {
        this.fragment = statisticsTradesFragment;
    }

    @Override
    public void onClick(View view) {
        // The fragment's activity field is read at click time, not when the listener is built.
        this.fragment.activity.startActivity(new Intent(this.fragment.activity, TradesListPagerContainerActivity.class));
    }
}
