/*
 * Turns a list of TradeStatusWrapper into pager pages: one TradeListFragment per wrapper, with the
 * wrapper's title as the tab title. The page count follows the list size, and each fragment is
 * created from the wrapper's type and status.
 */
package com.dornevik.pifa.business.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dornevik.pifa.business.order.entity.TradeStatusWrapper;
import com.dornevik.pifa.business.order.view.TradeListFragment;

import java.util.List;

public class TradePagerAdapter extends FragmentStatePagerAdapter {
    private List<TradeStatusWrapper> statuses;

    public TradePagerAdapter(FragmentManager fm, List<TradeStatusWrapper> statuses) {
        super(fm);
        this.statuses = statuses;
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the pager asks for one. FragmentStatePagerAdapter may
        // destroy off-screen pages and call this again later.
        return TradeListFragment.newInstance(statuses.get(position).getType(), statuses.get(position).getStatus(), 0, false);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return statuses.get(position).getTitle();
    }
}
