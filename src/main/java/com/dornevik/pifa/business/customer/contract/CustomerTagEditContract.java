package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP pair for editing tags.
 */
public interface CustomerTagEditContract {

    interface CustomerTagEditPresenter extends com.youzan.mobile.core.mvp.BasePresenter {

        void showLoading();

        void showTag(String tag);

        void hideLoading();

        void showError(String msg);

        void showEmpty();

        void dismiss();

        void onPause();

        void onResume();
    }

    interface CustomerTagEditView extends com.youzan.mobile.core.mvp.BaseView {

        void showEmpty();

        /**
         * Tags arrive as entities in an ArrayList, but tag names come as a plain List of strings.
         */
        void setTags(ArrayList<CustomerTagEntity> tags);

        void setTagNames(List<String> tagNameList);

        void saveTags();

        void removeTagNames(List<String> tagNameList);

        void onHide();

        void onShow();

        void showMessage(int messageId);

        void showTextMessage(String msg);
    }
}
