/*
 * Shows and toggles cash-on-delivery payment for the shop. loadCodPay reads the current code from
 * ShopApi and stores it in `enabled`. updateCodPay sends "on" or "off" and copies the requested
 * value into `enabled` only when the server reports success. It redraws the switch from `enabled`
 * on success, refusal and error alike, so the screen falls back to the last confirmed state rather
 * than the tapped one. initSwitch checks a permission before the switch listener is attached.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.contract.ShopPayWayContract;
import com.dornevik.pifa.business.shop.response.CodPayResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.dornevik.pifa.medium.manager.permission.PermissionChecker;
import com.youzan.mobile.core.remote.response.BoolResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Func1;

public class ShopPayWayPresenter implements ShopPayWayContract.Presenter {

    /**
     * Last state confirmed by the server; false until loadCodPay or a successful updateCodPay sets
     * it. It is the value every showCodPay call here draws from.
     */
    private boolean enabled = false;
    @NonNull
    private final ShopPayWayContract.View view;
    @NonNull
    private final ShopApi shopApi;

    public ShopPayWayPresenter(ShopPayWayContract.View view) {
        this.shopApi = ServiceFactory.get(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {

    }

    @Override
    public void initSwitch() {
        // If permission 11009 is denied, the view gets setSwitchEnabled(false). setSwitchListener
        // below is called whether or not the denied callback fires.
        PermissionChecker.requirePermission(11009, new PermissionChecker.PermissionDeniedCallback() {
            @Override
            public void onDenied(int requestCode) {
                view.setSwitchEnabled(false);
            }
        });
        view.setSwitchListener();
    }

    @Override
    public void updateCodPay(final boolean flag) {
        view.showLoading();
        shopApi.setCodPay(flag ? "on" : "off")
                .compose(new ResponseHandleTransformer<BoolResponse>())
                .map(new Func1<BoolResponse, Boolean>() {
                    @Override
                    public Boolean call(BoolResponse boolResponse) {
                        return boolResponse.success;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            enabled = flag;
                            view.showMessage(R.string.update_success);
                        }
                        // Runs on both outcomes. If the server says no, `enabled` is unchanged and
                        // the switch snaps back; for example, tapping it on while off redraws it
                        // as off.
                        view.showCodPay(enabled);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base error handling, the unchanged `enabled` is redrawn, which
                        // undoes the tap on screen.
                        view.showCodPay(enabled);
                    }
                });
    }

    @Override
    public void loadCodPay() {
        view.showLoading();
        shopApi.getShopManagements()
                .compose(new ResponseHandleTransformer<CodPayResponse>())
                .map(new Func1<CodPayResponse, Integer>() {
                    @Override
                    public Integer call(CodPayResponse response) {
                        return response.data.codPay;
                    }
                })
                .subscribe(new LoadingSubscriber<Integer>(view) {
                    @Override
                    public void onNext(Integer code) {
                        // Any code other than 1, such as 0 or 2, sets `enabled` to false.
                        if (1 == code) {/* 代表开启 */
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        view.showCodPay(enabled);
                    }
                });
    }
}
