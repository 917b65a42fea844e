/*
 * Presenter for an order still waiting for its check. start shows the order photo. The other calls
 * open a preview of that one photo or reach the helper, either through a contact dialog or through
 * the dialer. It keeps no state beyond the view and the order, so pause and resume have nothing to
 * do.
 */
package com.dornevik.pifa.business.purchase.order.presenter;

import android.support.v4.app.Fragment;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.purchase.order.contract.UploadOrderCheckingContract;
import com.dornevik.pifa.business.purchase.order.contract.PurchaseUploadOrderContract;
import com.dornevik.pifa.business.purchase.order.entity.PurchaseUploadOrderEntity;
import com.youzan.mobile.core.utils.IntentUtils;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.Collections;

/**
 * An order waiting for the check: shows its photo and puts the buyer in touch with the helper.
 */
public class UploadOrderCheckingPresenter implements UploadOrderCheckingContract.Presenter {
    /**
     * View2 has to be a Fragment as well, because both helper calls cast it to get strings and the
     * activity.
     */
    private final UploadOrderCheckingContract.View2 view;
    private final PurchaseUploadOrderEntity order;

    public UploadOrderCheckingPresenter(UploadOrderCheckingContract.View2 view, PurchaseUploadOrderEntity order) {
        this.view = Preconditions.requireNonNull(view);
        this.order = order;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showOrderImage(order.imageUri);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void contactHelper() {
        // Offers the WeChat account from resources and the fixed helper number. callHelper dials
        // that same number directly.
        view.showContactOptions(((Fragment) view).getString(R.string.we_chat_account),
                PurchaseUploadOrderContract.HELPER_MOBILE);
    }

    @Override
    public void callHelper() {
        IntentUtils.dialPhone(((Fragment) view).getActivity(), PurchaseUploadOrderContract.HELPER_MOBILE);
    }

    @Override
    public void previewOrderImage() {
        // The image picker gets a one-element list, so it shows only this order's photo.
        view.showImagePicker(Collections.singletonList(order.imageUri));
    }
}
