/*
 * Offers a fixed list of three dynamic types and returns the tapped one to the calling activity as
 * its result. The types are built in memory from string resources when the view is set up, so
 * refresh and load-more are switched off and their callbacks do nothing. A tap puts the chosen
 * DynamicType under the "dynamic_type" extra, sets RESULT_OK and finishes the activity.
 */
package com.dornevik.pifa.business.marketing.ui.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.marketing.adapter.DynamicTypeAdapter;
import com.dornevik.pifa.business.marketing.entity.DynamicType;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment;

import java.util.ArrayList;
import java.util.List;

public class ShopDynamicTypeFragment extends BaseRefreshAndLoadMoreListFragment implements AdapterView.OnItemClickListener {
	public static ShopDynamicTypeFragment newInstance() {
		return new ShopDynamicTypeFragment();
	}

	private void loadTypes() {
		List<DynamicType> types = new ArrayList<>();
		Resources resources = getResources();
		DynamicType newType = new DynamicType();
		newType.setTypeName(resources.getString(R.string.dynamic_typ_new));
		// The type ids are fixed literals and do not depend on the language, unlike the names and
		// tips that come from resources.
		newType.setTypeId("new");
		newType.setTip(resources.getString(R.string.dynamic_typ_new_tip));
		types.add(newType);

		DynamicType activityType = new DynamicType();
		activityType.setTypeName(resources.getString(R.string.dynamic_typ_activity));
		activityType.setTypeId("activity");
		activityType.setTip(resources.getString(R.string.dynamic_typ_activity_tip));
		types.add(activityType);

		DynamicType otherType = new DynamicType();
		otherType.setTypeName(resources.getString(R.string.dynamic_typ_other));
		otherType.setTypeId("other");
		// This type has no tip resource and gets an empty string instead.
		otherType.setTip("");
		types.add(otherType);

		setAdapter(new DynamicTypeAdapter(types));
	}

	/**
	 * Left empty because the list never changes after loadTypes.
	 */
	@Override
	public void onRefresh() {

	}

	public void onDataLoaded() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void initView(View contentView) {
		super.initView(contentView);
		// Stops any refresh or load-more indicator, because nothing is fetched.
		setRefreshing(false);
		finishLoadMore();
		setCanLoadMore(false);
		setOnItemClickListener(this);
		loadTypes();
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Reports the click to the GrowingIO analytics agent before it is handled.
		VdsAgent.onItemClick(this, adapterView, view, i, l);
		DynamicType item = (DynamicType) adapterView.getAdapter().getItem(i);
		// A null item sets no result and keeps the screen open.
		if (item != null) {
			Intent intent = new Intent();
			intent.putExtra("dynamic_type", item);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
