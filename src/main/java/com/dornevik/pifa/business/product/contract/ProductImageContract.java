package com.dornevik.pifa.business.product.contract;

import android.net.Uri;

import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.MvpView;

public interface ProductImageContract {

    interface ProductImageView extends Lifecycle {

        /**
         * Upload, crop, select and preview each take a URL string.
         */
        void onImageUpload(String imageUrl);

        void onImageCrop(String imageUrl);

        void onImageSave();

        void onImageClear();

        void onImageSelect(String targetUrl);

        /**
         * A group pick passes the group entity and a category name.
         */
        void onImageGroupSelect(ProductGroupEntity item, String categoryName);

        void onImageTag(String imageTag);

        void onImageShare(String shareUrl);

        void onImageRename(String renameText);

        void onImageRefresh();

        void onImageCopy();

        void onImageMove(String oldPath);

        void onImageSort(String oldName);

        void onImageDelete();

        void onImageBack();

        void onImagePreview(String previewUrl);

        void onImageDone();

        void onImageLoad();
    }

    interface ProductImagePresenter  extends MvpView<ProductImageView> {

        /**
         * Images are passed as arrays of Uri.
         */
        void showImages(Uri[] datas);

        void showImageSaved();

        /**
         * position indexes into the given datas array.
         */
        void showImageAt(Uri[] datas, int position);

        void showImageEmpty();

        void hideImageLoading();

        void showImageRetry();

        void showImageDone();

        void showImageGroup(ProductGroupEntity item);

        void showImageCropped();

        void showImageState(boolean isSelectMode);

        void showImageCopied();

        void showImageUploaded();

        /**
         * isSelected reports the new toggle state.
         */
        void showImageToggle(boolean isSelected);

        void closeImageView();

        /**
         * Selection and removal each pass the affected Uri array.
         */
        void showImageSelected(Uri[] datas);

        void showImageRemoved(Uri[] datas);

        void showImageMoved();

        void showImageDeleted();

        void requestCaptcha();
    }
}
