/*
 * Pairs the enquiry screen's presenter and view. The presenter side handles tag loading for a
 * category, tag toggling, picking and removing pictures, and submitting the description. The view
 * side draws the picture grid and tags, opens the gallery with the current selection, and shows
 * progress, dialogs and toasts.
 */
package com.dornevik.pifa.business.purchase.contract;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * A buyer asks the market for goods: a category, its suggested tags, up to three pictures and a
 * description.
 */
public interface PurchaseEnquiryContract {

    interface Presenter extends BasePresenter<PurchaseEnquiryView> {
        void start();

        void subscribe();

        void unsubscribe();

        void loadCategoryTags(long categoryId);

        void onTagCheckedChanged(boolean checked, String tag);

        void pickPictures();

        void onPicturesSelected(List<String> pictures);

        void removePicture(int position);

        void submit(String description);
    }

    interface PurchaseEnquiryView extends BaseView<Object> {
        void initPictureGrid();

        void showPictures(ArrayList<String> picUrls);

        void openGallery(int requestCode, ArrayList<String> selectedPics);

        void showTags(String... tags);

        void showEmptyTags();

        void showMessageDialog(@StringRes int msg);

        void showProgressDialog();

        void dismissProgressDialog(DialogInterface.OnDismissListener listener);

        void showSubmitSuccess();

        /**
         * The int overload takes a resource id and the String one literal text, so a plain int
         * argument always picks the resource overload.
         */
        void showToast(int resId);

        void showToast(String msg);
    }
}
