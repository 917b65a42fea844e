package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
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

    /** Implemented by StoreCertifyFailedFragment; called by ShopCertifyPresenter. */
    interface View extends BaseView<Presenter> {
        void showEmpty(String address);
        void confirmDialog(String path);
        void showDetailAddress(String address);
        void updateDialogText(String text);
        void showMobileNumber(String mobile);
        void setCategories(List<ShopOption> parents);
        void previewDialog(String number);
        void submitDialog(String error);
        void cancelDialog(String error);
        void deleteDialog(String error);
        void closeDialog(String error);
        void showMessage(int message);
        void showPhotos(List<String> photos);
        void saveDialog(ShopInfo shopInfo, String path);
        void showLocations(int index, List<String> medieas);
        void selectDialogLocation(StoreLocation location);
        void refreshDialog();
        void resetDialog();
        void loadDialogConfig();
        void confirmSubmit();
        void setDismissListener(DialogInterface.OnDismissListener dismissListener);
        void showToastRes(int id);
        void showLoading();
        void showToast(String content);
    }

    /** Implemented by ShopCertifyPresenter; called by StoreCertifyFailedFragment. */
    interface Presenter extends BasePresenter<View> {
        void showLoading();
        void showDialogItems(List<String> pickPhotos);
        void showLocationItem(StoreLocation location);
        void showDialogText(String path);
        void dismissDialog();
        void showDialogCode(int categoryIndex);
        void showDialogIndex(int index);
        void hideLoading();
        void showRetry();
        void handleBackPressed();
        void showDialog();
        void showError();
        void showDialogFields(String building, String number, String phone);
        void onPause();
        void onDestroy();
    }
}
