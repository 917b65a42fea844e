/*
 * Backs a screen that edits the member list of a customer tag. items mirrors customers as one
 * selection row per customer followed by button rows, and rebuildItems regenerates it whenever
 * customers changes. With a tag the screen can load members, rename the tag and resend its
 * members, or delete it. Without a tag, createTag makes a new one. Every server result reaches the
 * screen only through view callbacks.
 */
package com.dornevik.pifa.business.customer.presenter;

import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.response.CustomerUserListResponse;
import com.dornevik.pifa.business.customer.contract.CustomerGroupEditContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.entity.CustomerSelection;
import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.StringResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;
import rx.Subscriber;

public class CustomerGroupEditPresenter implements CustomerGroupEditContract.CustomerGroupEditPresenter {

    private CustomerGroupEditContract.CustomerGroupEditView view;
    private CustomerApi api;
    /**
     * The caller's list is stored as is, not copied, so replaceCustomers and loadTagMembers also
     * change the list the caller passed in. It is never null after the constructor.
     */
    private ArrayList<CustomerEntity> customers;
    /**
     * Null means a new tag is being created. editTag reads its id without a check.
     */
    private CustomerTagEntity tag;
    /**
     * Rows shown by the view: customers in mode 0, then an add row in mode 1, then a delete row in
     * mode 2 when there are customers.
     */
    private List<CustomerSelection> items;

    public CustomerGroupEditPresenter(CustomerGroupEditContract.CustomerGroupEditView view, CustomerTagEntity tag, ArrayList<CustomerEntity> customers) {
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
        api = ServiceFactory.create(CustomerApi.class);
        this.tag = tag;
        this.customers = customers;
        items = new ArrayList<>();
        if (this.customers == null) {
            this.customers = new ArrayList<>();
        }
        // Builds the rows up front so bindItems has something to show before any load.
        rebuildItems();
    }

    /**
     * Clears and refills items. Example: 2 customers give 4 rows (two customers, then add, then
     * delete). No customers give only the add row.
     */
    private void rebuildItems() {
        boolean notEmpty = !this.customers.isEmpty();
        items.clear();
        if (notEmpty) {
            for (CustomerEntity customer : this.customers) {
                CustomerSelection item = new CustomerSelection();
                item.setCustomer(customer);
                item.setMode(0);
                items.add(item);
            }
        }

        // The add row is appended after the rebuild whether or not there are customers.
        addAddButton();

        if (notEmpty) {
            addDeleteButton();
        }
    }

    private void addAddButton() {
        CustomerSelection extra1 = new CustomerSelection();
        extra1.setMode(1);
        items.add(extra1);
    }

    private void addDeleteButton() {
        CustomerSelection extra2 = new CustomerSelection();
        extra2.setMode(2);
        items.add(extra2);
    }

    /**
     * Delete and the tag name apply only to an existing tag. For a new tag, delete is hidden and
     * no name is shown.
     */
    @Override
    public void bindItems() {
        view.showItems(items);

        if (tag != null) {
            view.setDeleteVisible(true);
            view.showTagName(tag.getTagName());
        } else {
            view.setDeleteVisible(false);
        }

    }

    @Override
    public void selectItem(int position) {
        CustomerSelection item = items.get(position);
        // Each row's mode decides the action: open the chooser, enter edit mode, or pass a
        // customer row to the view.
        if (item.isModeSingle()) {
            view.openMemberChooser(customers);
        } else if (item.isModeMulti()) {
            // The highest index is removed first so that last - 2 still points at the row before
            // it. Example: 4 rows after rebuildItems lose indices 3 and 2, which are the delete
            // and add rows appended last.
            int last = items.size();
            items.remove(last - 1);
            items.remove(last - 2);

            view.showEditMode();
        } else if (item.isModeNone()) {
            view.onCustomerClick(item);
        }
    }

