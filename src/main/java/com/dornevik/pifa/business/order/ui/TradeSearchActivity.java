/*
 * Trade search screen. onCreate shows a TradeActionListener list with type and status "ALL", fans
 * id 0 and search mode on, and each search text from AbsSearchActivity is passed to that list's
 * search method.
 */
package com.dornevik.pifa.business.order.ui;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.AbsSearchActivity;

public class TradeSearchActivity extends AbsSearchActivity {

	private TradeActionListener tradesFragment;

	@Override
	protected String getSearchHint() {
		return getString(R.string.trades_list_search_hint);
	}

	@Override
	protected void onSearch(String seachText) {
		tradesFragment.search(seachText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);

		tradesFragment = TradeActionListener.newInstance();

		Bundle bundle = new Bundle();
		bundle.putString("TradesListFragment_TRADE_TYPE", "ALL");
		bundle.putString("TradesListFragment_TRADE_STATUS", "ALL");
		bundle.putLong("TradesListFragment_FANS_ID", 0);
		// The search-mode flag is true here, unlike the overflow status list in
		// TradesListPagerFragment, which passes false with the same keys.
		bundle.putBoolean("TradesListFragment_SEARCH_MODE", true);
		tradesFragment.setArguments(bundle);

		getFragmentManager().beginTransaction()
				.replace(R.id.common_fragment_container, tradesFragment)
				.commit();
	}
}
