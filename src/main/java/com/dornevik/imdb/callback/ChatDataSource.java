/*
 * Contract for saving an item and updating rows, with outcomes reported through callbacks.
 */
package com.dornevik.imdb.callback;

import android.content.ContentValues;

public interface ChatDataSource<T> {
    void save(T t, SimpleCallback callback);
    void update(String updateId, ContentValues row, SimpleCallback<Integer> callback);
}
