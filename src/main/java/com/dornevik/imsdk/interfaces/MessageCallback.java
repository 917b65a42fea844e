/*
 * Callback told either that start succeeded or given a ResultModel error.
 */
package com.dornevik.imsdk.interfaces;

import com.dornevik.imdb.model.error.ResultModel;

public interface MessageCallback {
    void onStarted();

    void onMessage(ResultModel result);
}
