package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.contract.ShopCountContract;
import com.youzan.mobile.core.utils.Preconditions;

public class StepPresenter implements ShopCountContract.Presenter{
    @NonNull
    private final ShopCountContract.View view;
    private int step;

    public StepPresenter(ShopCountContract.View view, int step) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.step = step;
    }

    /**
     * Stores one more than the position, so position 2 gives step 3. This replaces the
     * constructor's step.
     */
    @Override
    public void selectIdType(int position) {
        step = position + 1;
        view.finishWithIdType(step);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
