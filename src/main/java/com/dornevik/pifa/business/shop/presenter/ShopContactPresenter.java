/*
 * Shows and edits a shop's contact name, mobile number and Weixin id held in a ShopInfo. load
 * copies the three values to the view. Each edit method asks PermissionChecker for the same
 * permission id and, only once it is granted, opens the matching editor with the current value.
 * Each update method sends the new value through ShopApi. Only when the server reports success
 * does it show the value, write it into the shared ShopInfo and post that ShopInfo on the
 * EventBus. registerEvents and unregisterEvents do nothing.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.contract.ShopContactContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.dornevik.pifa.medium.manager.permission.PermissionChecker;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.BoolResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Func1;

/**
 * Presenter bridging ShopContactContract view and Shop model.
 */
public class ShopContactPresenter implements ShopContactContract.Presenter {
    @NonNull
    private final  ShopApi shopApi;
    @NonNull
    private final ShopContactContract.View view;
    /**
     * This object is changed in place by the update methods and posted on the bus, so everyone
     * holding the same reference sees the edits.
     */
    private ShopInfo shopInfo;

    public ShopContactPresenter(ShopContactContract.View view, ShopInfo shopInfo) {
        shopApi = ServiceFactory.create(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        // setPresenter runs before shopInfo is set, so load and the edit methods must not be
        // triggered from inside it.
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
    }

    @Override
    public void load() {
        // shopInfo must be non-null here because its fields are read directly.
        view.showContactName(shopInfo.contactName);
        view.showMobile(shopInfo.mobile);
        view.showWeixin(shopInfo.weixin);
    }

    @Override
    public void updateContactName(final String contactName) {
        // contactName is final so that the subscriber shows and stores the exact value that was
        // sent.
        shopApi.updateContactName(contactName)
                .compose(new ResponseHandleTransformer<BoolResponse>())
                .map(new Func1<BoolResponse, Boolean>() {
                    @Override
                    public Boolean call(BoolResponse boolResponse) {
                        // The response is reduced to its success flag.
                        return boolResponse.success;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        // Only a true result changes anything. A false result leaves the view,
                        // shopInfo and the bus untouched.
                        if (success) {
                            view.showContactName(contactName);
                            // The view is updated before the model, and the whole ShopInfo object
                            // is posted afterwards so that listeners receive the already-updated
                            // object.
                            shopInfo.contactName = contactName;
                            EventBus.getInstance().post(shopInfo);
                        }
                    }
                });
    }

    @Override
    public void editContactName() {
        // The editor reads shopInfo.contactName when permission is granted, so it shows the value
        // left by any earlier successful update.
        PermissionChecker.requirePermission(11002, new PermissionChecker.PermissionGrantedCallback() {
            @Override
            public void onGranted(int permissionId) {
                view.editContactName(shopInfo.contactName);
            }
        });
    }

    @Override
    public void updateMobile(final String mobile) {
        // mobile is captured as final so the success handler stores exactly the sent value.
        shopApi.updateMobile(mobile)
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
                            view.showMobile(mobile);
                            // The field is written only after server success; a failed request
                            // leaves the old number for editMobile to show.
                            shopInfo.mobile = (mobile);
                            EventBus.getInstance().post(shopInfo);
                        }
                    }
                });
    }

    @Override
    public void editMobile() {
        // This uses the same permission id as editContactName and editWeixin. Without that
        // permission, the phone editor does not open.
        PermissionChecker.requirePermission(11002, new PermissionChecker.PermissionGrantedCallback() {
            @Override
            public void onGranted(int permissionId) {
                view.editMobile(shopInfo.mobile);
            }
        });
    }

    @Override
    public void updateWeixin(final String weixin) {
        // The Weixin update follows the same pattern: send, check the success flag, then show,
        // store and post.
        shopApi.updateWeixin(weixin)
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
                            view.showWeixin(weixin);
                            // Writing into the shared ShopInfo before posting means subscribers
                            // read the new Weixin id from the posted object.
                            shopInfo.weixin = weixin;
                            EventBus.getInstance().post(shopInfo);
                        }
                    }
                });
    }

    /**
     * This presenter listens to no events, so both registration hooks are empty.
     */
    @Override
    public void registerEvents() {

    }

    @Override
    public void unregisterEvents() {

    }

    @Override
    public void editWeixin() {
        // editWeixin is reached only through the granted callback.
        PermissionChecker.requirePermission(11002, new PermissionChecker.PermissionGrantedCallback() {
            @Override
            public void onGranted(int permissionId) {
                view.editWeixin(shopInfo.weixin);
            }
        });
    }
}
