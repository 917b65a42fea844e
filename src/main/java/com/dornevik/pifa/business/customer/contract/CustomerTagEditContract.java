/*
 * MVP pair for choosing a customer's tags by name. The presenter loads tags, adds and removes
 * names and saves. The view shows all tag names and the chosen ones as plain strings, and receives
 * the saved CustomerTagEntity list through onTagsSaved.
 */
package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;

import java.util.ArrayList;
import java.util.List;

public interface CustomerTagEditContract {

    interface CustomerTagEditPresenter extends com.youzan.mobile.core.mvp.BasePresenter {

        void showSelectedTags();

        void addTagName(String tagName);

        void loadTags();

        void removeTagName(String tagName);

        void showEmpty();

        void save();

        void onPause();

        void onResume();
    }

    interface CustomerTagEditView extends com.youzan.mobile.core.mvp.BaseView {

        void showEmpty();

        /**
         * Takes an ArrayList, while the two show calls accept any List of names.
         */
        void onTagsSaved(ArrayList<CustomerTagEntity> tags);

        void showAllTags(List<String> tagNameList);

        void showSaveSuccess();

        void showSelectedTags(List<String> tagNameList);

        void onHide();

        void onShow();

        void showMessage(int messageId);

        void showTextMessage(String msg);
    }
}
