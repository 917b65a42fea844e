/*
 * Callback base with empty hooks, so subclasses override only the outcomes they need.
 */
package com.dornevik.imdb.callback;

import com.dornevik.imdb.model.error.ResultModel;

public class SimpleCallback<T> {
    public void onComplete() {}
    public void onResult(ResultModel error) {}
    public void onData(T data){}
}
