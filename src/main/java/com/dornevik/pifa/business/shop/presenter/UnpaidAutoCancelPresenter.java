/*
 * Edits an automatic-cancel setting, a switch plus minutes, starting from a trade setting the
 * caller supplies. load draws the switch and minutes from it and attaches the minutes watcher.
 * updateMinutesTip parses the typed text for the tip. save sends the switch and minutes through
 * ShopApi and closes the view with a result when the reply carries a true success flag. The
 * setting object is only read here.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.contract.UnpaidAutoCancelContract;
import com.dornevik.pifa.business.shop.entity.ShopTradeSetting;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.BoolResponse;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import rx.functions.Func1;

public class UnpaidAutoCancelPresenter implements UnpaidAutoCancelContract.Presenter {

    @NonNull
    private final UnpaidAutoCancelContract.View view;
    @NonNull
    private final ShopApi shopApi;
    /**
     * Read only by load, which throws if the constructor received null.
     */
    private ShopTradeSetting tradeSetting;

    public UnpaidAutoCancelPresenter(UnpaidAutoCancelContract.View view, ShopTradeSetting setting) {
        this.shopApi = ServiceFactory.get(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        // setPresenter runs before tradeSetting is assigned, so load must not be triggered from
        // inside it.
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
        // autoCancelMinutes is passed to both showMinutes and showMinutesTip.
        view.showMinutes(tradeSetting.autoCancelMinutes);
        view.showMinutesTip(tradeSetting.autoCancelMinutes);
        view.setAutoCancel(tradeSetting.isAutoCancel);
        view.addMinutesWatcher();
    }

    @Override
    public void updateMinutesTip(String number) {
        // An empty string gives 0, and so does one that is no int (e.g. more digits than an int
        // holds).
        int index = 0;
        if (!(StringUtils.isEmpty(number))) {
            try {
                index = Integer.valueOf(number);
            } catch (NumberFormatException e) {
                index = 0;
            }
        }
        view.showMinutesTip(index);
    }

    @Override
    public void save(final boolean enabled, int number) {
        view.showProgress();
        // The switch goes as 1 or 0, and the minutes are sent only when enabled, with 99
        // otherwise. For example, save(false, 45) sends (0, 99) and save(true, 45) sends (1, 45).
        shopApi.updateAutoCancelSetting(enabled ? 1 : 0, enabled ? number : 99)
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
                        // On a false flag the view stays open with no message.
                        if (success) {
                            view.showMessage(R.string.update_success);
                            view.closeWithResult();
                        }
                    }
                });
    }
}
