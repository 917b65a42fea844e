/*
 * Edits the automatic payment-urge setting, a switch plus a minutes value, starting from a trade
 * setting the caller passes in. load fills the view from that object and attaches the minutes
 * watcher. updateMinutesTips turns the typed text into a number for the tip. save sends the switch
 * state and minutes through ShopApi. When the reply's success flag is true, save shows a message
 * and finishes the view with a result. `tradeSetting` is assigned only in the constructor, so the
 * view reflects only what was passed in.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.contract.BuyerPayNoticeContract;
import com.dornevik.pifa.business.shop.entity.ShopTradeSetting;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.BoolResponse;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import rx.functions.Func1;

public class BuyerPayNoticePresenter implements BuyerPayNoticeContract.Presenter {

    @NonNull
    private final BuyerPayNoticeContract.View view;
    @NonNull
    private final ShopApi shopApi;
    /**
     * Set once in the constructor and read only by load, so a null value makes load throw.
     */
    private ShopTradeSetting tradeSetting;

    public BuyerPayNoticePresenter(BuyerPayNoticeContract.View view, ShopTradeSetting setting) {
        this.shopApi = ServiceFactory.get(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        // The view receives this presenter before tradeSetting is assigned, so load must not be
        // triggered from inside setPresenter.
        this.view.setPresenter(this);
        tradeSetting = setting;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void load() {
        // autoUrgeMinutes is passed to both showMinutes and showMinutesTips.
        view.showMinutes(tradeSetting.autoUrgeMinutes);
        view.showMinutesTips(tradeSetting.autoUrgeMinutes);
        view.showAutoUrge(tradeSetting.isAutoUrge);
        view.addMinutesWatcher();
    }

    @Override
    public void updateMinutesTips(String number) {
        // An empty or null-checked-empty string gives 0, and so does one that is no int (e.g. more
        // digits than an int holds).
        int index = 0;
        if (!StringUtils.isEmpty(number)) {
            try {
                index = Integer.valueOf(number);
            } catch (NumberFormatException e) {
                index = 0;
            }
        }
        view.showMinutesTips(index);
    }

    @Override
    public void save(final boolean enabled, int minutes) {
        view.showProgress();
        // The switch is sent as 1 or 0, and the minutes go only when enabled, with 99 in their
        // place otherwise. For example, save(false, 30) sends (0, 99) and save(true, 30) sends (1,
        // 30).
        shopApi.updateAutoUrgeSetting(enabled ? 1 : 0, enabled ? minutes : 99)
                .compose(new ResponseHandleTransformer<DataResponse>())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override
                    public Boolean call(DataResponse boolResponseDataResponse) {
                        return boolResponseDataResponse.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        // A false flag leaves the screen open with no message; only a true flag
                        // confirms and finishes with a result.
                        if (success) {
                            view.showMessage(R.string.update_success);
                            view.finishWithResult();
                        }
                    }
                });
    }
}
