/*
 * Drives the customer tab: it sets up the child pages and the contact loader, shows the import
 * prompt when ShopPreferences calls for it, and imports selected contacts as customers.
 * setSelectedCustomers fills the customers list before submitContacts, which turns each contact
 * into a phone and name remark and sends the remarks in batches of at most 50. Each batch chains
 * two MainApi calls, the import and then a success message for that batch's phones. importedCount
 * adds each answered batch's size until it equals the number of selected customers.
 */
package com.dornevik.pifa.business.main.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.entity.CustomerOrderStats;
import com.dornevik.pifa.business.customer.entity.CustomerRemarkEntity;
import com.dornevik.pifa.business.main.contract.CustomerAddContract;
import com.dornevik.pifa.business.main.api.MainApi;
import com.dornevik.pifa.business.main.api.response.CustomerCountResponse;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.StringResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.CheckResponseTransformer;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public class CustomerAddPresenter implements CustomerAddContract.Presenter {


    /**
     * Filled only by setSelectedCustomers; submitContacts reads it, and importBatch compares
     * importedCount with its size.
     */
    private List<CustomerEntity> customers = new ArrayList<>();
    private int batchCount = 0;

    /**
     * Sum of the sizes of the batches answered so far; submitContacts resets it to 0.
     */
    private int importedCount = 0;
    private final MainApi repository;
    @NonNull
    private final CustomerAddContract.ContractView view;

    public CustomerAddPresenter(@NonNull CustomerAddContract.ContractView view) {
        this.repository = ServiceFactory.create(MainApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void onContactsLoaded() {
        view.hideAddingDialog();
    }

    @Override
    public void onContactLoadError() {
        view.showMessage(R.string.customer_add_member_load_contact_error);
        view.hideAddingDialog();
    }

    @Override
    public void checkImportPrompt() {
        // When ShopPreferences says the prompt is due, the view is told through
        // showImportPrompt.
        if (ShopPreferences.shouldShowImportMemberPrompt()) {
            view.showImportPrompt();
        }
    }

    @Override
    public void loadInitialData() {

    }

    @Override
    public void releaseData() {

    }

    @Override
    public void importAllContacts() {
        // The dialog is shown and the import marked in preferences before reading starts; the
        // loader's outcome later hides the dialog through onContactsLoaded or onContactLoadError.
        view.showAddingDialog();
        ShopPreferences.markMemberImported();
        view.readContacts();
    }

    @Override
    public void postponeImportPrompt() {
        // Only preferences change here; checkImportPrompt reads the same preferences to decide
        // whether the prompt shows.
        ShopPreferences.scheduleImportMemberPrompt();
    }

    @Override
    public void initTabSwitch(Bundle savedInstanceState) {
        view.initTabSwitch();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The loader set up here reports to onContactsLoaded or onContactsLoadFailed.
        view.initContactsLoader();
        view.loadChildPages(savedInstanceState);
    }

    @Override
    public void submitContacts() {
        // With nothing selected there is no request and no loading view.
        if (customers.isEmpty()) {
            return;
        }
        view.showLoadingView();
        List<CustomerEntity> customerList = customers;
        batchCount = 0;
        importedCount = 0;
        List<CustomerRemarkEntity> remarks = new ArrayList<>();
        for (CustomerEntity customerEntity : customerList) {
            CustomerRemarkEntity remarkEntity = new CustomerRemarkEntity();
            remarkEntity.setPhone(customerEntity.getPhone());
            remarkEntity.setRemark(customerEntity.getDisplayName());
            remarks.add(remarkEntity);
        }
        // Import in batches of 50
        int totalSize = customerList.size();
        // Ceiling division: 120 contacts give 120 / 50 = 2 with remainder 20, so 3 batches
        // covering 0 to 50, 50 to 100 and 100 to 120.
        int remainder = totalSize % 50;
        batchCount = totalSize / 50;
        if (remainder != 0) {
            batchCount++;
        }
        for (int i = 0; i < batchCount; i++) {
            int from = i * 50;
            int to = (i + 1) * 50;
            // Caps the last batch at the end of the list so subList never reaches past totalSize.
            if (to > totalSize) {
                to = totalSize;
            }
            // All batches start in this loop without waiting for earlier ones, each on its own
            // subList view of remarks.
            importBatch(remarks.subList(from, to));
        }
    }

    @Override
    public void setSelectedCustomers(List<CustomerEntity> customers) {
        this.customers.clear();
        // Copies the caller's entries into the presenter's own list, which submitContacts and
        // importBatch then read.
        this.customers.addAll(customers);
    }

    public void importBatch(final List<CustomerRemarkEntity> remarks) {
        // The whole batch goes to the server as one JSON string of phone and remark pairs.
        String list2String = new Gson().toJson(remarks);
        // Captured now so that onNext, which runs later, adds this batch's size.
        final int size = remarks.size();
        repository
                .importInvitationByPhone(list2String)
                .compose(new CheckResponseTransformer<CustomerCountResponse>())
                .map(new Func1<CustomerCountResponse, CustomerOrderStats>() {
                    @Override
                    public CustomerOrderStats call(CustomerCountResponse response) {
                        return response.response;
                    }
                })
                .map(new Func1<CustomerOrderStats, String>() {
                    @Override
                    public String call(CustomerOrderStats stats) {
                        // Joins the batch's non-empty phones with commas; phones 111, an empty one
                        // and 222 give "111,222". A null stats or a batch without phones gives an
                        // empty string, which is still passed on to sendInvitationSuccessMessage.
                        String phones = "";
                        if (stats != null) {
                            int count = remarks.size();
                            for (int i = 0; i < count; i++) {
                                CustomerRemarkEntity remark = remarks.get(i);
                                if (!StringUtils.isEmpty(remark.getPhone())) {
                                    if (phones.length() == 0) {
                                        phones = remark.getPhone();
                                    } else {
                                        phones = phones + "," + remark.getPhone();
                                    }
                                }
                            }
                        }
                        return phones;
                    }
                })
                .flatMap(new Func1<String, Observable<Response<StringResponse>>>() {
                    @Override
                    public Observable<Response<StringResponse>> call(String s) {
                        return repository.sendInvitationSuccessMessage(s);
                    }
                })
                .compose(new ResponseHandleTransformer<StringResponse>())
                .subscribe(new LoadingSubscriber<StringResponse>(view) {
                    @Override
                    public void onNext(StringResponse response) {
                        if (response != null) {
                            importedCount += size;
                            // The success message shows only when the running total equals the
                            // selection: with 120 selected, 50 + 50 + 20 reaches 120 on the last
                            // batch answered, in whatever order the batches arrive.
                            if (importedCount == customers.size()) {
                                view.showMessage(R.string.customer_add_member_success);
                            }
                        }
                    }
                });
    }

}
