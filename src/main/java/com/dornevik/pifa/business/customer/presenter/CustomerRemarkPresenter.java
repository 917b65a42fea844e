/*
 * Edits the remark and tags of one customer for a remark screen. Every action that reads the
 * customer skips a null one, except getSelectedTags. setTags writes into the entity itself, so
 * showCustomer, openTagPage and the onRemarkSaved callback all see the latest selection.
 * saveRemark posts the remark with the buyer id and reports it back through the view on success.
 */
package com.dornevik.pifa.business.customer.presenter;

import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.response.StringValueResponse;
import com.dornevik.pifa.business.customer.contract.CustomerRemarkContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class CustomerRemarkPresenter implements CustomerRemarkContract.CustomerRemarkPresenter {

    private CustomerRemarkContract.CustomerRemarkView view;
    private CustomerApi service;
    /**
     * May be null; openTagPage passes this same instance to the view.
     */
    private CustomerEntity customer;

    public CustomerRemarkPresenter(CustomerRemarkContract.CustomerRemarkView view, CustomerEntity entity) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.customer = entity;

        this.service = ServiceFactory.create(CustomerApi.class);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void save() {
        if (customer != null) {
            // save sends nothing itself; it passes the buyer id to the view's submitRemark.
            view.submitRemark(customer.getBuyerId());
        }
    }

    @Override
    public void setTags(List<CustomerTagEntity> selectedTags) {
        if (customer != null) {
            // Replaces the entity's tags with this list; with a null customer the selection is
            // dropped.
            customer.setTags(selectedTags);
        }
    }

    /**
     * Sends the tag as the remark for this buyer id. The params map is final so the subscriber can
     * read the same tag back and pass it to onRemarkSaved with the current tags.
     */
    @Override
    public void saveRemark(String tag) {
        if (customer != null) {
            final String buyerId = customer.getBuyerId();

            final Map<String, String> params = new HashMap<>();
            params.put("remark", tag);
            params.put("buyer_id", buyerId);

            service.setRemark(params)
                    .compose(new ResponseHandleTransformer<StringValueResponse>())
                    .map(new Func1<StringValueResponse, String>() {
                        @Override
                        public String call(StringValueResponse customerListResponse) {
                            return customerListResponse.data;
                        }
                    })
                    .subscribe(new LoadingSubscriber<String>(view) {
                        @Override
                        public void onNext(String customerStatsResponse) {
                            // Tags are read when the response arrives, so a setTags call made
                            // while the request was pending is included.
                            view.onRemarkSaved(params.get("remark"), customer.getTags());
                        }
                    });
        }
    }

    @Override
    public void showCustomer() {
        if (customer != null) {
            view.showCustomer(customer.getDisplayName(), customer.getTags());
        }
    }

    @Override
    public void openTagPage() {
        if (customer != null) {
            view.openTagPage(this.customer);
        }
    }

    @Override
    public List<CustomerTagEntity> getSelectedTags() {
        return customer.getTags();
    }
}
