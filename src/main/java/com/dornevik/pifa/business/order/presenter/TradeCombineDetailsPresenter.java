/*
 * Holds one delivery entity and pushes its parts to the view through four load methods. The entity
 * comes either from setDeliverInfo or from the reply to loadByLogisticsId, which then runs all
 * four loads itself. Requests go into one CompositeSubscription, which onStop clears.
 */
package com.dornevik.pifa.business.order.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dornevik.pifa.business.order.contract.TradeCombineDetailsContract;
import com.dornevik.pifa.business.order.entity.DeliverInfoEntity;
import com.dornevik.pifa.business.order.remote.OrderApi;
import com.dornevik.pifa.business.order.remote.response.DeliverListResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;

/**
 * Shows one delivery, given whole or loaded by its id: the state is the logistics desk's text;
 * the courier and the waybill photos show only once the desk has them.
 */
public class TradeCombineDetailsPresenter implements TradeCombineDetailsContract.Presenter {
    @NonNull
    private final OrderApi orderApi = ServiceFactory.create(OrderApi.class);
    @NonNull
    private final TradeCombineDetailsContract.View view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Null until setDeliverInfo runs; the load methods dereference it without a check.
     */
    private DeliverInfoEntity deliverInfo;

    public TradeCombineDetailsPresenter(@NonNull TradeCombineDetailsContract.View view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // Unsubscribes any pending request so its reply is not pushed to a stopped view; clear
        // leaves the composite usable for later requests.
        subscriptions.clear();
    }

    @Override
    public void setDeliverInfo(DeliverInfoEntity deliverInfoEntity) {
        deliverInfo = deliverInfoEntity;
    }

    @Override
    public void loadPackInfo() {
        // Copies into an ArrayList because the view takes that type; a null picture list becomes
        // an empty one.
        ArrayList<String> pics = deliverInfo.urlPics == null ? new ArrayList<String>() : new ArrayList<>(deliverInfo.urlPics);
        view.showPackInfo(deliverInfo.num, deliverInfo.ldesc, pics, deliverInfo.createdAt);
    }

    @Override
    public void loadDeliverDesc() {
        view.showDeliverDesc(deliverInfo.desc);
    }

    @Override
    public void loadCourierInfo() {
        // With no courier name the view is not called at all, even if a phone number exists.
        if (!TextUtils.isEmpty(deliverInfo.courierUserName)) {
            view.showCourierInfo(deliverInfo.courierUserName, deliverInfo.courierUserTel);
        }
    }

    @Override
    public void loadLogisticImages() {
        // A null or empty waybill list leaves the view untouched.
        if (deliverInfo.urlWaybills != null && !deliverInfo.urlWaybills.isEmpty()) {
            view.showLogisticsList(deliverInfo.urlWaybills);
        }
    }

    @Override
    public void loadByLogisticsId(String logisticsId) {
        // Adding the request to subscriptions lets onStop cancel it.
        subscriptions.add(orderApi.getLogisticsDetail(logisticsId)
                .compose(new ResponseHandleTransformer<DeliverListResponse>())
                .subscribe(new LoadingSubscriber<DeliverListResponse>(view) {
                    @Override
                    public void onNext(DeliverListResponse reply) {
                        // The fetched delivery replaces any set earlier, and the four loads then
                        // redraw every part from it.
                        setDeliverInfo(reply.response.logistics);
                        loadPackInfo();
                        loadDeliverDesc();
                        loadCourierInfo();
                        loadLogisticImages();
                    }
                }));
    }
}
