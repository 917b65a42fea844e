package com.dornevik.pifa.business.product.contract;

import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.PagedLoadView;

import java.util.List;

public interface ProductGroupListContract {

    interface ProductGroupListView extends Lifecycle {

        void onGroupSortLoad();

        void onGroupSortSave();

        void onGroupSortReset();

        /**
         * Remove and select work on one group entity each.
         */
        void onGroupSortRemove(ProductGroupEntity item);

        void onGroupSortCancel();

        void onGroupSortSelect(ProductGroupEntity item);
    }

    interface ProductGroupListPresenter extends PagedLoadView<ProductGroupListView> {

        void showGroupSortLoading();

        /**
         * Replaces the shown list with the given groups.
         */
        void showGroupSortList(List<ProductGroupEntity> items);

        void showGroupSortItem(ProductGroupEntity item);
    }
}
