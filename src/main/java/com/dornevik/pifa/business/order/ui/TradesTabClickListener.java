/*
 * Any tab click in the pager's tab strip clears the overflow status selection by calling
 * resetMoreStatus on the owning fragment.
 */
package com.dornevik.pifa.business.order.ui;

import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;

class TradesTabClickListener implements PagerSlidingTabStrip.OnTabClickListener {
	final TradesListPagerFragment fragment;

	TradesTabClickListener(TradesListPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick() {
		fragment.resetMoreStatus();
	}

}