    @Override
    public void editTag(String keyword) {
        if (StringUtils.isEmpty(keyword)) {

            view.showNameError();

        } else {

            // Requires a non-null tag. The id is captured now and sent as tag_id.
            final String tagId = tag.getId();
            int size = customers.size();

            // 拼接 user 参数
            String userIds = "";
            // Joins buyer ids with commas and no trailing comma. Example: ids 11, 12, 13 give
            // "11,12,13"; an empty list gives "".
            for (int i = 0; i < size; i++) {
                userIds += customers.get(i).getBuyerId();
                if (i < size - 1) {
                    userIds += ",";
                }
            }

            Map<String, String> params = new HashMap<>();
            params.put("tag_id", tagId);
            params.put("name", keyword);
            params.put("user", userIds);
            // The member count is captured when the request is sent, so the callback reports the
            // size that was submitted.
            final int finalSize = size;

            api.editTag(params)
                    .compose(new ResponseHandleTransformer<StringResponse>())
                    .map(new Func1<StringResponse, String>() {
                        @Override
                        public String call(StringResponse response) {
                            return response.message;
                        }
                    })
                    .subscribe(new LoadingSubscriber<String>(view) {
                        // Completion does nothing here; the result is delivered from onSuccess
                        // through onNext.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        public void onSuccess(String s) {

                            // The new member count goes out as text, for example "3".
                            view.onTagEdited(tag.getId(), String.valueOf(finalSize));
                        }

                        @Override
                        public void onNext(String s) {
                            onSuccess(s);
                        }
                    });
        }
    }

    /**
     * Refills the existing list object instead of swapping it, so the reference shared with the
     * caller stays valid. The rows are then rebuilt.
     */
    @Override
    public void replaceCustomers(List<CustomerEntity> list) {
        customers.clear();
        customers.addAll(list);
        rebuildItems();
        view.refreshItems();
    }

    /**
     * Removes the customer and its row. Returns true only when no rows remain, in which case the
     * add row is put back. Example: in edit mode the button rows are gone, so removing the last
     * customer empties items, adds the add row and returns true.
     */
    @Override
    public boolean removeCustomer(CustomerSelection filter) {
        CustomerEntity customer = filter.getCustomer();
        customers.remove(customer);
        items.remove(filter);
        boolean empty = items.isEmpty();
        if (empty) {
            addAddButton();
        }
        return empty;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void loadTagMembers() {

        // Without a tag, nothing is requested and no progress is shown.
        if (tag != null) {
            String id = tag.getId();

            view.showProgress();

            api.getTag(id)
                    .compose(new ResponseHandleTransformer<CustomerUserListResponse>())
                    .map(new Func1<CustomerUserListResponse, List<CustomerEntity>>() {
                        @Override
                        public List<CustomerEntity> call(CustomerUserListResponse response) {
                            return response.getCustomers();
                        }
                    })
                    .subscribe(new LoadingSubscriber<List<CustomerEntity>>(view) {
                        public void onSuccess(List<CustomerEntity> customerEntities) {

                            // Fetched members are appended to whatever customers already holds,
                            // then the rows are rebuilt.
                            customers.addAll(customerEntities);
                            rebuildItems();
                            view.refreshItems();
                        }

                        @Override
                        public void onNext(List<CustomerEntity> customerEntities) {
                            onSuccess(customerEntities);
                        }
                    });
        }
    }

    @Override
    public void createTag(String name) {

        if (StringUtils.isEmpty(name)) {

            view.showNameError();

        } else {

            // Builds the same comma-joined id list as editTag, for example "11,12".
            int size = customers.size();

            // 拼接 user 参数
            String userIds = "";
            for (int i = 0; i < size; i++) {
                userIds += customers.get(i).getBuyerId();
                if (i < size - 1) {
                    userIds += ",";
                }
            }

            Map<String, String> params = new HashMap<>();
            // No tag_id is sent, which separates this create request from editTag. The server
            // message is passed to onTagCreated together with the name and the captured count.
            params.put("user", userIds);
            params.put("name", name);
            final int finalSize = size;

            api.createTag(params)
                    .compose(new ResponseHandleTransformer<StringResponse>())
                    .map(new Func1<StringResponse, String>() {
                        @Override
                        public String call(StringResponse response) {
                            return response.message;
                        }
                    })
                    .subscribe(new LoadingSubscriber<String>(view) {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        public void onSuccess(String s) {

                            view.onTagCreated(s, name, String.valueOf(finalSize));
                        }

                        @Override
                        public void onNext(String s) {
                            onSuccess(s);
                        }
                    });
        }
    }

    /**
     * Does nothing without a tag. No progress is shown for this request.
     */
    @Override
    public void deleteTag() {

        if (tag != null) {
            String id = tag.getId();

            // 删除标签
            api.deleteTag(id)
                    .compose(new ResponseHandleTransformer<StringResponse>())
                    .map(new Func1<StringResponse, String>() {
                        @Override
                        public String call(StringResponse response) {
                            return response.message;
                        }
                    })
                    .subscribe(new LoadingSubscriber<String>(view) {
                        @Override
                        public void onCompleted() {

                            // The view is told only when the stream completes. In RxJava that does
                            // not happen after onError, so a failed delete does not reach
                            // onTagDeleted.
                            view.onTagDeleted(tag.getId());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        // Left empty; the deletion is reported from onCompleted instead.
                        public void onSuccess(String s) {

                        }

                        @Override
                        public void onNext(String s) {
                            onSuccess(s);
                        }
                    });
        }
    }

}
