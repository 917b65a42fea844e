/*
 * Validates the hand-typed shop name and address before they return to the upload form. The name
 * is checked first: a blank name shows the name error, a blank address the address error. Only
 * when both have text are they handed to returnShopInfo, trimmed.
 */
package com.dornevik.pifa.business.purchase.order.presenter;

import com.dornevik.pifa.business.purchase.order.contract.EditShopInfoContract;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

/**
 * Checks the typed shop name and address before they go back to the upload form.
 */
public class EditShopInfoPresenter implements EditShopInfoContract.Presenter {
    private final EditShopInfoContract.View2 view;

    public EditShopInfoPresenter(EditShopInfoContract.View2 view) {
        // Registers itself on the view at once, so the view has its presenter as soon as
        // construction returns.
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
    }

    @Override
    public void saveShopInfo(String shopName, String shopAddress) {
        // Trimming before the check makes a name of only spaces, such as "   ", count as empty;
        // the null test keeps trim from being called on null.
        if (StringUtils.isEmpty(shopName == null ? null : shopName.trim())) {
            view.showShopNameEmptyError();
        } else if (StringUtils.isEmpty(shopAddress == null ? null : shopAddress.trim())) {
            view.showShopAddressEmptyError();
        } else {
            // Trimmed again because the checks kept no trimmed copies: " Shop A " goes back as
            // "Shop A".
            view.returnShopInfo(shopName.trim(), shopAddress.trim());
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
