/*
 * Contract for handing out callback ids, registering callbacks under them and posting completion
 * or error results.
 */
package com.dornevik.imdb.dispatch;

import com.dornevik.imdb.callback.SimpleCallback;
import com.dornevik.imdb.model.error.ResultModel;

public interface ResultDispatcher {
    int nextId();
    void notifyComplete(int id);
    void registerCallback(int id, SimpleCallback result);
    void notifyResult(int id, ResultModel data);
}
