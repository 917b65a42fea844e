/*
 * Pages the shop's customers from MainApi, 20 at a time, into a list the view shares.
 * loadCustomers and loadMoreCustomers append the next page, while refreshCustomers starts again at
 * page 1 and replaces the list only once that page arrives. All three go through requestPage and
 * advance page by one for each page received. Header clicks pass straight through to the view's
 * open calls.
 */
package com.dornevik.pifa.business.main.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.entity.CustomerPageEntity;
import com.dornevik.pifa.business.customer.response.CustomerPageResponse;
import com.dornevik.pifa.business.main.contract.CustomerListContract;
import com.dornevik.pifa.business.main.api.MainApi;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CustomerListPresenter implements CustomerListContract.Presenter {

    /**
     * Next page to request, counted from 1; once page n arrives it holds n + 1.
     */
    private int page = 1;
    protected List<CustomerEntity> customers;
    @NonNull
    private final MainApi repository;
    @NonNull
    private final CustomerListContract.ContractView view;

    public CustomerListPresenter(@NonNull final CustomerListContract.ContractView view) {
        repository = ServiceFactory.create(MainApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        customers = new ArrayList<>();
    }

    /**
     * Reads page at the moment of the call, asks for 20 customers of that page and unwraps the
     * response's data.
     */
    private Observable<CustomerPageEntity> requestPage() {
        return repository.findCustomers(20, page)
                .compose(new ResponseHandleTransformer<CustomerPageResponse>())
                .map(new Func1<CustomerPageResponse, CustomerPageEntity>() {
                    @Override
                    public CustomerPageEntity call(CustomerPageResponse response) {
                        return response.data;
                    }
                });
    }

    @Override
    public void releaseData() {

    }

    @Override
    public void loadInitialData() {

    }

    @Override
    public void initialize() {
        // The view gets this same list instance, so later addAll and clear calls show up after
        // notifyDataChanged without passing the list again.
        view.showCustomers(this.customers);
        view.initHeaderView();
    }

    @Override
    public void loadCustomers() {
        view.showLoadingView();
        requestPage()
                .subscribe(new LoadingSubscriber<CustomerPageEntity>(view) {
                    @Override
                    public void onNext(CustomerPageEntity pageEntity) {
                        List<CustomerEntity> list = pageEntity.getCustomers();
                        // More pages are expected only when the server says so and this page was
                        // full: hasMore true with 13 rows still ends paging.
                        boolean setHasMore = pageEntity.isHasMore() && list.size() >= 20;
                        customers.addAll(list);
                        view.setListHasMore(setHasMore);
                        view.setShowListEmptyView(customers.isEmpty());
                        view.notifyDataChanged();
                        // Advanced only after a page arrives, so after a failed request the next
                        // load asks for the same page again.
                        page++;
                    }
                });
    }

    @Override
    public void loadMoreCustomers() {
        // Same handling as loadCustomers but without the loading view.
        requestPage()
                .subscribe(new LoadingSubscriber<CustomerPageEntity>(view) {
                    @Override
                    public void onNext(CustomerPageEntity pageEntity) {
                        List<CustomerEntity> list = pageEntity.getCustomers();
                        boolean setHasMore = pageEntity.isHasMore() && list.size() >= 20;
                        customers.addAll(list);
                        view.setListHasMore(setHasMore);
                        view.setShowListEmptyView(customers.isEmpty());
                        view.notifyDataChanged();
                        page++;
                    }
                });
    }

    @Override
    public void refreshCustomers() {
        // Reset before the request; the old rows stay on screen until the first page replaces
        // them.
        page = 1;
        requestPage()
                .subscribe(new LoadingSubscriber<CustomerPageEntity>(view) {
                    @Override
                    public void onNext(CustomerPageEntity pageEntity) {
                        // Cleared inside onNext, so a failed refresh keeps the current list.
                        customers.clear();
                        List<CustomerEntity> list = pageEntity.getCustomers();
                        boolean setHasMore = pageEntity.isHasMore() && list.size() >= 20;
                        customers.addAll(list);
                        view.setListHasMore(setHasMore);
                        view.setShowListEmptyView(customers.isEmpty());
                        view.notifyDataChanged();
                        page++;
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The refresh indicator stops on success and on failure.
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
    public void onMemberClick() {
        view.openMemberPage();
    }

    @Override
    public void onSearchClick() {
        view.openSearchPage();

    }

    @Override
    public void onTagClick() {
        view.openGroupPage();
    }

    @Override
    public void onAddNewMemberClick() {
        view.openInvitePage();
    }
}
