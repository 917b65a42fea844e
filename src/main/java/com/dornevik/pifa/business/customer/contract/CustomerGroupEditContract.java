package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.entity.CustomerSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP pair for editing a tag and its customers, or creating a new one.
 */
public interface CustomerGroupEditContract {

    interface CustomerGroupEditPresenter extends com.youzan.mobile.core.mvp.BasePresenter {

        void bindItems();

        void selectItem(int position);

        void editTag(String name);

        void replaceCustomers(List<CustomerEntity> customers);

        /**
         * Removes the selection and its customer; true when no row is left.
         */
        boolean removeCustomer(CustomerSelection selection);

        void loadTagMembers();

        void createTag(String name);

        void deleteTag();

        void onStart();

        void onStop();
    }

    /**
     * The tag edit page; the presenter reports an edited, created or deleted tag through
     * onTagEdited, onTagCreated and onTagDeleted.
     */
    interface CustomerGroupEditView extends com.youzan.mobile.core.mvp.BaseView {

        void showEditMode();

        void onCustomerClick(CustomerSelection selection);

        void showTagName(String name);

        void onTagEdited(String tagId, String memberCount);

        void onTagCreated(String tagId, String tagName, String memberCount);

        /**
         * Takes an ArrayList, while showItems accepts any List.
         */
        void openMemberChooser(ArrayList<CustomerEntity> customers);

        void showItems(List<CustomerSelection> selections);

        void setDeleteVisible(boolean visible);

        void refreshItems();

        void onTagDeleted(String tagId);

        void showNameError();

        void showProgress();

        void onHide();

        void onShow();

        void showMessage(int msg);

        void showMessage(String message);
    }
}
