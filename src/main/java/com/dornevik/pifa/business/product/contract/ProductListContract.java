/*
 * Declares a paged list of ShareInfoEntity image posts. The presenter loads the current page,
 * refreshes, loads more, opens an image by index and shares or adds entries. The view shows the
 * list, opens pages, shares to channels and shows download and loading states.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import com.dornevik.pifa.business.product.entity.ShareInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick image posts (ProductQuickImageManageFragment, ProductQuickUpPresenter).
 */
public interface ProductListContract {

    interface View2 extends BaseView<Object> {

        void showImageList(List<ShareInfoEntity> images);

        void notifyListChanged();

        void setListHasMore(boolean hasMore);

        void setListRefreshStatus(boolean refreshing);

        void setShowListEmptyView(boolean isEmpty);

        /** Opens the create page. */
        void openQuickUpImagePage();

        void openWebPage(String url);

        /**
         * Takes a title and an ArrayList of image URLs, the same pair ProductTagContract's
         * finishWithShareResult carries.
         */
        void shareToChannels(String title, ArrayList<String> imgUrlList);

        void showDownloadingDialog();

        void hideDownloadingDialog();

        /** Shows the loading view. */
        void showLoadingView();

        void hideLoadingView();

        void showToastRes(int content);

        void showToast(String message);
    }

    interface Presenter {

        void init();

        void onStart();

        void onStop();

        void loadCurrentPage();

        void refresh();

        void loadMore();

        /**
         * Addresses the entry by its index in the shown list rather than by entity.
         */
        void openImage(int index);

        /**
         * Works from one ShareInfoEntity; the view's showDownloadingDialog and
         * hideDownloadingDialog are the progress hooks on the view side.
         */
        void shareImages(ShareInfoEntity shareInfo);

        void addItem(ShareInfoEntity shareInfo);

        /** The create button. */
        void onCreateClick();
    }
}
