/*
 * Backs a customer detail screen by holding one customer record and turning view actions into
 * requests or view calls. loadCustomer fetches the record by buyer id and stores it; every other
 * action reads that stored record and is skipped while it is null. cancelMember and addMember
 * change membership on the server and, once the request succeeds, flip the stored flag and report
 * the new state to the view. Request errors are left to LoadingSubscriber, since none of the
 * subscribers here override onError.
 */
package com.dornevik.pifa.business.customer.presenter;

import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.response.CustomerDetailResponse;
import com.dornevik.pifa.business.customer.contract.CustomerInfoContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.StringResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

/**
 * 客户详情页面controller
 */
public class CustomerDetailPresenter implements CustomerInfoContract.CustomerInfoPresenter {

    private CustomerApi api = ServiceFactory.create(CustomerApi.class);
    private CustomerInfoContract.CustomerInfoView view;
    /**
     * The same object that was passed to view.setCustomer, so setRemark and the membership calls
     * change the object the view was given.
     */
    private CustomerEntity customer;


    /**
     * Requires a non-null view and registers this object with it. customer stays null until
     * loadCustomer succeeds, and every guarded method below does nothing until then.
     */
    public CustomerDetailPresenter(CustomerInfoContract.CustomerInfoView view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void openMarkAndTags() {
        if (customer != null) {
            view.openMarkAndTags(customer);
        }
    }

    @Override
    public void loadCustomer(String buyerId) {
        // A null or empty id sends no request and keeps any customer loaded earlier.
        if (!StringUtils.isEmpty(buyerId)) {
            //获取会员信息
            api.getUserInfo(buyerId)
                    .compose(new ResponseHandleTransformer<CustomerDetailResponse>())
                    .map(new Func1<CustomerDetailResponse, CustomerEntity>() {
                        @Override
                        public CustomerEntity call(CustomerDetailResponse customerDetailResponse) {
                            return customerDetailResponse.data;
                        }
                    })
                    .subscribe(new LoadingSubscriber<CustomerEntity>(view) {
                        @Override
                        public void onNext(CustomerEntity response) {
                            // Stored before the null check: a reply whose data is null clears an
                            // earlier customer, and the guarded actions then do nothing until a
                            // later load succeeds.
                            CustomerDetailPresenter.this.customer = response;
                            if (customer != null) {
                                view.setCustomer(response);
                            }
                        }
                    });
        }

    }

    @Override
    public void showNickName() {
        if (customer != null) {
            view.setName(customer.getNickName());
        }
    }

    /**
     * Only the local copy changes; no request is sent here. addMember later sends this remark
     * with the invitation.
     */
    @Override
    public void setRemark(String remark) {
        if (customer != null) {
            customer.setRemark(remark);
        }
    }

    @Override
    public void openChat(String conversationId) {
        if (customer != null) {
            view.openChat(customer, conversationId);
        }
    }

    @Override
    public boolean isMember() {
        return customer != null && customer.isMember();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void cancelMember() {
        if (customer != null) {
            //解除邀请
            String buyerId = customer.getBuyerId();
            // If the customer has no buyer id, Retrofit omits the buyer_id field instead of
            // sending an empty value.
            api.cancelMember(buyerId)
                    .compose(new ResponseHandleTransformer<StringResponse>())
                    .map(new Func1<StringResponse, String>() {
                        @Override
                        public String call(StringResponse stringResponse) {
                            return stringResponse.message;
                        }
                    })
                    .subscribe(new LoadingSubscriber<String>(view) {
                        @Override
                        public void onNext(String response) {
                            // The field is read when the reply arrives, so if loadCustomer
                            // replaced the customer in the meantime, the newer object is the one
                            // marked.
                            customer.setMember(false);
                            view.showMembershipChanged(customer.isMember());
                        }
                    });

        }
    }

    @Override
    public void addMember() {
        if (customer != null) {
            //发起邀请
            Map<String, String> params = new HashMap<>();
            params.put("phone", customer.getPhone());
            // This is whatever setRemark last stored, or the remark that came with the loaded
            // record if setRemark was never called.
            params.put("remark", customer.getRemark());
            // Same endpoint as sendInvitationByPhone, with phone and remark sent as form fields
            // from the map.
            api.sendInvitation(params)
                    .compose(new ResponseHandleTransformer<StringResponse>())
                    .map(new Func1<StringResponse, String>() {
                        @Override
                        public String call(StringResponse stringResponse) {
                            return stringResponse.message;
                        }
                    })
                    .subscribe(new LoadingSubscriber<String>(view) {
                        @Override
                        public void onNext(String response) {
                            // The mapped message is not read; reaching onNext is what marks the
                            // invitation as accepted.
                            customer.setMember(true);
                            view.showMembershipChanged(customer.isMember());
                        }
                    });

        }
    }

    @Override
    public void sendSms() {
        if (customer != null) {
            view.sendSms(customer.getPhone());
        }
    }

    @Override
    public void startConversation() {
        if (customer != null) {
            view.requestConversation(customer.getBuyerId());
        }
    }

    @Override
    public void makePhoneCall() {
        if (customer != null) {
            view.dialPhone(customer.getPhone());
        }
    }

    /**
     * Null until a load succeeds; callers get the live object held here.
     */
    @Override
    public CustomerEntity getCustomer() {
        return customer;
    }
}
