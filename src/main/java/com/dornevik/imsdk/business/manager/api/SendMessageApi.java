/*
 * Stores a chat message in ChatRepository and reports through a SimpleCallback. A null message is
 * reported later on the main thread with error 2003 through CallbackDispatcher. With persistence
 * on, the repository's onResult, onData and onComplete calls are passed to the caller's callback
 * when it is non-null; with persistence off, onResult gets error 3004 at once on the calling
 * thread.
 */
package com.dornevik.imsdk.business.manager.api;

import com.dornevik.imdb.callback.SimpleCallback;
import com.dornevik.imdb.db.ChatRepository;
import com.dornevik.imdb.error.ErrorResultFactory;
import com.dornevik.imdb.model.ChatMessageModel;
import com.dornevik.imdb.model.error.ResultModel;
import com.dornevik.imsdk.business.manager.CallbackDispatcher;
import com.dornevik.imsdk.util.ImSdkConfig;

public class SendMessageApi {

    public void sendMessage(ChatMessageModel data, final SimpleCallback callback) {
        if (data == null) {
            CallbackDispatcher.getInstance().dispatchCallback(callback);
            return;
        }

        if (ImSdkConfig.persistEnabled) {
            // Wrapping lets the repository call back safely even when the caller passed no
            // callback.
            SimpleCallback dbCallback = new SimpleCallback() {
                @Override
                public void onResult(ResultModel error) {
                    if (callback != null) {
                        callback.onResult(error);
                    }
                }

                @Override
                public void onData(Object data) {
                    if (callback != null) {
                        callback.onData(data);
                    }
                }

                @Override
                public void onComplete() {
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            };
            ChatRepository.getInstance().save(data, dbCallback);
        } else {
            if (callback != null) {
                callback.onResult(ErrorResultFactory.buildErrorResult(3004));
            }
        }
    }

}
