/*
 * Pages through the shop's members 20 at a time with an empty keyword and gathers them in one list
 * that the view's adapter reads. page is the only cursor: a response with rows or with more to
 * come advances it, reload resets it to 1, and a non-empty first page replaces the earlier rows.
 * Every request ends the view's refresh state, whether it completes or fails.
 */
package com.dornevik.pifa.business.customer.presenter;

import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.response.CustomerPageResponse;
import com.dornevik.pifa.business.customer.contract.CustomerMemberContract;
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

public class CustomerMemberPresenter implements CustomerMemberContract.CustomerMemberPresenter {

    private CustomerMemberContract.CustomerMemberView view;
    private CustomerApi service;

    /**
     * Shared with the view through bindCustomers, so rows are added and cleared in place rather
     * than by handing over a new list.
     */
    private List<CustomerEntity> customers;
    private int page;

    /**
     * Reused for every request; page and keyword are rewritten each time, while page_size keeps
     * the value set in the constructor.
     */
    private Map<String,String> queryParams;

    public CustomerMemberPresenter(CustomerMemberContract.CustomerMemberView view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.customers = new ArrayList<>();
        this.page = 1;
        queryParams = new HashMap<>();
        queryParams.put("page_size", "20");

        this.service = ServiceFactory.create(CustomerApi.class);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void bindCustomers() {
        view.setCustomers(customers);
    }

    @Override
    public void openCustomer(int pos) {
        CustomerEntity customerEntity = customers.get(pos);
        if (customerEntity != null) {
            // The profile receives a fresh entity carrying only the buyer id, not the listed row.
            CustomerEntity modify = new CustomerEntity();
            modify.setBuyerId(customerEntity.getBuyerId());
            view.openCustomerProfile(modify);
        }
    }

    @Override
    public void loadPageWithProgress() {
        // Shows progress, then loads the current page. loadNextPage loads it without progress, and
        // reload restarts from page 1.
        view.showProgress();
        loadPage();
    }

    private void loadPage() {
        queryParams.put("page", page + "");
        queryParams.put("keyword", "");
        service.findMembers(queryParams)
                .compose(new ResponseHandleTransformer<CustomerPageResponse>())
                .map(new Func1<CustomerPageResponse, CustomerPageEntity>() {
                    @Override
                    public CustomerPageEntity call(CustomerPageResponse customerPageResponse) {
                        return customerPageResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<CustomerPageEntity>(view) {
                    @Override
                    public void onNext(CustomerPageEntity pageEntity) {
                        List<CustomerEntity> newCustomers = pageEntity.getCustomers();
                        // An empty first page shows the empty view but leaves any rows from an
                        // earlier load in customers and does not call hideLoading.
                        if (newCustomers.isEmpty() && page == 1) {
                            view.setShowListEmptyView(true);
                        } else {
                            // Page 1 clears before appending, so reload swaps the list, while
                            // later pages only append.
                            if (page == 1 && !customers.isEmpty()) {
                                customers.clear();
                            }
                            view.setShowListEmptyView(false);
                            customers.addAll(newCustomers);
                            // Example: page 1 returns 20 rows with hasMore true, so page becomes
                            // 2; page 2 returns 5 rows with hasMore false, and page still becomes
                            // 3 because rows arrived.
                            boolean hasMore = pageEntity.isHasMore();
                            view.setListHasMore(hasMore);
                            // page advances whenever rows arrived, so a later load does not
                            // fetch the same page again.
                            if (hasMore || !newCustomers.isEmpty()) {
                                page++;
                            }
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setListRefreshStatus(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.setListRefreshStatus(false);
                    }
                });
    }

    @Override
    public void loadNextPage() {
        loadPage();
    }

    @Override
    public void reload() {
        // Resetting page first makes the response take the clearing branch.
        page = 1;
        loadPage();
    }
}
