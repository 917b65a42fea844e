/*
 * Opens the statistics screen on one of three pages. Each static starter puts "page_position" 0, 1
 * or 2 into the intent. onCreate sets the frag_activity layout and passes that position to
 * StatisticsNavigationFragment, falling back to -1 when the extra is absent.
 */
package com.dornevik.pifa.business.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.statistics.view.StatisticsNavigationFragment;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.base.fragmentation.RxFragment;

public class StatisticsActivity extends RxFragment {

    public static void startOverview(Context context) {
        Intent intent = new Intent(context, StatisticsActivity.class);
        intent.putExtra("page_position", 0);
        context.startActivity(intent);
    }

    public static void startGoodsRank(Context context) {
        Intent intent = new Intent(context, StatisticsActivity.class);
        intent.putExtra("page_position", 1);
        context.startActivity(intent);
    }

    public static void startTrafficPage(Context context) {
        Intent intent = new Intent(context, StatisticsActivity.class);
        intent.putExtra("page_position", 2);
        context.startActivity(intent);
    }


    @Override
    protected void initViews() {

    }

    protected void showFragment(DialogSupportFragment fragment) {
        // The given fragment becomes the root inside frag_container.
        loadRootFragment(R.id.frag_container, fragment);
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_activity);
        // Skipped on recreation, so a restored fragment is not covered by a second root fragment.
        if(savedInstanceState == null) {
            showFragment(StatisticsNavigationFragment.newInstance(getIntent().getIntExtra("page_position", -1)));
        }
    }
}
