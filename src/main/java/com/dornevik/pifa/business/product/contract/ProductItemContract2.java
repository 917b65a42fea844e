package com.dornevik.pifa.business.product.contract;

import com.dornevik.pifa.business.product.entity.ProductItem;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.PagedLoadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface ProductItemContract2 {

    /**
     * showItems requires an ArrayList, while appendItems accepts any List.
     */
    interface View2 extends PagedLoadView<Presenter> {

        void showItems(ArrayList<ProductItem> productItems);

        void setSelectAll(boolean selectAll);

        void showCount(int itemCount);

        void showLoading();

        void hideLoading();

        void addItem(ProductItem productItem);

        void removeItem(ProductItem productItem);

        void appendItems(List<ProductItem> productItems);
    }

    interface Presenter extends Lifecycle {

        void loadItems();

        /**
         * Items are selected by Long id in a Set, so a repeated id is counted once.
         */
        void selectItems(Set<Long> set);

        void searchItems(String keywords);

        void refresh();

        void submit();

        void clearSelection();

        void toggleItem(ProductItem productItem);
    }
}
