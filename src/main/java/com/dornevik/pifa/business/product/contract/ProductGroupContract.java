package com.dornevik.pifa.business.product.contract;

import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.PagedLoadView;

import java.util.List;
import java.util.Set;

/**
 * des:商品分组
 */

public interface ProductGroupContract {

    /**
     * View for choosing product groups; selected groups are passed as a Set of names, so each name
     * appears at most once.
     */
    interface View2 extends PagedLoadView<Presenter> {

        void close();

        void showGroups(List<ProductGroupEntity> groups,Set<String> selectedNames);

        void showEmpty();

        void showSelected(Set<String> selectedNames);
    }

    interface Presenter extends Lifecycle {

        void loadGroups();

        void selectGroup(ProductGroupEntity group);

        void selectAll();

        void clearSelection();

        void save();
    }
}
