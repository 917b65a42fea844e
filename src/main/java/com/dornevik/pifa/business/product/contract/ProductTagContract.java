package com.dornevik.pifa.business.product.contract;

import android.support.annotation.StringRes;

import com.youzan.mobile.core.mvp.LoadView;
import com.youzan.mobile.core.mvp.Lifecycle;

import java.util.ArrayList;
import java.util.List;

public interface ProductTagContract {

    interface View2 extends LoadView<Presenter> {

        void showTags(ArrayList<String> newtags);

        void showLoading();

        void hideLoading();

        void showMessage(@StringRes int messageId);

        void showTagCount(int size);

        void showTagDialog(String title, String positive, String neutral, ArrayList<String> tags);

        void showTagsAt(int i, List<String> mSelected);

        void showSelectedTags(List<String> selected);

        /**
         * The limit is passed alongside the tags for the view to apply.
         */
        void showTagsWithLimit(List<String> newtags, int innerTagsLimit);
    }

    interface Presenter extends Lifecycle {

        void loadTags();

        void selectTag(int position);

        void setTags(List<String> selected);

        void saveTag(String positive, boolean isAdd, ArrayList<String> tags);

        void removeTag(int position);

        void clearTags();

        void confirm();
    }
}
