/*
 * Search-results version of the product chooser, using the same pattern: a working copy of
 * DynamicProductStore's selection made in initView, edited by checks and written back on save. It
 * has no refresh receiver, so its copy is fixed at view setup. Saving posts one more event than
 * the grouped chooser, refreshShopDynamicChooseProduct, before closing. initView must precede
 * onItemChecked and getSelectedIds, since the map starts null.
 */
package com.dornevik.pifa.business.marketing.ui.dynamic;

import android.view.View;

import com.dornevik.pifa.business.marketing.event.MarketingEvents;
import com.dornevik.pifa.business.marketing.state.DynamicProductStore;
import com.dornevik.pifa.business.product.entity.Product;
import com.dornevik.pifa.business.product.request.ProductListRequest;
import com.dornevik.pifa.business.product.ui.AbsProductSearchFragment;
import com.youzan.mobile.core.callback.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ShopDynamicSearchProductFragment extends AbsProductSearchFragment {
	/**
	 * Working copy of the selection, created in initView.
	 */
	private HashMap<Long, Product> selectedProducts;

	public static ShopDynamicSearchProductFragment newInstance() {
		return new ShopDynamicSearchProductFragment();
	}

	@Override
	protected String getSelectedIds(List<Product> items) {
		// Ignores items and joins every selected id. For keys 3 and 8 the loop gives ",3,8", and
		// the leading comma is then removed to give "3,8". An empty map yields "".
		String selectId = "";
		HashMap<Long, Product> selectedProducts = this.selectedProducts;
		if (!selectedProducts.isEmpty()) {
			for (Long key : selectedProducts.keySet()) {
				selectId += ",";
				selectId += key;
			}
		}

		return selectId.replaceFirst(",", "");
	}

	@Override
	protected void requestProducts(int pageNo, int pageSize, String title, ResponseCallback<List<Product>> callback) {
		new ProductListRequest().searchProducts(activity, pageNo, pageSize, title, callback);
	}

	@Override
	public void initView(View contentView) {
		super.initView(contentView);

		selectedProducts = new HashMap<>();
		selectedProducts.putAll(DynamicProductStore.selectedProducts);
	}

	@Override
	protected void saveSelection(Set<Long> select, Set<Long> check) {
		// Replaces the store contents, so products unchecked during the search are removed from
		// it.
		DynamicProductStore.selectedProducts.clear();
		DynamicProductStore.selectedProducts.putAll(selectedProducts);
		postEvent(MarketingEvents.shopDynamicProductsChanged());
		postEvent(MarketingEvents.refreshShopDynamicSelectedProduct());
		// The extra event beyond the grouped chooser's two.
		postEvent(MarketingEvents.refreshShopDynamicChooseProduct());
		activity.finish();
	}

	@Override
	public void onItemChecked(boolean isChecked, Product product) {
		super.onItemChecked(isChecked, product);
		if (isChecked) {
			selectedProducts.put(product.getId(), product);
		} else {
			if (selectedProducts.containsKey(product.getId())) {
				selectedProducts.remove(product.getId());
			}
		}
	}

}
