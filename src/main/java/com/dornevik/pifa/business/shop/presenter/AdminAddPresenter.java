/*
 * Presenter for the add-administrator screen. The view reports a role choice through
 * selectSuperAdmin or selectNormalAdmin, which stores it in selectedRole. showEditResult then
 * checks the entered account and that role before it sends the add request. Check failures reach
 * the view as string resource ids. A created admin comes back from the server, gets the chosen
 * serve status set locally, and is handed to view.saveAdmin.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopAdminResponse;
import com.dornevik.pifa.business.shop.contract.ShopAdminAddContract;
import com.dornevik.pifa.business.shop.entity.ShopAdminItem;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import rx.functions.Func1;

public class AdminAddPresenter implements ShopAdminAddContract.Presenter {

    @NonNull
    private final ShopAdminAddContract.View view;

    @NonNull
    private final ShopApi shopService;

    /**
     * -1 means no role is chosen yet. validateLevel rejects it, so showEditResult stops until a
     * select method sets 1 (super) or 0 (normal).
     */
    private int selectedRole = -1;

    public AdminAddPresenter(ShopAdminAddContract.View view) {
        this.shopService = ServiceFactory.getService(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {

    }

    /**
     * Returns a string resource id for an error, or 0 when the value is valid. Callers test for a
     * value above 0, since Android resource ids are positive.
     */
    public int validateLevel(int level) {
        if (level < 0) {
            return R.string.admin_add_select_level;
        } else {
            return 0;
        }
    }

    public int validateAccount(String account) {
        if (StringUtils.isEmpty(account)) {
            return R.string.admin_add_account_must_not_empty;
        } else {
            return 0;
        }
    }

    @Override
    public void selectSuperAdmin() {
        selectedRole = 1;
        view.showSuperAdminSign();
    }

    @Override
    public void selectNormalAdmin() {
        selectedRole = 0;
        view.showNormalAdminSign();
    }

    @Override
    public void showEditResult(String account, final boolean serveStatus) {
        // The account is checked before the role, so when both are missing only the empty-account
        // message shows.
        int error = validateAccount(account);
        if (error > 0) {
            view.showErrorRes(error);
            return;
        }
        error = validateLevel(selectedRole);
        if (error > 0) {
            view.showErrorRes(error);
            return;
        }
        // The role goes as the string "1" or "0" and serveStatus as 1 or 0, together with the
        // admin id from UserStorage.
        shopService.addAdmin(UserStorage.getAdminId(), String.valueOf(selectedRole), account,
                serveStatus ? 1 : 0)
                .compose(new ResponseHandleTransformer<ShopAdminResponse>())
                .map(new Func1<ShopAdminResponse, ShopAdminItem>() {
                    @Override
                    public ShopAdminItem call(ShopAdminResponse shopAdminResponse) {
                        return shopAdminResponse.data.admin;
                    }
                })
                .subscribe(new LoadingSubscriber<ShopAdminItem>(view) {
                    @Override
                    public void onNext(ShopAdminItem shopAdminItem) {
                        // The same serveStatus sent in the request is set on the returned item
                        // before the view saves it.
                        shopAdminItem.setServeStatus(serveStatus);
                        view.saveAdmin(shopAdminItem);
                    }
                });
    }
}
