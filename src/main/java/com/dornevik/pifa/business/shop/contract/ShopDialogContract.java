package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopOption;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

import java.util.List;

/**
 * Most presenter methods here take the dialog index as a String. Only loadDialogAt takes an int.
 */
public interface ShopDialogContract {

    interface Presenter extends BasePresenter<View2> {


        /**
         * The index is read against the list passed in the same call.
         */
        void loadDialogAt(int index, List<String> dialogItems);


        /**
         * The listener is the platform DialogInterface.OnDismissListener, which Android calls when
         * a dialog is dismissed.
         */
        void setDismissListener(DialogInterface.OnDismissListener dismissListener);

        /**
         * The payload is a raw JSON string. Parsing it and rejecting malformed input fall to the
         * implementation.
         */
        void saveDialog(ShopInfo shopInfo, String json);

        void searchDialog(String search);

        void selectDialogLocation(StoreLocation shopLocation);

        void requestCaptcha();

        void refreshDialog();

        /**
         * Takes ShopOption objects, while setDialogItems below takes plain strings.
         */
        void updateDialogItems(List<ShopOption> dialogItems);


        void setDialogItems(List<String> dialogItems);


        void confirmDialog(String index);

        void showMessage(@StringRes int resId);

        void cancelDialog(String index);

        void submitDialog(String index);

        void deleteDialog(String index);

        void resetDialog();

        void validateDialog(String index);

        void previewDialog(String index);

        void updateDialogText(String text);

        void closeDialog(String index);

        void loadDialogConfig();

        void saveDialogConfig(String json);
    }

    interface View2 extends BaseView {

        void dismissDialog();

        void showLoading();

        void showDialogText(String dialogText);

        void showDialogItems(List<String> dialogItems);

        void hideLoading();

        void showEmpty();

        void showDialogIndex(int dialogIndex);

        void showError();

        void showLocationItem(StoreLocation shopLocation);

        void showDialogCode(int dialogCode);

        void showDialog();

        void showRetry();

        /**
         * Three String parameters in a fixed order, so swapped arguments still compile.
         */
        void showDialogFields(String title, String url, String filePath);
    }
}
