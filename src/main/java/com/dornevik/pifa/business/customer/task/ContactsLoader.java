/*
 * Reads the device's phone contacts into CustomerEntity objects for the customer screens.
 * onCreateLoader gives the LoaderManager a CursorLoader over phone data rows, sorted by the
 * localized sort key. onLoadFinished hands the finished cursor to loadContacts. loadContacts walks
 * the cursor on a new thread, strips dashes and spaces from numbers, turns each sort key into the
 * entity note with PinyinConverter, and drops repeated number-and-contact pairs. The result or a
 * failure goes to the callback given by setContactLoadCallback, which must be set before the load
 * finishes or the outcome is lost.
 */
package com.dornevik.pifa.business.customer.task;

import android.content.Context;
import android.database.Cursor;
import android.database.StaleDataException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.youzan.mobile.core.utils.Logger;
import com.youzan.mobile.core.utils.PinyinConverter;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取联系人信息
 */

public class ContactsLoader implements LoaderManager.LoaderCallbacks {

    private Context context;

    /**
     * The Phone data table has one row per phone number, so a contact with several numbers appears
     * on several rows.
     */
    private Uri phoneUri = Phone.CONTENT_URI;

    /**
     * loadContacts reads columns by index: 1 name, 2 number, 3 sort key, 4 contact id, 5 has-phone
     * flag. Reordering this array changes what each index returns.
     */
    private String[] projection = {
            Phone._ID, Phone.DISPLAY_NAME,
            Phone.NUMBER, Phone.SORT_KEY_PRIMARY,
            Phone.CONTACT_ID, Phone.HAS_PHONE_NUMBER
    };

    /**
     * Null until setContactLoadCallback runs. While it is null, both results and failures are
     * silently dropped.
     */
    private ContactLoadCallback callback;

    /**
     * Turns each row's sort key into the text stored as the entity note.
     */
    private PinyinConverter pinyinConverter;

    private List<CustomerEntity> contacts;

    public ContactsLoader(Context context) {
        this.context = context;
        pinyinConverter = new PinyinConverter();
        contacts = new ArrayList<>();
    }

    /**
     * A null or empty cursor reports onLoadFailed at once on the calling thread. Otherwise the
     * rows are read on a new thread, and the callback is invoked on that worker thread, not the
     * main thread.
     */
    private void loadContacts(final Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String nickName;
                    String phone;
                    String sortKey;
                    int contactId;
                    int hasPhoneNumber;
                    // A new list for each load, so results from different loads never mix.
                    final List<CustomerEntity> loaded = new ArrayList<>();
                    try {
                        if (!cursor.isClosed()) {
                            if (cursor.moveToFirst()) {
                                int size = cursor.getCount();

                                // phone + "_" + contact id, to skip duplicate numbers of one contact
                                Map<String, String> cache = new HashMap<>();

                                for (int i = 0; i < size; i++) {
                                    // Rows are visited by absolute position, from 0 to count - 1,
                                    // in the loader's sort order.
                                    cursor.moveToPosition(i);
                                    nickName = cursor.getString(1);
                                    phone = cursor.getString(2);
                                    sortKey = cursor.getString(3);
                                    contactId = cursor.getInt(4);
                                    hasPhoneNumber = cursor.getInt(5);

                                    // On a single-number row, the cleaned number is kept only if
                                    // StringUtils.isPhoneNumber accepts it. A row that fails this
                                    // check adds nothing.
                                    if (hasPhoneNumber > 0 && hasPhoneNumber == 1) {
                                        CustomerEntity entity = new CustomerEntity();
                                        entity.setNickName(nickName);
                                        entity.setNote(pinyinConverter.convert(sortKey));
                                        // For example, "138 1234-5678" becomes "13812345678". For
                                        // contact id 42 its cache key is "13812345678_42", so a
                                        // second row with the same number and id is skipped.
                                        phone = phone.replaceAll("-", "").replaceAll(" ", "");
                                        if (StringUtils.isPhoneNumber(phone)) {
                                            entity.setPhone(phone);

                                            String key = phone + "_" + contactId;
                                            if (!cache.containsKey(key)) {
                                                cache.put(key, phone);
                                                loaded.add(entity);
                                            }
                                        }
                                    } else if (hasPhoneNumber > 1) {
                                        // query every number of this contact
                                        Cursor phoneCursor =
                                                context.getContentResolver().query(
                                                        Phone.CONTENT_URI,
                                                        null,
                                                        Phone.CONTACT_ID + "=" + contactId, null, null);

                                        // The contact's own rows are queried again. Each number
                                        // becomes an entity with the outer row's name and note,
                                        // and duplicates are skipped by the same key as above.
                                        if (phoneCursor != null && phoneCursor.moveToFirst()) {
                                            do {
                                                phone = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
                                                phone = phone.replaceAll("-", "").replaceAll(" ", "");
                                                CustomerEntity entity = new CustomerEntity();
                                                entity.setNickName(nickName);
                                                entity.setNote(pinyinConverter.convert(sortKey));
                                                entity.setPhone(phone);

                                                String key = phone + "_" + contactId;
                                                if (!cache.containsKey(key)) {
                                                    cache.put(key, phone);
                                                    loaded.add(entity);
                                                }
                                            } while (phoneCursor.moveToNext());
                                            phoneCursor.close();
                                        }
                                    }

                                }
                            }

                            // The cursor belongs to the loader and is not closed here. The
                            // callback receives a new list built by this load.

                            if (callback != null) {
                                // Rows that were skipped are left out. Apart from that, the list
                                // keeps the cursor's sort order.
                                callback.onContactsLoaded(loaded);
                            }
                        }
                    } catch (StaleDataException e) {
                        // This is raised when the cursor becomes invalid while it is being read.
                        // The partly built list is discarded and only a failure is reported.
                        Logger.error("yz-StaleDataException");
                        if (callback != null ) {
                            callback.onLoadFailed();
                        }
                    }
                }
            }).start();
        } else {
            // Zero contacts are reported as a failure, not as an empty list.
            if (callback != null) {
                callback.onLoadFailed();
            }
        }
    }

    /**
     * Forwards the finished cursor to loadContacts with no further work.
     */
    public void onCursorLoaded(Loader<Cursor> cursorLoader, Cursor cursor) {
        loadContacts(cursor);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Sorts ascending by the primary sort key using the device locale's collation, so the list
        // follows local alphabetical order.
        return new CursorLoader(context, phoneUri, projection, null, null,
                Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The callbacks are declared with raw types, so the loader's data arrives as Object and is
        // cast back to Cursor.
        onCursorLoaded(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }


    /**
     * Replaces any earlier callback. The worker thread reads this field when it delivers, so the
     * latest value set wins.
     */
    public void setContactLoadCallback(ContactLoadCallback callback) {
        this.callback = callback;
    }
}
