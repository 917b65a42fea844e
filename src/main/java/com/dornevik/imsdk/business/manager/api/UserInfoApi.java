/*
 * Builds a SimpleCallback<Integer> that forwards onComplete and onResult to the given callback
 * when it is non-null; onData only runs the base SimpleCallback implementation and is not passed
 * on.
 */
package com.dornevik.imsdk.business.manager.api;

import com.dornevik.imdb.callback.SimpleCallback;
import com.dornevik.imdb.model.error.ResultModel;

public class UserInfoApi {

    private SimpleCallback<Integer> getDBDataCallback(final SimpleCallback<Integer> callback) {
        return new SimpleCallback<Integer>() {
            @Override
            public void onData(Integer data) {
                super.onData(data);
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onResult(ResultModel error) {
                if (callback != null) {
                    callback.onResult(error);
                }
            }
        };
    }

}
