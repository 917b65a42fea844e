package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import android.net.Uri;

import com.dornevik.pifa.business.product.entity.ProductGroupEntity;

/**
 * The product list pager (ProductListPagerFragment) and its presenter (ProductBgPresenter): tabs,
 * group filter, multiple-edit bar and the background upload bars.
 */
public interface ProductImageContract {

    interface ProductImageView extends BaseView<Object> {

        void bindPresenter(ProductImagePresenter presenter);

        /** Sets up the pager of the three status tabs. */
        void initPager();

        /** Listens to the group dropdown. */
        void setGroupSelectListener();

        /** Registers the upload progress receiver. */
        void registerUploadReceiver();

        /** Registers the background request receiver. */
        void registerRequestReceiver();

        /** Restarts the pending uploads of the shop. */
        void restartPendingUploads();

        void showSelectedGroup(ProductGroupEntity group);

        void setMultiEditing(boolean isEditing);

        /** Queued requests: the bar retries them through the request service. */
        void showRequestRetryBar(Uri[] images);

        /** The error bar: up to three images and the count of pending items. */
        void showErrorBar(Uri[] images, int pendingRequestCount);

        void setAllSelected(boolean selectedAll);

        /** Failed uploads: the bar restarts them. */
        void showUploadRetryBar(Uri[] images);

        /** Uploads in progress. */
        void showUploadingBar(Uri[] images);

        void hideStatusBar();

        void hideErrorBar();

        /** Opens the group dropdown. */
        void openGroupDropdown();

        /** Closes the group dropdown. */
        void closeGroupDropdown();

        /** Opens the add-product form. */
        void openAddProductPage();

        /** Opens the quick-add form. */
        void openQuickAddPage();

        /** Opens the group management. */
        void openGroupManagePage();
    }

    interface ProductImagePresenter {

        void init();

        /** Subscribes to the list and upload events. */
        void subscribeEvents();

        /** Shows the upload status bar. */
        void showUploadStatus();

        /** Shows the upload error bar. */
        void showUploadErrors();

        void unsubscribeEvents();

        void onGroupSelected(ProductGroupEntity group, String listType);

        /** Enters multiple-edit mode on a list. */
        void startMultiEdit(String listType);

        /** Leaves multiple-edit mode. */
        void finishMultiEdit(String listType);

        /** Selects all. */
        void selectAll(String listType);

        /** Clears the selection. */
        void deselectAll(String listType);

        /** Changes the groups of the selection. */
        void changeGroupOfSelected(String listType);

        /** Delists the selection. */
        void delistSelected(String listType);

        /** Lists the selection. */
        void listSelected(String listType);

        /** Deletes the selection. */
        void deleteSelected(String listType);

        /** Shares the selection. */
        void shareSelected(String listType);

        void closeGroupDropdown();

        void openGroupDropdown();

        void openGroupManagePage();

        void openAddProductPage();

        void openQuickAddPage();
    }
}
