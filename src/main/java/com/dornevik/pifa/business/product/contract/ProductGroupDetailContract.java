package com.dornevik.pifa.business.product.contract;

import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.LoadView;

/**
 * 分组详情contract
 */
public interface ProductGroupDetailContract {

    interface ProductGroupDetailView extends Lifecycle {

        void onGroupSelect(ProductGroupEntity groupEntity);

        void onGroupListLoad();

        void onGroupEdit();

        void onGroupAdd();

        void onGroupRemove();

        void onGroupRefresh();
    }

    interface ProductGroupDetailPresenter extends LoadView<ProductGroupDetailView> {

        void showGroupListLoading();

        void showGroupListError(String error);

        /**
         * showGroupPosition and showGroupCount both take a plain count.
         */
        void showGroupPosition(int count);

        void showGroupItem(ProductGroupEntity item);

        void showGroupCount(int count);

        void hideGroupItem(ProductGroupEntity item);
    }
}
