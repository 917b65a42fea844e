/*
 * Adds failure reports: MediaMessageUploader passes upload and request errors to onFailure, and
 * passes the uploaded file's URL to onFailureMessage.
 */
package com.dornevik.imsdk.business.callback;

import com.dornevik.imdb.model.error.ResultModel;

public abstract class FullCallback extends ChatMessageCallback {

    public abstract void onFailure(ResultModel error);

    public abstract void onFailureMessage(String content);

}
