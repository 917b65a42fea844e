package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Editing the labels of a product (ProductTagEditFragment, ProductTagEditPresenter).
 */
public interface ProductAttributeContract {

    interface View2 extends BaseView<Object> {

        void setupSelectedTagsGroup(int maxTagCount);

        /** Listens to the usually-used labels. */
        void setUsuallyUsedTagsListener();

        void setSuggestTagsListener();

        void showSelectedTags(List<String> tags);

        void showUsuallyUsedTags(List<String> tags);

        void showSuggestTags(List<String> tags);

        void addSelectedTag(String tag);

        void removeSelectedTag(String tag);

        void confirmDeleteTag(String tag);

        void showAddTagDialog();

        void showMaxTagCountError(int count);

        /** Shows a message (a string resource). */
        void showMessage(int resId);

        void showToast(String msg);

        void showProgress();

        void hideProgress();

        void finishWithResult(ArrayList<String> tags);
    }

    interface Presenter {

        void subscribe();

        void unsubscribe();

        void showTags();

        void loadSuggestTags();

        void addTag(String tag);

        void removeTag(String tag);

        /** Asks before removing a label. */
        void confirmRemoveTag(String tag);

        /** The add button: opens the input. */
        void onAddTagClick();

        void submitTags();
    }
}
