/*
 * Presents one shop admin for viewing and editing. showLoading fills the form from the held
 * ShopAdminItem. The delete, level and serve-status actions each call ShopApi and act only on a
 * true result. Level and serve-status changes write to adminItem in place and set modified.
 * getFormArguments reads modified to decide whether to hand the edited item back in a Bundle. Edit
 * rights come from canEditRole and canEditEnabled, which both also require permission 11003.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.contract.ShopAdminEditContract;
import com.dornevik.pifa.business.shop.entity.ShopAdminItem;
import com.dornevik.pifa.medium.manager.permission.PermissionChecker;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.BoolResponse;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.dornevik.pifa.R;

import rx.functions.Func1;

public class ShopAdminItemPresenter implements ShopAdminEditContract.Presenter {
    /**
     * Becomes true after a successful level or serve-status update; a failed serve-status call
     * sets it back to false.
     */
    private boolean modified = false;

    @NonNull
    private final ShopAdminEditContract.View view;

    /**
     * Shared mutable item: level and serve status are written on it after confirmed calls, and
     * this same instance is what getFormArguments parcels and deleteAdmin passes to saveForm.
     */
    private ShopAdminItem adminItem;

    @NonNull
    private final ShopApi shopService = ServiceFactory.create(ShopApi.class);

    public ShopAdminItemPresenter(ShopAdminEditContract.View view, ShopAdminItem adminItem) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.adminItem = adminItem;
    }

    @Override
    public Bundle getFormArguments() {
        // A null result tells the caller nothing changed; otherwise the item is stored under the
        // key "admin".
        Bundle bundle = null;
        if (modified) {
            bundle = new Bundle();
            bundle.putParcelable("admin", adminItem);
        }
        return bundle;
    }

    public boolean canEditRole() {
        // The ids are compared as text. For example, accountId 42 becomes "42", so if getAdminId
        // also returns "42" the role is not editable, whatever the permission.
        return ! UserStorage.getAdminId().equals("" + adminItem.accountId)
            && PermissionChecker.hasPermission(11003);
    }

    public boolean canEditEnabled() {
        // An item whose serve status is unknown never gets an editable status control.
        return ! adminItem.isServeStatusUnknown()
            && PermissionChecker.hasPermission(11003);
    }

    @Override
    public void askDeleteAdmin() {
        view.confirmDeleteAdmin();
    }

    @Override
    public void deleteAdmin() {
        view.showLoading();
        // Sends the stored admin id plus the target accountId. Only a true isSuccess leads on to
        // saveForm with this item; false makes no change here.
        shopService.deleteAdmin(UserStorage.getAdminId(), adminItem.accountId)
            .compose(new ResponseHandleTransformer<DataResponse>())
            .map(new Func1<DataResponse, Boolean>() {
                @Override
                public Boolean call(DataResponse response) {
                    return response.data.isSuccess;
                }
            })
            .subscribe(new LoadingSubscriber<Boolean>(view) {
                @Override
                public void onNext(Boolean result) {
                    if (result) {
                        view.saveForm(adminItem);
                    }
                }
            });
    }

    @Override
    public void showLoading() {
        view.updateFormName(adminItem.account);
        view.selectFormIndex(adminItem.level);
        view.updateFormEmail(adminItem.avatar);
        view.validateForm(adminItem.creater);
        view.submitForm(adminItem.created);
        view.updateFormPhone(adminItem.nickName);
        // Computed once and used for both setFormEnabled and toggleFormField, so the two calls get
        // the same value.
        boolean canEditRole = canEditRole();
        view.setFormEnabled(canEditRole);
        view.toggleFormField(canEditRole);
        view.setFormRequired(canEditEnabled());
        view.setFormVisible(adminItem.isServeStatus());
    }

    @Override
    public void showFormIndex(final int index) {
        // Picking the level the item already has sends no request.
        if (index != adminItem.level) {
            view.showLoading();
            shopService.updateAdminLevel(UserStorage.getAdminId(), index, adminItem.accountId)
                .compose(new ResponseHandleTransformer<DataResponse>())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override
                    public Boolean call(DataResponse response) {
                        return response.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean result) {
                        if (result) {
                            // Local state changes only after the server confirms, so a rejected
                            // change leaves the level as it was.
                            adminItem.level = index;
                            view.selectFormIndex(index);
                            view.showError(R.string.update_success);
                            modified = true;
                        }
                    }
                });
        }
    }

    @Override
    public void showFormState(final boolean status) {
        view.showLoading();
        // The status goes out as 1 or 0, and accountId as a string.
        shopService.updateImServeStatus(status ? 1 : 0, String.valueOf(adminItem.accountId))
            .compose(new ResponseHandleTransformer<BoolResponse>())
            .map(new Func1<BoolResponse, Boolean>() {
                @Override
                public Boolean call(BoolResponse response) {
                    return response.success;
                }
            })
            .subscribe(new LoadingSubscriber<Boolean>(view) {
                @Override
                public void onNext(Boolean result) {
                    if (result) {
                        adminItem.setServeStatus(status);
                        view.setFormVisible(status);
                        view.showError(R.string.update_success);
                        modified = true;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On error the item and view are set to the opposite of the requested status.
                    // modified is cleared, which also drops an earlier confirmed level change from
                    // what getFormArguments returns.
                    adminItem.setServeStatus(!status);
                    view.setFormVisible(!status);
                    modified = false;
                }
            });
    }

    @Override
    public void hideLoading() {
        // Passes the current level, which already includes any confirmed level change.
        view.removeFormIndex(adminItem.level);
    }

    @Override
    public void loadData() {
        // NO OP
    }

    @Override
    public void release() {
        // NO OP
    }
}
