package com.dornevik.pifa.business.product.contract;

import android.support.annotation.StringRes;

import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.LoadView;

/**
 * 添加分组contract
 */
public interface ProductGroupEditContract {

    interface ProductGroupEditView extends Lifecycle {

        void onGroupLoad();

        /**
         * The group name is passed as plain text.
         */
        void onGroupName(String groupName);
    }

    interface ProductGroupEditPresenter extends LoadView<ProductGroupEditView> {

        void showGroupLoading();

        void hideGroupLoading();

        /**
         * The message is a string resource id.
         */
        void showGroupMessage(@StringRes int msgId);

        void hideGroup(ProductGroupEntity item);

        void showGroup(ProductGroupEntity item);
    }
}
