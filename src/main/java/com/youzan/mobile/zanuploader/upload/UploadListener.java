/*
 * Callback contract for an upload job: a failure code, byte progress against the total, each
 * finished file, and the list of all responses.
 */
package com.youzan.mobile.zanuploader.upload;

import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;

import java.io.Serializable;
import java.util.ArrayList;

public interface UploadListener extends Serializable {

    void onFailure(int errorCode);

    void onProgress(long progressedSize, long totalSize);

    void onFileUploaded(QiNiuUploadResponse response);

    void onAllUploaded(ArrayList<QiNiuUploadResponse> responses);
}
