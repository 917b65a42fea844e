package com.dornevik.pifa.business.product.contract;

import com.dornevik.pifa.business.product.entity.ProductCategory;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.PagedLoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级分类，二级分类contract
 */
public interface ProductCategoryContract {

    interface ProductCategoryView extends Lifecycle {

        void onCategoryLoad();

        /**
         * Remove and select take list positions, not ids.
         */
        void onCategoryRemove(int position);

        void onCategorySelect(int position);

        void onCategoryCancel();

        void onCategoryConfirm();
    }

    interface ProductCategoryPresenter extends PagedLoadView<ProductCategoryView> {

        /**
         * selectId marks the chosen category by id, not by position.
         */
        void showCategoryList(List<ProductCategory> categories, long selectId);

        /**
         * One category together with its sub-category list.
         */
        void showCategoryTree(ProductCategory categoryItem, ArrayList<ProductCategory> subCategoryList);

        void showCategoryNames(List<String> categoryTitles);
    }
}
