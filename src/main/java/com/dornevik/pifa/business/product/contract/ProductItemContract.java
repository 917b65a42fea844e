package com.dornevik.pifa.business.product.contract;

import com.dornevik.pifa.business.product.entity.ProductItem;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.LoadView;

import java.util.ArrayList;

public interface ProductItemContract {

    interface ProductItemView extends Lifecycle {

        void onItemDelete();

        void onItemCopy();

        void onItemPublish();

        void onItemHide();

        void onItemShow();

        void onItemSort();

        void onItemEdit();

        void onItemSave();

        void onItemLoad();

        /**
         * Image URLs arrive as an ArrayList of strings.
         */
        void onItemImages(ArrayList<String> imageUrls);
    }

    interface ProductItemPresenter extends LoadView<ProductItemView> {

        void showItemLoading();

        void hideItemLoading();

        void showItemError(String error);

        void showItemEmpty();

        void closeItemView();

        void showItem(ProductItem item);

        void hideItem(ProductItem item);

        /**
         * The field to show or hide is named by a string.
         */
        void showItemField(ProductItem item, String field);

        void hideItemField(ProductItem item, String field);

        void showItemState(boolean isShow);

        void showItemHint(String hint);
    }
}
