/*
 * Declares the two sides of the keyword product picker. The presenter takes searches, refreshes,
 * paging, item taps and preset selected ids. The view shows the list, the selection count, the
 * loading, empty and error states, and receives the chosen items through returnResult.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import com.dornevik.pifa.business.product.entity.ProductItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Picking products by keyword (ProductSearchByKeywordFragment, ProductListPresenter).
 */
public interface ProductSearchByKeywordContract {

    interface View2 extends BaseView<Object> {

        void setupList(List<ProductItem> data);

        void notifyListChanged();

        void toggleProduct(ProductItem item);

        void selectProduct(ProductItem item);

        /** Clears the selection. */
        void clearSelection();

        void updateSelectedCount(int selectedCount);

        void setTouchEnabled(boolean enabled);

        /**
         * Chosen items come back as an ArrayList, while setupList takes any List.
         */
        void returnResult(ArrayList<ProductItem> result);

        void showNoGoodsDialog();

        void showMessage(int resId);

        void showErrorMessage(String errorMsgString);

        void showLoadingView();

        void hideLoadingView();

        void setListHasMore(boolean hasMore);

        void setListRefreshStatus(boolean active);

        void setShowListEmptyView(boolean toShow);
    }

    interface Presenter {

        void onStart();

        void onStop();

        void restoreItems();

        void search(String keyword);

        void refresh();

        void loadMore();

        void onItemSelected(ProductItem item);

        /**
         * The preset selection is keyed by product id as Long values, not by ProductItem objects.
         */
        void setSelectedIds(Set<Long> selectedIds);

        /** Returns the chosen products. */
        void returnSelectedItems();
    }
}
