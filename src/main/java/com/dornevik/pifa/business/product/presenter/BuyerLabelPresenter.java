/*
 * Keeps the buyer label list for a tag selection screen, records which tag names the user checks
 * under each label, and returns the list to the view. The constructor registers with the view and
 * uses an empty list for null input. loadBuyerLabels fills the list from BuyerLabelCache only
 * while it is empty, onTagChecked edits nameList entries in place, and onComplete hands back that
 * same list object.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.product.contract.BuyerLabelSelectContract;
import com.dornevik.pifa.business.product.entity.BuyerLabel;
import com.dornevik.pifa.medium.cache.BuyerLabelCache;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;

public class BuyerLabelPresenter implements BuyerLabelSelectContract.BuyerLabelSelectPresenter {

    @NonNull
    private final BuyerLabelSelectContract.BuyerLabelSelectView view;

    private ArrayList<BuyerLabel> buyerLabels;

    public BuyerLabelPresenter(BuyerLabelSelectContract.BuyerLabelSelectView view, ArrayList<BuyerLabel> labels) {
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
        if (labels != null) {
            buyerLabels = labels;
        } else {
            buyerLabels = new ArrayList<>();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onTagChecked(boolean isChecked, BuyerLabel label, String labelName) {
        for (BuyerLabel buyerLabel : buyerLabels) {
            // Every entry with the same title and weight is changed, not only the first one, and
            // label must carry a non-null title.
            if (label.title.equals(buyerLabel.title) && buyerLabel.weight == label.weight) {
                if (buyerLabel.nameList == null) {
                    buyerLabel.nameList = new ArrayList<>();
                }
                if (isChecked) {
                    buyerLabel.nameList.add(labelName);
                } else {
                    buyerLabel.nameList.remove(labelName);
                }
            }
        }
    }

    @Override
    public void loadBuyerLabels() {
        // A list passed to the constructor with entries is shown as it is; the cache is read only
        // when the list is empty.
        if (BuyerLabelCache.loadBuyerLabels() != null && buyerLabels.isEmpty()) {
            buyerLabels.addAll(BuyerLabelCache.loadBuyerLabels());
        }
        view.showTagGroups(buyerLabels);
    }

    @Override
    public void onComplete() {
        view.onSelectResult(buyerLabels);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
