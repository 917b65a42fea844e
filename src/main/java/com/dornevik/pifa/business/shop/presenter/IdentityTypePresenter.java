/*
 * Keeps a step number for the identity type choice, replacing it with the chosen position plus one
 * and passing that straight to the view to finish.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.contract.IdentityTypeContract;
import com.youzan.mobile.core.utils.Preconditions;

public class IdentityTypePresenter implements IdentityTypeContract.Presenter{
    @NonNull
    private final IdentityTypeContract.View view;
    private int step;

    public IdentityTypePresenter(IdentityTypeContract.View view, int step) {
        // A null view throws here, before setPresenter is reached.
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        // Only kept until selectIdType runs; no other method in this class reads it.
        this.step = step;
    }

    /**
     * Stores one more than the position, so position 2 gives step 3. This replaces the
     * constructor's step.
     */
    @Override
    public void selectIdType(int position) {
        step = position + 1;
        // Position 0, the first entry, finishes with step 1.
        view.finishWithIdType(step);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
