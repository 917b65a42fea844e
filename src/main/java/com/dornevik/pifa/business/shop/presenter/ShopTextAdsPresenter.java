package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.contract.ShopTextAdsContract;
import com.dornevik.pifa.business.shop.entity.Advertisement;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Func1;

/**
 * Holds the advertisement word being edited and forwards it to the view; the server is contacted
 * only from save and clear.
 */
public class ShopTextAdsPresenter implements ShopTextAdsContract.Presenter {

    @NonNull
    private final ShopTextAdsContract.View view;
    @NonNull
    private final ShopApi shopApi;
    /**
     * Starts empty, so without an advertisement the view gets "" rather than null until setAdWord
     * stores a new value.
     */
    private String word = "";

    public ShopTextAdsPresenter(ShopTextAdsContract.View view,
                             Advertisement.WordAdvertisement advertisement) {
        shopApi = ServiceFactory.create(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        // Registers this object on the view only after requireNonNull, so a null view fails before
        // any call is made on it.
        this.view.setPresenter(this);
        if (advertisement != null)
            this.word = advertisement.word;
    }

    @Override
    public void load() {
        view.showAdWord(word);
    }

    @Override
    public void setAdWord(String word) {
        // Stored before forwarding so later load, editContent and save all use this value.
        this.word = word;
        view.showAdWord(this.word);
    }

    @Override
    public void editContent() {
        view.openWordEditor(word);
    }

    @Override
    public void requestClear() {
        view.confirmClear();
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
        // Sends the stored word; showCreateSuccess runs only when the response reports success as
        // true.
        shopApi.updateAdWord(word)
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
                            view.finishCleared();
                        }
                    }
                });
    }
}
