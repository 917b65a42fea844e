package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;
import java.util.List;

/**
 * Most presenter methods here take the dialog index as a String. Only loadDialogAt takes an int.
 */
public interface ShopDialogContract {

    /** Implemented by StoreCertifyFailedFragment; called by ShopCertifyPresenter. */
    interface Presenter extends BaseView<View2> {
        void confirmDialog(String path);
        void submitDialog(String error);
        void updateDialogText(String text);
        void closeDialog(String error);
        void previewDialog(String number);
        void cancelDialog(String error);
        void deleteDialog(String error);
        void showMessage(int message);
        void saveDialog(ShopInfo shopInfo, String path);
        void selectDialogLocation(StoreLocation location);
        void refreshDialog();
        void resetDialog();
        void loadDialogConfig();
        void requestCaptcha();
        void setDismissListener(DialogInterface.OnDismissListener dismissListener);
        void showLoading();
        void showEmpty(String address);
    }

    /** Implemented by ShopCertifyPresenter; called by StoreCertifyFailedFragment. */
    interface View2 extends BasePresenter<Presenter> {
        void showLoading();
        void showDialogItems(List<String> pickPhotos);
        void showLocationItem(StoreLocation location);
        void showDialogText(String path);
        void dismissDialog();
        void showDialogCode(int categoryIndex);
        void showDialogIndex(int index);
        void showDialog();
        void showEmpty();
        void showDialogFields(String building, String number, String phone);
        void showRetry();
    }
}
