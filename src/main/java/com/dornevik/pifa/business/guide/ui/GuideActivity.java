/*
 * Shows a three-page swipeable intro with a dot indicator that follows the pager, then offers two
 * buttons for two roles. The choice is saved through UserStorage.savePurchase before routing, and
 * SplashActivity later reads it back with isPurchased to pick the start screen on later launches.
 * The purchase button routes with flags that clear the task, while the wholesaler button opens the
 * account route on top of this screen.
 */
package com.dornevik.pifa.business.guide.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.proxy.ui.NotificationHelper;
import com.dornevik.pifa.medium.base.ToolbarActivity;
import com.dornevik.pifa.medium.view.CirclePageIndicator;
import com.youzan.mobile.core.nav.ZanRouter;

public class GuideActivity extends ToolbarActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);

        findViewById(R.id.guide_wholesaler).setOnClickListener(this);
        findViewById(R.id.guide_purchase).setOnClickListener(this);

        pager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);

        NotificationHelper.cancelNotification(this, 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guide_purchase:
                UserStorage.savePurchase(true);
                openPurchase();
                break;
            case R.id.guide_wholesaler:
                UserStorage.savePurchase(false);
                openAccount();
                break;
            default:
                break;
        }
    }
    private void openPurchase() {
        // NEW_TASK with CLEAR_TASK starts the purchase screen as the root of a fresh task, so this
        // guide and everything under it are gone and Back cannot return here.
        ZanRouter.from(this).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).to("yzpifa://purchase").navigate();
    }
    private void openAccount() {
        // No flags here, so the guide stays in the back stack under the account screen.
        ZanRouter.from(this).to("yzpifa://account").navigate();
    }

    /**
     * Builds the pages on demand. getCount and the switch in getItem must stay in step, because a
     * position with no case returns null.
     */
    private final class GuidePagerAdapter extends FragmentStatePagerAdapter {
        GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = GuidePageOneFragment.newInstance();
                    break;
                case 1:
                    fragment = GuidePageTwoFragment.newInstance();
                    break;
                case 2:
                    fragment = GuidePageThreeFragment.newInstance();
                    break;
                default:
                    break;
            }

            return fragment;
        }
    }
}
