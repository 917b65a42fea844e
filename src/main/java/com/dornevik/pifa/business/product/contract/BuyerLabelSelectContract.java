package com.dornevik.pifa.business.product.contract;

import com.dornevik.pifa.business.product.entity.BuyerLabel;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface BuyerLabelSelectContract {

    interface BuyerLabelSelectView extends Lifecycle {

        void onBuyerLabelLoad();

        void onBuyerLabelDelete();

        void onBuyerLabelAdd();

        /**
         * Passes the sub flag, the label item and a tip text together.
         */
        void onBuyerLabelEdit(boolean sub, BuyerLabel tagItem, String tipTxt);
    }

    interface BuyerLabelSelectPresenter extends MvpView<BuyerLabelSelectView> {

        /**
         * showBuyerLabelList accepts any List, while showBuyerLabels needs an ArrayList.
         */
        void showBuyerLabelList(List<BuyerLabel> labels);

        void showBuyerLabels(ArrayList<BuyerLabel> labels);
    }
}
