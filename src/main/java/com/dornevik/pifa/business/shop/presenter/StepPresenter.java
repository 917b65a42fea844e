package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.contract.ShopCountContract;
import com.youzan.mobile.core.utils.Preconditions2;

public class StepPresenter implements ShopCountContract.Presenter{
    @NonNull
    private final ShopCountContract.View view;
    private int step;

    public StepPresenter(ShopCountContract.View view, int step) {
        this.view = Preconditions2.requireNonNull(view);
        this.view.setPresenter(this);
        this.step = step;
    }

    /**
     * Stores one more than the count, so a count of 2 loads step 3. This replaces the
     * constructor's step.
     */
    @Override
    public void showCount(int count) {
        step = count + 1;
        view.loadCount(step);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
