/*
 * Searches customers by keyword in pages of 20 and keeps the results in one list that the view's
 * adapter reads. search is itself the paging call: repeating the same query fetches the next page,
 * while a new query or the first one starts again at page 1. The subscriber appends or replaces
 * results, stores the has-more flag, and advances page only while more remain.
 */
package com.dornevik.pifa.business.customer.presenter;

import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.response.CustomerPageResponse;
import com.dornevik.pifa.business.customer.contract.CustomerSearchContract;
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

public class CustomerSearchPresenter implements CustomerSearchContract.CustomerSearchPresenter {

    /**
     * Shared with the view through bindResults; it is cleared and filled in place.
     */
    private List<CustomerEntity> results;

    private CustomerApi service;
    private CustomerSearchContract.CustomerSearchView view;

    private int page = 1;
    private boolean hasMore;
    /**
     * Last query sent; null until the first search.
     */
    private String lastQuery;

    public CustomerSearchPresenter(CustomerSearchContract.CustomerSearchView view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.results = new ArrayList<>();

        this.service = ServiceFactory.create(CustomerApi.class);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void bindResults() {
        view.setCustomers(results);
    }

    @Override
    public void openCustomer(int pos) {
        CustomerEntity customerEntity = results.get(pos);
        if (customerEntity != null) {
            view.openCustomerProfile(customerEntity);
        }
    }

    @Override
    public void search(String query) {
        // Example: search("li") loads page 1 with more left, so page becomes 2; search("li") again
        // sends page 2 and appends; search("wang") goes back to page 1 and its results replace the
        // list.
        if (lastQuery == null || !lastQuery.equals(query)) {
            page = 1;
        }
        lastQuery = query;

        // Params are built fresh on each call, so page and keyword always match this request.
        Map<String, String> params = new HashMap<>();
        params.put("page_size", "20");
        params.put("page", page + "");
        params.put("keyword", query);

        service.findCustomers(params)
                .compose(new ResponseHandleTransformer<CustomerPageResponse>())
                .map(new Func1<CustomerPageResponse, CustomerPageEntity>() {
                    @Override
                    public CustomerPageEntity call(CustomerPageResponse customerPageResponse) {
                        return customerPageResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<CustomerPageEntity>(view) {
                    @Override
                    public void onNext(CustomerPageEntity customerPageEntity) {
                        List<CustomerEntity> customers = customerPageEntity.getCustomers();
                        if (customers != null && !customers.isEmpty()) {
                            // Results are cleared only once the first page of a query has rows, so
                            // the old list stays visible until then.
                            if (page == 1) {
                                results.clear();
                            }
                            view.setShowListEmptyView(false);
                            results.addAll(customers);
                            view.hideLoading();
                            hasMore = customerPageEntity.isHasMore();

                            if (hasMore) {
                                page++;
                            } else {
                                // On the last page onCompleted is called directly, so the has-more
                                // state and the loading indicator update from this page's flag.
                                onCompleted();
                            }
                        } else {
                            // An empty first page empties the list and shows the empty view; an
                            // empty later page keeps the rows and only ends paging.
                            if (page == 1) {
                                view.setShowListEmptyView(true);
                                results.clear();
                                view.hideLoading();
                            }
                            hasMore = false;
                            view.setListHasMore(false);
                        }
                    }

                    // hasMore holds the flag from the last page, and an empty page clears it. It stays false if no
                    // page ever arrived.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (hasMore) {
                            view.setListHasMore(true);
                        } else {
                            view.setListHasMore(false);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }
}
