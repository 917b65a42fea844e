/*
 * Supplies one order-list fragment per trade status to a ViewPager, passing each fragment its
 * status key and the buyer id in an arguments bundle. The titles array and STATUS_KEYS are matched
 * by index, so both must keep the same length and order. FragmentStatePagerAdapter may destroy and
 * recreate fragments, and the arguments bundle goes with them.
 */
package com.dornevik.pifa.business.customer.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dornevik.pifa.business.customer.view.CustomerMemberOrderListFragment;

public class CustomerOrderPagerAdapter extends FragmentStatePagerAdapter {
    private String buyerId = "";
    /**
     * Public, static and not final; getCount and getItem read its length at call time.
     */
    public static String[] STATUS_KEYS = {"ALL", "WAIT_SELLER_SEND_GOODS", "WAIT_BUYER_CONFIRM_GOODS", "TRADE_SUCCESS", "ALL_CLOSED"};
    private String[] titles = {"全部", "待发货", "已发货", "已完成", "已关闭"};

    public CustomerOrderPagerAdapter(final FragmentManager fm, String buyerId) {
        super(fm);
        this.buyerId = buyerId;
    }

    @Override
    public int getCount() {
        return STATUS_KEYS.length;
    }

    @Override
    public Fragment getItem(int position) {
        CustomerMemberOrderListFragment customerMemberOrderListFragment = null;
        // A position outside STATUS_KEYS yields null.
        if (position < STATUS_KEYS.length) {
            Bundle bundle = new Bundle();
            // The fragment from newInstance receives the order state and buyer id as arguments.
            // These keys must match the ones the fragment reads.
            bundle.putString("order_state", STATUS_KEYS[position]);
            bundle.putString("buyer_id", buyerId);
            customerMemberOrderListFragment = CustomerMemberOrderListFragment.newInstance();
            customerMemberOrderListFragment.setArguments(bundle);
        }
        return customerMemberOrderListFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No bounds check, so the position must be within titles.
        return titles[position];
    }
}
