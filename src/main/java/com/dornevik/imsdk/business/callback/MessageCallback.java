/*
 * Base error callback; CallbackDispatcher calls onError with the error built for code 2003.
 */
package com.dornevik.imsdk.business.callback;

import com.dornevik.imdb.model.error.ResultModel;

public interface MessageCallback {

    void onError(ResultModel error);

}
