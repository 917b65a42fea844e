/*
 * Declares the buyer-label picker: the presenter loads the labels, records each tag toggle and
 * completes. The view shows the tag groups and receives the chosen labels through onSelectResult.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import com.dornevik.pifa.business.product.entity.BuyerLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Building a quick-add title from buyer labels (ProductBuyerCreateTitleFragment,
 * BuyerLabelPresenter).
 */
public interface BuyerLabelSelectContract {

    interface BuyerLabelSelectPresenter {

        void onStart();

        void onStop();

        void initView();

        void loadBuyerLabels();

        /**
         * Each toggle carries the new checked state, the label and the tag's name.
         */
        void onTagChecked(boolean isChecked, BuyerLabel label, String labelName);

        void onComplete();
    }

    interface BuyerLabelSelectView extends BaseView<Object> {

        void showTagGroups(List<BuyerLabel> buyerLabels);

        void onSelectResult(ArrayList<BuyerLabel> result);
    }
}
