package com.dornevik.pifa.business.product.contract;

import com.dornevik.pifa.business.product.entity.ProductItem;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.PagedLoadView;

import java.util.List;

public interface ProductItemActionContract {

    /**
     * Every view update and warning or error message is attached to a single ProductItem rather
     * than to the whole list.
     */
    interface View2 extends PagedLoadView<Presenter> {

        void removeItemView(ProductItem productItem);

        void showItems(List<ProductItem> productItems, String action);

        void showItem(ProductItem productItem);

        void showItemWarning(ProductItem productItem, String msg);

        void showItemError(ProductItem productItem, String msg);

        void updateItem(ProductItem productItem);

        void markShelved(ProductItem productItem);

        void markPinned(ProductItem productItem);

        void showMessage(String message);
    }

    /**
     * Each per-item action receives the item it acts on; only loadDetail, save and cancel take no
     * item.
     */
    interface Presenter extends Lifecycle {

        void loadDetail();

        void editItem(ProductItem productItem);

        void save();

        void deleteItem(ProductItem productItem);

        void cancel();

        void copyItem(ProductItem productItem);

        void moveUp(ProductItem productItem);

        void moveDown(ProductItem productItem);

        void shelve(ProductItem productItem);

        void unshelve(ProductItem productItem);

        void pin(ProductItem productItem);

        void unpin(ProductItem productItem);
    }
}
