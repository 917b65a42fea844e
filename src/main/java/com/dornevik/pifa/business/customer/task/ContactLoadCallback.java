/*
 * Callback contract through which a contacts load reports either the built customer list or a
 * failure.
 */
package com.dornevik.pifa.business.customer.task;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;

import java.util.List;

/**
 * 联系人读取回调
 */

public interface ContactLoadCallback {

    void onContactsLoaded(List<CustomerEntity> contacts);

    void onLoadFailed();

}
