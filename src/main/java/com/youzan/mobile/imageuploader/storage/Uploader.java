/*
 * Sends one form upload. doUpload gathers the key, token, request parameters and an optional CRC32
 * into RequestParams. It wraps them with the file or byte content in PostData and posts that to
 * the primary host's URI through the given UploadClient. Progress callbacks are forwarded to the
 * request's progress handler.
 */
package com.youzan.mobile.imageuploader.storage;

import com.youzan.mobile.imageuploader.UploadResult;
import com.youzan.mobile.imageuploader.http.PostData;
import com.youzan.mobile.imageuploader.http.ProgressListener;
import com.youzan.mobile.imageuploader.http.RequestParams;
import com.youzan.mobile.imageuploader.http.UploadClient;
import com.youzan.mobile.imageuploader.utils.Crc32;

import java.io.File;
import java.io.IOException;

public class Uploader {

    static UploadResult upload(UploadClient client, CacheConfig config, File file,String key,UploadToken token, UploadRequest request) {
        // Passes null bytes, so the file supplies both the body and the CRC input.
        return doUpload(null, file, key,token,request,client,config);
    }

    private static UploadResult doUpload(final byte[] bytes, File file, String key, UploadToken token, UploadRequest request,
                                          UploadClient client,CacheConfig config){
        RequestParams requestData = new RequestParams();
        PostData fileInfo = new PostData();

        if (key != null){
            requestData.put("key", key);
            // Name precedence: a non-null file's name wins, then the key, then "?" when both are
            // null.
            fileInfo.fileName = key;
        } else {
            fileInfo.fileName = "?";
        }

        if (file != null) {
            fileInfo.fileName = file.getName();
        }

        requestData.put("token", token.token);

        // set extra data
        if (request == null){
            // A null request is replaced by defaults, so params, checkCrc, mimeType and
            // progressHandler can all be read below.
            request = UploadRequest.defaultOptions();
        }
        requestData.putAll(request.params);

        // check crc
        if (request.checkCrc) {
            long value = 0;
            if (file != null){
                try {
                    // If computing the file's CRC fails, the exception is printed and 0 is sent as
                    // crc32.
                    value = Crc32.compute(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                value = Crc32.compute(bytes);
            }

            // The CRC is sent as a decimal string, e.g. 3632233996.
            requestData.put("crc32", value+"");
        }


        fileInfo.data = bytes;
        fileInfo.file = file;
        fileInfo.mimeType = request.mimeType;
        fileInfo.params = requestData;

        final UploadRequest requestRef = request;

        // Only primaryHost is used for the URL here; backupHost is not consulted.
        return client.post(key, config.primaryHost.uri.toString(), fileInfo, new ProgressListener() {
            @Override
            public void onProgress(long offset, long size) {
                requestRef.progressHandler.onProgress(offset,size);
            }
        }, null);

    }
}
