/*
 * Imports phone contacts as customers and shows their membership status. loadContacts fills the
 * contact list through an Android loader and signals the fragment's handler. loadPage then walks
 * that list 20 contacts at a time, asks the server for each slice's status, appends the slice to
 * the displayed list and chains itself until the list is exhausted. importCustomers uploads the
 * chosen customers in JSON batches of 50; once every batch has answered, finishImport sends the
 * invitation text, clears the selection and reloads the status list from the start. The paging
 * state (offset, hasMore, pageBuffer) and the batch counters are shared between these paths.
 */
package com.dornevik.pifa.business.customer.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.response.CustomerListResponse;
import com.dornevik.pifa.business.customer.contract.CustomerImportContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.entity.CustomerOrderStats;
import com.dornevik.pifa.business.customer.entity.CustomerRemarkEntity;
import com.dornevik.pifa.business.customer.task.ContactLoadCallback;
import com.dornevik.pifa.business.customer.task.ContactsLoader;
import com.dornevik.pifa.business.customer.view.CustomerImportMemberFragment;
import com.dornevik.pifa.business.main.api.response.CustomerCountResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.StringResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class CustomerImportPresenter implements CustomerImportContract.CustomerImportPresenter {

    /**
     * Full contact list from the loader; it is replaced, not merged, each time contacts load.
     */
    private List<CustomerEntity> contacts;
    /**
     * Contacts whose status has arrived, in contact order; positions coming from the view index
     * into this list.
     */
    private List<CustomerEntity> displayedCustomers;
    /**
     * Slice of the current status request. onNext reads it back after the response, so a second
     * loadPage before that response would replace the entries being merged.
     */
    private List<CustomerEntity> pageBuffer;

    private CustomerApi service;
    private CustomerImportContract.CustomerImportView view;

    /**
     * Start index of the next slice; it stops advancing at the last slice, which is also where
     * hasMore is cleared.
     */
    private int offset;
    private boolean hasMore;
    /**
     * batchCount is how many uploads importCustomers started, and batchesDone is how many have
     * succeeded; onBatchDone compares the two.
     */
    private int batchCount;
    private int batchesDone;

    public CustomerImportPresenter(CustomerImportContract.CustomerImportView view) {
        this.offset = 0;
        this.hasMore = true;
        this.batchCount = 0;
        this.batchesDone = 0;
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.contacts = new ArrayList<>();
        this.displayedCustomers = new ArrayList<>();
        this.pageBuffer = new ArrayList<>();

        service = ServiceFactory.create(CustomerApi.class);
    }

    private void uploadBatch(String batch) {
        service.importInvitationByPhone(batch)
                .compose(new ResponseHandleTransformer<CustomerCountResponse>())
                .map(new Func1<CustomerCountResponse, CustomerOrderStats>() {
                    @Override
                    public CustomerOrderStats call(CustomerCountResponse watchResponse) {
                        return watchResponse.response;
                    }
                })
                .subscribe(new LoadingSubscriber<CustomerOrderStats>(view) {
                    @Override
                    public void onNext(CustomerOrderStats stats) {
                        // A failed batch never reaches this, so the import finishes only if every
                        // batch succeeds.
                        onBatchDone();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    private String joinMobiles(List<CustomerEntity> customers) {
        String phones = "";
        int size = customers.size();
        for (int i = 0; i < size; i++) {
            CustomerEntity c = customers.get(i);
            // Contacts without a phone are skipped, and a comma goes before every phone but the
            // first: phones 138, empty and 139 give "138,139".
            if (!StringUtils.isEmpty(c.getPhone())) {
                if (!phones.isEmpty()) {
                    phones = phones + ",";
                }
                phones = phones + c.getPhone();
            }
        }
        return phones;
    }

    /**
     * Synchronized so that the increment and the check happen together for each callback. With
     * three batches, only the third success brings batchesDone to 3 and runs finishImport.
     */
    private synchronized void onBatchDone() {
        batchesDone++;
        if (batchesDone >= batchCount) {
            finishImport();
            view.hideProgress();
        }
    }

    /**
     * The list is emptied and the paging reset before loadPage, so the status reload starts
     * again at contact 0 and lists each contact once.
     */
    private void finishImport() {
        submitNames();
        view.resetChosenCount();
        view.clearSelection();
        offset = 0;
        hasMore = true;
        displayedCustomers.clear();
        view.onLoadingDone();
        loadPage();
    }

    private void submitNames() {
        String names = this.view.getImportText();
        service.sendInvitationSuccessMessage2(names)
                .compose(new ResponseHandleTransformer<StringResponse>())
                .map(new Func1<StringResponse, String>() {
                    @Override
                    public String call(StringResponse watchResponse) {
                        return watchResponse.message;
                    }
                })
                .subscribe(new LoadingSubscriber<String>(view) {
                    @Override
                    public void onNext(String stats) {
                        view.showSmsSent();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    private String nextMobilePage() {
        int size = contacts.size();
        // Example with 45 contacts: slices 0-20 and 20-40 move offset to 40. The next call
        // computes 60, cuts it to 45, clears hasMore and leaves offset at 40. An empty contact
        // list gives an empty slice and an empty phone string on the first call.
        int next = offset + 20;
        if (next >= size) {
            next = size;
            hasMore = false;
        }
        pageBuffer.clear();
        // subList needs offset <= next <= size; the cut above keeps next within size.
        pageBuffer.addAll(contacts.subList(offset, next));
        if (hasMore) {
            offset += 20;
        }
        return joinMobiles(pageBuffer);
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void loadContacts(Context context, final CustomerImportMemberFragment.MemberHandler handler, CustomerImportMemberFragment fragment) {
        ContactsLoader loader = new ContactsLoader(context);
        loader.setContactLoadCallback(new ContactLoadCallback() {
            @Override
            public void onLoadFailed() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onContactsLoaded(List<CustomerEntity> customers) {
                // contacts is assigned before the handler is told, so any code run from the
                // message sees the new list.
                contacts = customers;
                handler.sendEmptyMessage(0);
            }
        });
        // restartLoader with id 0 drops any earlier load under that id and starts a new one.
        fragment.getLoaderManager().restartLoader(0, null, loader);
    }


    @Override
    public void importCustomers(List<CustomerEntity> customers) {

        this.view.showProgress();
        this.batchCount = 0;
        this.batchesDone = 0;

        // Each chosen customer becomes a phone plus a remark taken from its display name.
        List<CustomerRemarkEntity> customerRemarkEntities = new ArrayList<>();
        for (CustomerEntity c : customers) {
            CustomerRemarkEntity customerRemarkEntity = new CustomerRemarkEntity();
            customerRemarkEntity.setPhone(c.getPhone());
            customerRemarkEntity.setRemark(c.getDisplayName());
            customerRemarkEntities.add(customerRemarkEntity);
        }

        int size = customers.size();
        int batchSize = 50;
        // batchCount rounds up: 120 customers give 2 full batches plus a remainder of 20, so there
        // are 3 batches covering 0-50, 50-100 and 100-120.
        int remainder = size % batchSize;
        this.batchCount = size / batchSize;
        if (remainder != 0) {
            this.batchCount++;
        }
        // With no customers no upload runs, so onBatchDone and finishImport never fire; progress
        // is hidden here instead.
        if (this.batchCount == 0) {
            this.view.hideProgress();
        }

        Gson gson = new Gson();
        // create fixed-size chunks
        for (int i = 0; i < this.batchCount; i++) {

            int startIndex = i * batchSize;
            int endIndex = (i + 1) * batchSize;
            if (endIndex > size) {
                endIndex = size;
            }
            final String toJson = gson.toJson(customerRemarkEntities.subList(startIndex, endIndex));

            this.uploadBatch(toJson);
        }
    }

    @Override
    public void toggleCustomer(int pos) {
        // pos indexes displayedCustomers, so it is valid only for rows that have already loaded.
        CustomerEntity customerEntity = displayedCustomers.get(pos);
        view.toggleSelection(customerEntity);
    }

    @Override
    public String buildImportText(List<CustomerEntity> customers) {
        return joinMobiles(customers);
    }

    @Override
    public void bindCustomers() {
        view.setCustomers(displayedCustomers);
    }

    /**
     * Selects every non-member that is not already checked. Only the newly checked ones are passed
     * to showSelected.
     */
    @Override
    public void selectAll() {
        List<CustomerEntity> selectedCustomers = new ArrayList<>();
        for (CustomerEntity customer : displayedCustomers) {
            if (!customer.isMember()) {
                if (!customer.isChecked()) {
                    customer.setChecked(true);
                    selectedCustomers.add(customer);
                }
            }
        }
        this.view.showSelected(selectedCustomers);
    }

    @Override
    public void loadNextPage() {
        // Once the last slice has been requested, this only tells the list that nothing more will
        // come.
        if (hasMore) {
            loadPage();
        } else {
            view.setListHasMore(false);
        }
    }

    @Override
    public void loadPage() {
        String mobiles = nextMobilePage();

        service.getStatusByPhones(mobiles)
                .compose(new ResponseHandleTransformer<CustomerListResponse>())
                .map(new Func1<CustomerListResponse, List<CustomerEntity>>() {
                    @Override
                    public List<CustomerEntity> call(CustomerListResponse customerListResponse) {
                        return customerListResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<List<CustomerEntity>>(view) {
                    @Override
                    public void onNext(List<CustomerEntity> customerEntities) {
                        // Status is matched to the buffered contacts by exact phone; if the
                        // response repeats a phone, the last entry's member flag and avatar win. A
                        // null list leaves the slice unchanged, but the slice is still appended.
                        if (customerEntities != null) {
                            for (CustomerEntity c : pageBuffer) {
                                for (CustomerEntity cc : customerEntities) {
                                    if (c.getPhone().equals(cc.getPhone())) {
                                        c.setMember(cc.isMember());
                                        c.setAvatar(cc.getAvatar());
                                    }
                                }
                            }
                        }
                        displayedCustomers.addAll(pageBuffer);
                        view.hideLoading();
                        // the page redraws the list its adapter shares
                        view.onLoadingDone();
                        // Each successful response requests the next slice, so one loadPage call
                        // walks the whole contact list without further calls from the view.
                        if (hasMore) {
                            CustomerImportPresenter.this.loadPage();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setListHasMore(false);
                    }
                });
    }

}
