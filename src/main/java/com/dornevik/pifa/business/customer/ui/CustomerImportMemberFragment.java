/*
 * Lists phone contacts so the user can import them as customers, a page of PAGE_SIZE at a time.
 * initData builds the list and starts one asynchronous query of all phone rows sorted by locale
 * sort key. ContactQueryHandler keeps one Customer per contact in contacts and then triggers
 * queryExistingCustomers. That batch and each later one from loadNextPage take the next slice of
 * contacts through buildPhoneBatch, and the slice's numbers go to CustomerApi as one
 * comma-separated string. Tapping a row imports that contact's name and phone through CustomerApi.
 */
package com.dornevik.pifa.business.customer.ui;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.dornevik.pifa.business.customer.adapter.CustomerImportAdapter;
import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.model.Customer;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerImportMemberFragment extends BaseRefreshAndLoadMoreListFragment implements
        View.OnClickListener, CustomerImportAdapter.ImportClickListener {

    private static final int PAGE_SIZE = 20;

    CustomerImportAdapter adapter;
    List<Customer> adapterItems;
    /**
     * Holds only the contacts of the latest batch; buildPhoneBatch clears and refills it each
     * time.
     */
    List<Customer> pageItems;

    private ContactQueryHandler queryHandler;

    /**
     * Index into contacts where the next batch starts; it advances by PAGE_SIZE only while more
     * contacts remain.
     */
    private int pageOffset = 0;
    private boolean hasMore = true;
    /**
     * Read by finishWithResult: when true, the host activity reports RESULT_OK on leaving.
     */
    boolean hasChanged = false;

    /**
     * Every contact from the query, one per contact ID, in query sort order; batches are sliced
     * from this list.
     */
    private List<Customer> contacts;

    private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

    /**
     * The column order matters: onQueryComplete reads name, number, sort key and contact ID by
     * indexes 1 to 4.
     */
    private String[] projection = new String[]{
            ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    };

    /**
     * Load-more stays enabled only while hasMore is true; after that the loading state ends.
     */
    final void finishLoading() {
        setLoadMoreEnabled(hasMore);
        completeLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void importCustomer(Customer customer) {
        String name = customer.getName();
        String phone = customer.getPhone();
        CustomerApi.importCustomer(hostActivity, name, phone, new ImportCustomerCallback(this, customer));
    }

    private class ContactQueryHandler extends AsyncQueryHandler {

        public ContactQueryHandler(ContentResolver cr) {
            super(cr);
        }

        /**
         * Called when an asynchronous query is completed.
         *
         * @param token  the token to identify the query, passed in from
         *               {@link #startQuery}.
         * @param cookie the cookie object passed in from {@link #startQuery}.
         * @param cursor The cursor holding the results from the query.
         */
        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // An empty or missing cursor means there are no contacts, so paging stops at once and
            // loading ends without any server call.
            if (null != cursor && cursor.getCount() > 0) {
                // Keyed by contact ID; the row order from the sort clause decides which of a
                // contact's numbers counts as first.
                Map<Integer, Customer> contactIdMap = new HashMap<Integer, Customer>();
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String name = cursor.getString(1);
                    String number = cursor.getString(2);
                    String sortKey = cursor.getString(3);
                    int contactId = cursor.getInt(4);

                    // 同一联系人的多个号码只取第一个
                    if (!contactIdMap.containsKey(contactId)) {
                        Customer customer = new Customer();
                        customer.setName(name);
                        customer.setSortKey(sortKey);
                        customer.setPhone(number);

                        contactIdMap.put(contactId, customer);
                        contacts.add(customer);
                    }
                }
                cursor.close();

                // The first batch is requested only after every row is collected, because
                // buildPhoneBatch slices contacts.
                queryExistingCustomers();
            } else {
                if (null != cursor) {
                    cursor.close();
                }
                hasMore = false;
                finishLoading();
            }

            super.onQueryComplete(token, cookie, cursor);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void initData() {
        super.initData();

        // Refresh is turned off because the contacts are read once; onRefresh does nothing.
        setRefreshEnabled(false);
        showLoadingView();

        contacts = new ArrayList<Customer>();
        adapterItems = new ArrayList<Customer>();
        pageItems = new ArrayList<Customer>();

        adapter = new CustomerImportAdapter(hostActivity, this, adapterItems);
        setAdapter(adapter);

        queryHandler = new ContactQueryHandler(hostActivity.getContentResolver());
        queryContacts();
    }

    private void queryContacts() {
        // Token 0 and the null cookie come back unchanged in onQueryComplete, which does not use
        // them itself. With no selection given, every phone row on the device is read.
        queryHandler.startQuery(0,
                null,
                phoneUri,
                projection,
                null,
                null,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
    }


    public static CustomerImportMemberFragment newInstance() {
        return new CustomerImportMemberFragment();
    }


    private void queryExistingCustomers() {
        String phones = buildPhoneBatch();
        CustomerApi.queryCustomersByPhones(hostActivity, phones, new ExistingCustomersCallback(this));
    }

    @Override
    protected void onEmptyState() {
    }

    @Override
    public void loadNextPage() {
        // Each call sends the next slice of contacts, positioned by pageOffset.
        queryExistingCustomers();
    }

    public void finishWithResult() {
        // Only sets RESULT_OK; when hasChanged is false the activity result is left as it was.
        if (hasChanged) {
            hostActivity.setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onItemClick(Customer customer) {
        importCustomer(customer);
    }

    /**
     * Takes the slice from pageOffset to pageOffset + PAGE_SIZE of contacts, clipped to its size,
     * stores it in pageItems and joins the numbers with commas, e.g. "a,b,c". With 45 contacts the
     * first call takes 0–19 and moves the offset to 20. The second takes 20–39 and moves it to 40.
     * The third clips to 40–44, sets hasMore false and leaves the offset at 40. With exactly 20
     * contacts the first call already sets hasMore false, because the test uses >=.
     */
    private String buildPhoneBatch() {
        int size = contacts.size();
        int headIndex = pageOffset;
        int tailIndex = pageOffset + CustomerImportMemberFragment.PAGE_SIZE;
        // 如果超过最后一个元素，只取剩余元素
        if (tailIndex >= size) {
            hasMore = false;
            tailIndex = size;
        }

        pageItems.clear();
        pageItems.addAll(contacts.subList(headIndex, tailIndex));

        int pageSize = pageItems.size();
        String phones = "";
        for (int i = 0; i < pageSize; ++i) {
            phones += pageItems.get(i).getPhone();
            if (i < pageSize - 1) {
                phones += ",";
            }
        }

        // The offset advances only while more contacts remain, so after the last batch pageOffset
        // still points at that batch's start.
        if (hasMore) {
            pageOffset = pageOffset + CustomerImportMemberFragment.PAGE_SIZE;
        }

        return phones;
    }
}
