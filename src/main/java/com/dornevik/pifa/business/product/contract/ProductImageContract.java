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
        void hideImageLoading();

        /** Registers the upload progress receiver. */
        void showImageEmpty();

        /** Registers the background request receiver. */
        void showImageRetry();

        /** Restarts the pending uploads of the shop. */
        void showImageDone();

        void showImageGroup(ProductGroupEntity group);

        void showImageState(boolean isEditing);

        /** Queued requests: the bar retries them through the request service. */
        void showImages(Uri[] images);

        /** The error bar: up to three images and the count of pending items. */
        void showImageAt(Uri[] images, int pendingRequestCount);

        void showImageToggle(boolean selectedAll);

        /** Failed uploads: the bar restarts them. */
        void showImageRemoved(Uri[] images);

        /** Uploads in progress. */
        void showImageSelected(Uri[] images);

        void closeImageView();

        void showImageSaved();

        /** Opens the group dropdown. */
        void showImageDeleted();

        /** Closes the group dropdown. */
        void showImageCopied();

        /** Opens the add-product form. */
        void showImageMoved();

        /** Opens the quick-add form. */
        void showImageUploaded();

        /** Opens the group management. */
        void showImageCropped();
    }

    interface ProductImagePresenter {

        void onImageInit();

        /** Subscribes to the list and upload events. */
        void onImageLoad();

        /** Shows the upload status bar. */
        void onImageDelete();

        /** Shows the upload error bar. */
        void onImageCopy();

        void onImageDestroy();

        void onImageGroupSelect(ProductGroupEntity group, String listType);

        /** Enters multiple-edit mode on a list. */
        void onImageSelect(String listType);

        /** Leaves multiple-edit mode. */
        void onImageRename(String listType);

        /** Selects all. */
        void onImageMove(String listType);

        /** Clears the selection. */
        void onImageUpload(String listType);

        /** Changes the groups of the selection. */
        void onImageCrop(String listType);

        /** Delists the selection. */
        void onImagePreview(String listType);

        /** Lists the selection. */
        void onImageShare(String listType);

        /** Deletes the selection. */
        void onImageSort(String listType);

        /** Shares the selection. */
        void onImageTag(String listType);

        void onImageClear();

        void onImageSave();

        void onImageDone();

        void onImageRefresh();

        void onImageBack();
    }
}
