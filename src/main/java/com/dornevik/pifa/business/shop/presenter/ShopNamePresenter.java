package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.contract.ShopWechatContract;
import com.dornevik.pifa.business.shop.entity.Advertisement;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions2;

import rx.functions.Func1;

/**
 * Holds the advertisement word being edited and forwards it to the view; the server is contacted
 * only from showSuccess and showEmpty.
 */
public class ShopNamePresenter implements ShopWechatContract.Presenter {

    @NonNull
    private final ShopWechatContract.View view;
    @NonNull
    private final ShopApi shopApi;
    /**
     * Starts empty, so without an advertisement the view gets "" rather than null until showWechat
     * stores a new value.
     */
    private String name = "";

    public ShopNamePresenter(ShopWechatContract.View view,
                             Advertisement.WordAdvertisement advertisement) {
        shopApi = ServiceFactory.create(ShopApi.class);
        this.view = Preconditions2.requireNonNull(view);
        // Registers this object on the view only after requireNonNull, so a null view fails before
        // any call is made on it.
        this.view.setPresenter(this);
        if (advertisement != null)
            this.name = advertisement.word;
    }

    @Override
    public void load() {
        view.saveWechat(name);
    }

    @Override
    public void saveWechat(String name) {
        // Stored before forwarding so later showLoading, hideLoading and showSuccess all use this
        // value.
        this.name = name;
        view.saveWechat(this.name);
    }

    @Override
    public void editContent() {
        view.validateWechat(name);
    }

    @Override
    public void requestClear() {
        view.refreshWechat();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void save() {
        view.showLoading();
        // Sends the stored name; showCreateSuccess runs only when the response reports success as
        // true.
        shopApi.updateAdWord(name)
                .compose(new ResponseHandleTransformer())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override
                    public Boolean call(DataResponse response) {
                        return response.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            view.showCreateSuccess();
                        }
                    }
                });
    }

    @Override
    public void clear() {
        view.showLoading();
        // Clears the "word" module on the server; the view is reset only after a successful
        // response.
        shopApi.clearAdModule("word")
                .compose(new ResponseHandleTransformer())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override
                    public Boolean call(DataResponse response) {
                        return response.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            view.resetWechat();
                        }
                    }
                });
    }
}
