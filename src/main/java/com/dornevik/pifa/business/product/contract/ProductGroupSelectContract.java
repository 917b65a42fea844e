package com.dornevik.pifa.business.product.contract;

import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.PagedLoadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface ProductGroupSelectContract {

    interface ProductGroupSelectView extends Lifecycle {

        void onMoveLoad();

        void onMoveSelect(ProductGroupEntity groupItem);

        void onMoveReset();

        void onMoveName(String s);

        void onMoveBack();

        void onMoveConfirm();

        void onMoveCancel();
    }

    interface ProductGroupSelectPresenter extends PagedLoadView<ProductGroupSelectView> {

    /**
     * Selected groups come as a set of strings, so a name can be selected only once.
     */
    void showGroups(List<ProductGroupEntity> items, Set<String> selected);

    void showAddGroupDialog();

    void setMenuVisible(boolean isVisible);

    void setupRefreshListener();

    void requestCaptcha();

    /**
     * The result goes back as an ArrayList of group names.
     */
    void finishWithResult(ArrayList<String> selected);
}
}
