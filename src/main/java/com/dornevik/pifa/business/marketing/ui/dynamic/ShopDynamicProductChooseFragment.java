/*
 * Lets the user pick products for a shop dynamic from a grouped, paged product list, keeping a
 * working copy of the selection keyed by product id. The copy is seeded from the shared
 * DynamicProductStore in initView and reloaded from it whenever the local refresh broadcast
 * arrives, while checks and unchecks edit only the copy. Saving writes the copy back to the store,
 * posts two marketing events and closes the activity. No other method here writes the store.
 * initView must run before onItemChecked, resetSelection or getSelectedIds, because the map is
 * created there.
 */
package com.dornevik.pifa.business.marketing.ui.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dornevik.pifa.business.marketing.event.MarketingEvents;
import com.dornevik.pifa.business.marketing.state.DynamicProductStore;
import com.dornevik.pifa.business.product.entity.Product;
import com.dornevik.pifa.business.product.entity.ProductListResponse;
import com.dornevik.pifa.business.product.request.ProductListRequest;
import com.dornevik.pifa.business.product.ui.AbsProductChooseWithGroupFragment;
import com.youzan.mobile.core.callback.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ShopDynamicProductChooseFragment extends AbsProductChooseWithGroupFragment {
	/**
	 * Working copy of the selection, null until initView runs.
	 */
	private HashMap<Long, Product> selectedProducts;

	public static AbsProductChooseWithGroupFragment newInstance() {
		return new ShopDynamicProductChooseFragment();
	}

	@Override
	protected String getSelectedIds(List<Product> items) {
		// The items argument is ignored, so ids checked on pages that are not loaded still count.
		return joinSelectedIds();
	}

	@Override
	protected void requestProductList(int page, int pageSize, int groupId, String title, String sortType, ResponseCallback<ProductListResponse> responseCallback) {
		new ProductListRequest().getProductList(activity, page, pageSize, groupId, title, sortType, responseCallback);
	}

	@Override
	public void initView(View contentView) {
		super.initView(contentView);
		selectedProducts = new HashMap<>();
		// Copying rather than aliasing keeps edits out of the store until saveSelection runs.
		selectedProducts.putAll(DynamicProductStore.selectedProducts);

		registerLocalReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Clearing first drops products that were removed from the store elsewhere,
				// instead of only adding new ones.
				selectedProducts.clear();
				selectedProducts.putAll(DynamicProductStore.selectedProducts);
				updateSelectedIds(joinSelectedIds());
			}
		}, "com.dornevik.pifa.marketing.shop.dynamic.refresh.choose.product");
	}

	@Override
	protected void saveSelection(Set<Long> select, Set<Long> check) {
		// Clear plus putAll replaces the store wholesale, so products unchecked here disappear
		// from it.
		DynamicProductStore.selectedProducts.clear();
		DynamicProductStore.selectedProducts.putAll(selectedProducts);

		postEvent(MarketingEvents.shopDynamicProductsChanged());
		postEvent(MarketingEvents.refreshShopDynamicSelectedProduct());

		activity.finish();
	}

	@Override
	protected void openSearch() {
		startActivity(new Intent(activity, ShopDynamicSearchProductActivity.class));
	}

	@Override
	public void onItemChecked(boolean isChecked, Product product) {
		super.onItemChecked(isChecked, product);
		if (isChecked) {
			// Keyed by id, so checking an already selected product replaces its entry rather than
			// duplicating it.
			selectedProducts.put(product.getId(), product);
		} else {
			if (selectedProducts.containsKey(product.getId())) {
				selectedProducts.remove(product.getId());
			}
		}
	}

	@Override
	public void resetSelection() {
		super.resetSelection();
		// Only the working copy is emptied, and the store keeps its contents until a save.
		selectedProducts.clear();
	}

	/**
	 * Builds the comma-joined id string in HashMap iteration order, which is not check order. For
	 * keys 5 and 9 the loop yields ",5,9".
	 */
	private String joinSelectedIds() {
		String selectId = "";
		HashMap<Long, Product> selectedProducts = this.selectedProducts;
		if (!selectedProducts.isEmpty()) {
			for (Long key : selectedProducts.keySet()) {
				selectId += ",";
				selectId += key;
			}
		}

		// Strips the leading comma, turning ",5,9" into "5,9". An empty selection has no comma to
		// match, so it returns "".
		return selectId.replaceFirst(",", "");
	}
}
