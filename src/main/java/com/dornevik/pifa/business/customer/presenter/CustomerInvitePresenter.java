package com.dornevik.pifa.business.customer.presenter;

import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.response.CustomerContactResponse;
import com.dornevik.pifa.business.customer.contract.CustomerInviteContract;
import com.dornevik.pifa.business.customer.entity.CustomerContactEntity;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Func1;

/**
 * Holds the shop name, card title and shop logo it was created with, plus the two share links
 * taken from the share-url response.
 */
public class CustomerInvitePresenter implements CustomerInviteContract.CustomerInvitePresenter {

    private CustomerApi service;
    private CustomerInviteContract.CustomerInviteView view;

    private String logo;
    private String shopName;
    private String title;

    private String sessionLink;
    private String timelineLink;

    public CustomerInvitePresenter(CustomerInviteContract.CustomerInviteView view, String shopName, String title, String logo) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopName = shopName;
        this.title = title;
        this.logo = logo;
        service = ServiceFactory.create(CustomerApi.class);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * sessionLink and timelineLink stay null until this response arrives, and shareToTimeline and
     * shareToSession pass whatever they hold at that time. After the default error handling, a
     * failed request also calls hideInvitation.
     */
    @Override
    public void loadShareLinks() {
        view.showProgress();
        service.getInvitationShareUrl()
                .compose(new ResponseHandleTransformer<CustomerContactResponse>())
                .map(new Func1<CustomerContactResponse, CustomerContactEntity>() {
                    @Override
                    public CustomerContactEntity call(CustomerContactResponse customerListResponse) {
                        return customerListResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<CustomerContactEntity>(view) {
                    @Override
                    public void onNext(CustomerContactEntity customerEntity) {
                        sessionLink = customerEntity.getWeixin();
                        timelineLink = customerEntity.getTimeline();
                        view.showInvitation(customerEntity);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.hideInvitation();
                    }
                });
    }

    /**
     * shareToTimeline passes timelineLink, which comes from getTimeline. shareToSession passes
     * sessionLink, which comes from getWeixin.
     */
    @Override
    public void shareToTimeline() {
        view.shareToTimeline(this.shopName, this.title, this.logo, this.timelineLink);
    }

    @Override
    public void shareToSession() {
        view.shareToSession(this.shopName, this.title, this.logo, this.sessionLink);
    }
}
