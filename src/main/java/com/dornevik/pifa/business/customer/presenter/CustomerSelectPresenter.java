/*
 * Loads pages of customers for a chooser and pre-marks those already selected. addSelected fills
 * selectedEntities, and loadPage then compares the buyer id of each fetched customer with that
 * list, flags matches as checked and selected, and appends the page to entities. The view holds
 * entities by reference through bindCustomers. page advances only when the server reports more.
 */
package com.dornevik.pifa.business.customer.presenter;

import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.response.CustomerPageResponse;
import com.dornevik.pifa.business.customer.contract.CustomerChooseMemberContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.entity.CustomerPageEntity;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class CustomerSelectPresenter implements CustomerChooseMemberContract.CustomerChooseMemberPresenter {

    private CustomerChooseMemberContract.CustomerChooseMemberView view;
    private CustomerApi api;
    /**
     * Grows only through addSelected, which appends without removing duplicates.
     */
    private List<CustomerEntity> selectedEntities;
    /**
     * Live list handed to the view. It is cleared when page 1 returns and appended to for later
     * pages.
     */
    private List<CustomerEntity> entities;

    private int page = 1;

    public CustomerSelectPresenter(CustomerChooseMemberContract.CustomerChooseMemberView view) {

        selectedEntities = new ArrayList<>();
        entities = new ArrayList<>();
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
        api = ServiceFactory.create(CustomerApi.class);
    }

    @Override
    public void bindCustomers() {

        view.setCustomers(entities);
    }

    /**
     * Affects only pages loaded afterwards, because rows already in entities are not marked again.
     */
    @Override
    public void addSelected(List<CustomerEntity> customers) {

        selectedEntities.addAll(customers);
    }

    @Override
    public void toggleCustomer(int position) {

        // position must index into entities. Only the view decides how the row's selection
        // changes.
        CustomerEntity entity = entities.get(position);
        view.toggleSelection(entity);
    }

    @Override
    public void loadPage() {

        Map<String, String> params = new HashMap<>();
        params.put("page_size", "20");
        params.put("page", "" + page);
        params.put("keyword", "");

        api.findUsers(params)
                .compose(new ResponseHandleTransformer<CustomerPageResponse>())
                .map(new Func1<CustomerPageResponse, CustomerPageEntity>() {
                    @Override
                    public CustomerPageEntity call(CustomerPageResponse customerPageResponse) {
                        return customerPageResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<CustomerPageEntity>(view) {
                    public void onSuccess(CustomerPageEntity customerPageEntity) {

                        List<CustomerEntity> customers = customerPageEntity.getCustomers();
                        // Page 1 clears existing rows even when the new page turns out to be
                        // empty.
                        if (page == 1) {
                            entities.clear();
                        }
                        if (customers != null && !customers.isEmpty()) {

                            for (CustomerEntity entity : customers) {

                                // Compares every fetched customer with every selected one.
                                // Example: 20 rows and 5 selections make 100 checks. The fetched
                                // buyer id must not be null, because equals is called on it.
                                for (CustomerEntity entity1 : selectedEntities) {

                                    if (entity.getBuyerId().equals(entity1.getBuyerId())) {

                                        entity.setChecked(true);
                                        entity.setSelected(true);
                                    }
                                }
                            }

                            entities.addAll(customers);

                            // Example: page 1 returns hasMore true, so page becomes 2 for the next
                            // call; if it returns false, page stays 1.
                            boolean hasMore = customerPageEntity.isHasMore();
                            if (hasMore) {

                                page++;
                            }
                            view.setListHasMore(hasMore);
                            view.notifyDataChanged();
                        } else {

                            // A null or empty page ends paging and leaves page unchanged.
                            view.setListHasMore(false);
                            view.notifyDataChanged();
                        }
                    }

                    @Override
                    public void onNext(CustomerPageEntity customerPageEntity) {
                        onSuccess(customerPageEntity);
                    }
                });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
