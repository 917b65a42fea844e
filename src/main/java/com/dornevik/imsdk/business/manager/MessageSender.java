/*
 * Contract for sending one chat message with its message id and upload parameters, reporting
 * through a FullCallback, the only parameter not marked @NonNull.
 */
package com.dornevik.imsdk.business.manager;

import android.support.annotation.NonNull;

import com.dornevik.imdb.model.ChatMessageModel;
import com.dornevik.imsdk.business.callback.FullCallback;
import com.dornevik.imsdk.model2.UploadParams;

public interface MessageSender {

    void send(@NonNull ChatMessageModel message,
              @NonNull String messageId,
              @NonNull UploadParams params,
              FullCallback callback);

}
