package com.dornevik.pifa.business.product.contract;

import com.dornevik.pifa.business.product.entity.ShareInfoEntity;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.PagedLoadView;

import java.util.ArrayList;
import java.util.List;

public interface ProductListContract {

    /**
     * Deletion is addressed by list position, while selection and deselection take the entity
     * itself.
     */
    interface View2 extends PagedLoadView<Presenter> {

        void showProducts(List<ShareInfoEntity> newlist);

        void showEmpty();

        /**
         * Search results carry a message plus a separate list of bad words.
         */
        void showSearchResult(String message, ArrayList<String> badWords);

        void showLoading();

        void showMessage(String message);

        void finishRefresh();
    }

    interface Presenter extends Lifecycle {

        void loadProducts();

        void refresh();

        void search();

        void deleteProduct(int position);

        void clearSelection();

        void selectProduct(ShareInfoEntity good);

        void deselectProduct(ShareInfoEntity share);

        void submit();
    }
}
