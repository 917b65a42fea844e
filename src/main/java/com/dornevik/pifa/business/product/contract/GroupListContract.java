package com.dornevik.pifa.business.product.contract;

import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.PagedLoadView;

import java.util.List;

/**
 * Group list view and presenter pair; the view is typed to this contract's Presenter.
 */
public interface GroupListContract {

    interface View2 extends PagedLoadView<Presenter> {

        void setGroupListView(List<ProductGroupEntity> groups);
    }

    interface Presenter extends Lifecycle {

        void loadGroups();

        void createGroup();
    }
}
