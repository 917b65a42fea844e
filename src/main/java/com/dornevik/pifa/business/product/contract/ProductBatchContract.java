package com.dornevik.pifa.business.product.contract;

import com.dornevik.pifa.business.product.entity.ProductItem;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.PagedLoadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface ProductBatchContract {

    interface ProductBatchView extends Lifecycle {

        /**
         * Per-item actions take a ProductItem, while bulk ones take a set of long ids in which
         * duplicates collapse.
         */
        void onBatchDelete(ProductItem item);

        void onBatchCancel();

        void onBatchIdsDeselect(Set<Long> itemIds);

        void onBatchIdsSelect(Set<Long> itemIds);

        void onBatchDeselect(ProductItem item);

        void onBatchCopy(ProductItem item);

        void onBatchPublish(ProductItem item);

        void onBatchAll();

        void onBatchHide(ProductItem item);

        void onBatchSort(ProductItem item);

        void onBatchEdit(ProductItem item);

        void onBatchIdsEdit(Set<Long> itemIds);

        void onBatchSelect(ProductItem item);

        void onBatchSubmit();

        void onBatchLoad();

        void onBatchShow(ProductItem item);
    }

    interface ProductBatchPresenter extends PagedLoadView<ProductBatchView> {

        void showBatchLoading();

        void showBatchItems(ArrayList<ProductItem> productItem);

        /**
         * The list and single forms can also carry a category name.
         */
        void showBatchItemsField(ArrayList<ProductItem> productItem, String categoryName);

        void showBatchItem(ProductItem item);

        void showBatchItemField(ProductItem item, String categoryName);

        /**
         * field names the property to show across the given items.
         */
        void showBatchItemList(List<ProductItem> items, String field);

        void showBatchIds(Set<Long> itemIds);

        void showBatchState(boolean isShow);

        void hideBatchLoading();

        void showBatchEmpty();

        void showBatchRetry();

        void showBatchDone();

        void showBatchEdit(ProductItem item);

        /**
         * Show and hide methods come in matching pairs for single items, fields and id sets.
         */
        void showBatchIdsEdit(Set<Long> itemIds);

        void showBatchDelete(ProductItem item);

        void showBatchCopy(ProductItem item);

        void showBatchPublish(ProductItem item);

        void hideBatchItem(ProductItem item);

        void hideBatchItemField(ProductItem item, String field);

        void hideBatchIds(Set<Long> itemIds);
    }
}
