/*
 * Presenter that hands one customer's fields to a contact-action view: avatar, names and
 * membership for display, the phone for calling, texting and member lookup, and the buyer id for
 * chat and orders. The constructor requires a non-null view, keeps the customer even when it is
 * null, and registers itself with the view, so the view can call back right after construction. No
 * method here does network work or changes the customer; each one reads getters and forwards the
 * values to one view call.
 */
package com.dornevik.pifa.business.customer.presenter;

import android.content.Context;

import com.dornevik.pifa.business.customer.contract.CustomerMemberOrderContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.medium.view.TextAvatar;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * Forwards fields of one customer to the view. Every method skips a null customer except
 * showAvatar, which reads the avatar directly, and showOrders, which passes "0".
 */
public class CustomerActionPresenter implements CustomerMemberOrderContract.CustomerMemberOrderPresenter {
    private CustomerMemberOrderContract.CustomerMemberOrderView view;
    /**
     * May be null; the guards below depend on this and turn each action into a no-op rather than a
     * view call with missing data.
     */
    private CustomerEntity customer;

    public CustomerActionPresenter(CustomerMemberOrderContract.CustomerMemberOrderView view, CustomerEntity entity) {
        this.view = Preconditions.requireNonNull(view);
        this.customer = entity;
        // Registration comes last, after both fields are set, so a view that calls back at once
        // sees a complete presenter.
        this.view.setPresenter(this);
    }

    @Override
    public void showAvatar(Context context, TextAvatar textAvatar) {
        view.loadAvatar(customer.getAvatar(), context, textAvatar);
    }

    @Override
    public void showAvatarWithCount(Context context, TextAvatar textAvatar, int num) {
        if(customer != null){
            view.renderAvatar(customer.getDisplayName(), customer.getAvatar(), context, textAvatar, num);
        }
    }

    @Override
    public void setAvatarCount(TextAvatar textAvatar, int num) {
        if (customer != null) {
            view.renderAvatarCount(customer.getAvatar(), customer.getDisplayName(), textAvatar, num);
        }
    }

    @Override
    public void makePhoneCall() {
        if (customer != null) {
            view.dialPhone(customer.getPhone());
        }
    }

    @Override
    public void sendSms() {
        if (customer != null) {
            view.sendSms(customer.getPhone());
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void startConversation() {
        if (customer != null) {
            // Chat is keyed by buyer id, while the member lookup in showMemberInfo is keyed by
            // phone.
            view.requestConversation(customer.getBuyerId());
        }
    }

    @Override
    public void showMemberInfo() {
        if (customer != null) {
            view.showMember(customer.getPhone());
        }
    }

    @Override
    public void showNames() {
        if (customer != null) {
            view.showNames(customer.getDisplayName(), customer.getRemark(), customer.getNickName());
        }
    }

    @Override
    public void showMembership() {
        if (customer != null) {
            view.showMembership(customer.isMember());
        }
    }

    @Override
    public void showOrders() {
        if (customer != null) {
            view.showOrders(customer.getBuyerId());
        } else {
            view.showOrders("0");
        }
    }

}
