package com.dornevik.pifa.business.product.contract;

import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.filter.ProductFilter;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.PagedLoadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface ProductSelectContract {

    interface ProductSelectView extends Lifecycle {

        void onItemSubmit();

        void onItemReset();

        void onItemCancel();

        /**
         * Bulk selection is by item id sets, so a repeated id counts once.
         */
        void onItemIdsDeselect(Set<Long> itemIds);

        void onItemSelect(ProductItem item);

        void onItemIdsSelect(Set<Long> itemIds);

        /**
         * The single-item and list forms pass whole ProductItem objects rather than ids.
         */
        void onItemsSelect(ArrayList<ProductItem> items);

        void onItemSelectAll();

        void onItemSelectBack();

        void onItemSelectClear();

        void onItemSelectRefresh();

        void onItemSelectDone();

        void onItemSelectLoad();

    }

    interface ProductSelectPresenter extends PagedLoadView<ProductSelectView> {

        void setToolbarTitle(String title);

        /**
         * The filter is handed over when the presenter attaches.
         */
        void attachPresenter(ProductFilter filter);

        void showProductList(List<ProductItem> items);

        void updateItem(ProductItem item);

        void setEditMode(boolean isEditModel);

        void setEditMenuVisible(boolean isVisible);

        void finishLoadMore();

        void endRefresh();

        /**
         * The removal confirm receives the same id set that was selected.
         */
        void showRemoveConfirm(Set<Long> itemIds);

        void showNoGoodsNotice();

        void resetSelection();

        void requestCaptcha();
    }
}
