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
 * Holds the id, phone and remark it was created with, plus two values taken from the share-url
 * response.
 */
public class CustomerInvitePresenter implements CustomerInviteContract.CustomerInvitePresenter {

    private CustomerApi service;
    private CustomerInviteContract.CustomerInviteView view;

    private String customerRemark;
    private String customerId;
    private String customerPhone;

    private String buyerName;
    private String buyerMobile;

    public CustomerInvitePresenter(CustomerInviteContract.CustomerInviteView view, String id, String phone, String remark) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.customerId = id;
        this.customerPhone = phone;
        this.customerRemark = remark;
        service = ServiceFactory.create(CustomerApi.class);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * buyerName and buyerMobile stay null until this response arrives, and shareToTimeline and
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
                        buyerName = customerEntity.getWeixin();
                        buyerMobile = customerEntity.getTimeline();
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
     * shareToTimeline passes buyerMobile, which comes from getTimeline. shareToSession passes
     * buyerName, which comes from getWeixin.
     */
    @Override
    public void shareToTimeline() {
        view.shareToTimeline(this.customerId, this.customerPhone, this.customerRemark, this.buyerMobile);
    }

    @Override
    public void shareToSession() {
        view.shareToSession(this.customerId, this.customerPhone, this.customerRemark, this.buyerName);
    }
}
