/*
 * Fills the screen of an order that passed its check, all at once in start, from the order given
 * to the constructor. The remaining calls map taps to view actions or to the dialer. For the shop
 * name, the parsed check result wins over the order's own field. The reward score is passed only
 * when the buyer is looking at their own order.
 */
package com.dornevik.pifa.business.purchase.order.presenter;

import android.support.v4.app.Fragment;

import com.dornevik.pifa.business.purchase.order.contract.PurchaseUploadOrderVerifyOkContract;
import com.dornevik.pifa.business.purchase.order.contract.PurchaseUploadOrderContract;
import com.dornevik.pifa.business.purchase.order.entity.OrderExtraInfo;
import com.dornevik.pifa.business.purchase.order.entity.PurchaseUploadOrderEntity;
import com.youzan.mobile.core.utils.IntentUtils;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.Collections;

/**
 * A passed order: the buyer sees the shop it was matched to and the reward; a shop looking at its
 * buyer's order (isShopOrder) sees neither.
 */
public class PurchaseUploadOrderVerifyOkPresenter implements PurchaseUploadOrderVerifyOkContract.Presenter {
    private final PurchaseUploadOrderVerifyOkContract.View view;
    private final PurchaseUploadOrderEntity order;
    /**
     * When true, the viewer is the shop looking at its buyer's order. The shop block and the
     * reward are then hidden.
     */
    private final boolean isShopOrder;

    public PurchaseUploadOrderVerifyOkPresenter(PurchaseUploadOrderVerifyOkContract.View view,
                                                PurchaseUploadOrderEntity order, boolean isShopOrder) {
        this.view = Preconditions.requireNonNull(view);
        this.order = order;
        this.isShopOrder = isShopOrder;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showVerifyImage(order.imageUri);
        view.setShopInfoVisible(!isShopOrder);
        OrderExtraInfo extra = order.parseCheckResult();
        // Falls back to order.shopName when parseCheckResult gives null or the result has no
        // shopInfo.
        String shopName = extra != null && extra.shopInfo != null ? extra.shopInfo.shopName : order.shopName;
        view.showShopName(shopName);
        view.showShopAddress(order.shopAddress);
        // null is passed both to shop viewers and when the check result has no reward, so the view
        // has to accept a null score.
        view.showVerifyOkMessage(!isShopOrder && extra != null && extra.rewardInfo != null
                ? extra.rewardInfo.rewardScore : null);
    }

    @Override
    public void onViewResume() {
    }

    @Override
    public void onViewPause() {
    }

    @Override
    public void contactShop() {
        view.showContactShopDialog();
    }

    @Override
    public void callShop() {
        // Dials the order's contact number. The view has to be a Fragment to get the activity.
        IntentUtils.dialPhone(((Fragment) view).getActivity(), order.contactMobile);
    }

    @Override
    public void visitShop() {
        view.openShopPage(order.shopUrl);
    }

    @Override
    public void onScoreTextClick() {
        view.openWebPage(PurchaseUploadOrderContract.SCORE_RULES_URL);
    }

    @Override
    public void onVerifyImageClick() {
        // The preview gets a list holding only the order photo.
        view.pickImages(Collections.singletonList(order.imageUri));
    }
}
