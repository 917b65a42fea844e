package com.dornevik.pifa.business.product.contract;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.dornevik.pifa.business.product.entity.BuyerLabel;
import com.dornevik.pifa.business.shop.entity.Category;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.LoadView;

import java.util.ArrayList;
import java.util.List;

public interface BuyerLabelContract {

    interface BuyerLabelView extends Lifecycle {

        void onLabelSubmit();

        void onLabelReset();

        void onLabelCancel();

        void onLabelNames(List<String> labels);

        /**
         * Sends the changed labels together with the tip text to show.
         */
        void onLabelsChanged(ArrayList<BuyerLabel> labels,String tipTxt);

        void onLabelSelected(int position);

        void onLabelLoad();

        /**
         * Carries both sub-category items and both indices for a move.
         */
        void onLabelMoved(Category.SubCategory fromItem, Category.SubCategory toItem, int fromIndex, int toIndex);

        void onLabelDelete();

        void onLabelAdd();

        /**
         * A rename passes the old name, the new name and a hint.
         */
        void onLabelSaved(String oldName, String newName, String hint);
    }

    interface BuyerLabelPresenter extends LoadView<BuyerLabelView> {

        void showLabelChoices(ArrayList<BuyerLabel> labels);

        /**
         * totalSize is a separate count and is not taken from names here.
         */
        void showLabelNames(int totalSize, ArrayList<String> names);

        /**
         * The caller supplies the dismiss listener, so any cleanup on dismiss stays with the
         * caller.
         */
        void showLabelDialog(DialogInterface.OnDismissListener dismissListener);

        void showLabelName(String oldName);

        void showLabelState(boolean isShowSku);

        void hideLabelLoading();

        void showLabelPosition(int subSize, int position);

        void closeLabelDialog();

        void showLabelError(String error);

        void showLabelEmpty();

        void showLabelTip(String tip);

        void showLabelHint(String hint);

        /**
         * Top-level labels, plus a list of lists for the second level.
         */
        void showLabelTree(ArrayList<Category.SubCategory> labels, ArrayList<ArrayList<Category.SubCategory>> secondLabels);

        void showLabelLoading();

        void showLabelList(ArrayList<String> labels);

        void showLabelRetry();

        void showLabelDone();

        void showLabelMessage(@StringRes int message);
    }
}
