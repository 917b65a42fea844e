/*
 * Sends a media message in two stages: the local file is prepared and uploaded, then a type 4
 * request carrying the uploaded URL goes to ImSdk. sendMedia checks the input and builds a
 * JsonResultCallback that relays the request id, server reply and errors to the caller's
 * FullCallback. uploadMedia generates the request id and reports it before it checks the prepared
 * file, so the message already carries an id when a failure is reported. When
 * ImSdkConfig.persistEnabled is set, the message is first saved whole and later status updates are
 * written to the row keyed by its msgReqId.
 */
package com.dornevik.imsdk.business.manager.api;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dornevik.imdb.callback.SimpleCallback;
import com.dornevik.imdb.db.ChatRepository;
import com.dornevik.imdb.model.ChatMessageModel;
import com.dornevik.imdb.model.error.ResultModel;
import com.dornevik.imsdk.ImSdk;
import com.dornevik.imsdk.business.callback.FullCallback;
import com.dornevik.imsdk.business.manager.CallbackDispatcher;
import com.dornevik.imsdk.error.ErrorMessages;
import com.dornevik.imsdk.interfaces.JsonResultCallback;
import com.dornevik.imsdk.model.RequestIdGenerator;
import com.dornevik.imsdk.model2.MessageRequest;
import com.dornevik.imsdk.model2.UploadParams;
import com.dornevik.imsdk.util.ImSdkConfig;
import com.dornevik.imsdk.util.ImageUtils;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.upload.UploadConfig;
import com.youzan.mobile.zanuploader.upload.UploadJob;
import com.youzan.mobile.zanuploader.upload.UploadListener;
import com.youzan.mobile.zanuploader.upload.Uploader;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class MediaMessageUploader {

    /**
     * Created lazily the first time a request id is assigned with persistence on, then reused.
     */
    private SendMessageApi messageApi;

    /**
     * Images are compressed to a 2000 KB cap and 1600x1600 bounds. Each call writes its output to
     * its own cache file. GIFs are copied out of the assets. Any other
     * type gives null.
     */
    private String resolveMediaPath(String mediaType, String originalUri, Context context) {
        String filePath = originalUri;

        switch (mediaType) {
            case "image":
                // The quality drop only applies when the source file is at least 2000 KB; on any
                // failure compressImage returns an empty string, which the file check in
                // uploadMedia rejects.
                filePath = ImageUtils.compressImage(Uri.parse(originalUri).toString(),
                        context.getCacheDir() + File.separator + "image_" + UUID.randomUUID() + ".jpg",
                        2000,
                        1600,
                        1600);
                break;
            case "voice":
                // voice keeps its original path
                break;
            case "gif":
                // Every GIF is written to the same big_emojicon.gif cache file, so each send
                // replaces the previous copy.
                filePath = ImageUtils.copyEmojiconAsset(context,
                        originalUri, context.getCacheDir()
                                + File.separator + "big_emojicon.gif");
                break;
            default:
                filePath = null;
                break;
        }

        return filePath;
    }

    /**
     * Updates only msg_id and msg_status_code of the row whose request id is message.msgReqId, so
     * that row must already exist from the save in onRequestIdAssigned.
     */
    private void saveMessageStatus(ChatMessageModel message) {
        ContentValues values = new ContentValues();
        values.put("msg_id", message.msgId);
        values.put("msg_status_code", message.msgStatusCode);
        ChatRepository.getInstance().update(message.msgReqId, values, null);
    }

    //上传图片等媒体文件并发送消息
    private void uploadMedia(ChatMessageModel msg,
                              String messageId,
                              UploadParams params,
                              Context context,
                              final FullCallback callback,
                              JsonResultCallback innerCallback) {
        // localPath is set on the caller's message object itself, so it stays there after the
        // call.
        msg.localPath = resolveMediaPath(msg.msgType, msg.content, context);
        final String requestId = RequestIdGenerator.generate();

        // The id is reported before the file check, so even a failed preparation leaves the
        // message with a msgReqId and status -2, persisted when enabled.
        if (innerCallback != null) {
            innerCallback.onRequestIdAssigned(requestId);
            innerCallback.shouldNotifyId = false;
        }

        final ChatMessageModel message = msg;
        final String uniqueMessageId = messageId;

        // A null path comes from an unsupported message type and an empty one from a failed
        // compression; neither names a file, so both end here without an upload.
        if (msg.localPath == null || !new File(msg.localPath).isFile()) {
            // The media file could not be prepared. The failure is reported with code 2102.
            ResultModel error = new ResultModel();
            error.code = 2102;
            error.message = ErrorMessages.MessageTable.messages.get(error.code);
            if (callback != null) {
                callback.onFailure(error);
            }
            return;
        }

        // The upload runs on the app's uploader (zanuploader): the fourth setting is the session
        // token, for which the upload host hands out an upload token. The config's "token" is the
        // uploader's working folder (its response cache), as the app's own uploader sets it.
        UploadConfig config = new UploadConfig.Builder().setToken(context.getCacheDir().getPath()).build();
        UploadJob uploadJob = new UploadJob.UploadJobBuilder()
                .addFilePaths(msg.localPath)
                .setToken(params.fourthConfigValue)
                .build();
        // Success and failure arrive through this listener, and only onFailure and onFileUploaded
        // act.
        Uploader.create(config).upload(uploadJob, new UploadListener() {
            @Override
            public void onFailure(int errorCode) {
                // The uploader reports a failed upload here with a negative error code.
                if (errorCode < 0) {
                    ResultModel error = new ResultModel();
                    error.code = errorCode;
                    error.message = ErrorMessages.MessageTable.messages.get(2102);
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                    // The status is set after the caller is told, and is written to the database
                    // only when persistence is on.
                    message.msgStatusCode = -2;
                    if (ImSdkConfig.persistEnabled) {
                        saveMessageStatus(message);
                    }
                }
            }

            @Override
            public void onProgress(long progressedSize, long totalSize) {
            }

            @Override
            public void onFileUploaded(QiNiuUploadResponse response) {
                String imgUrl = response.data.attachmentFullUrl;

                // The same requestId already stored in msgReqId is sent as msg_req_id, and
                // innerCallback finishes the flow through its onSuccess or onError.
                MessageRequest request = new MessageRequest(4, uniqueMessageId);
                request.putParam("msg_type", message.msgType);
                request.putParam("conversation_id", message.conversationId);
                request.putParam("source", "app");
                request.putParam("content", imgUrl);
                request.putParam("msg_req_id", requestId);
                ImSdk.getInstance().sendRequest(request, innerCallback, requestId);

                if (callback != null) {
                    // The caller receives the uploaded URL here after the send request has been
                    // issued.
                    callback.onFailureMessage(imgUrl);
                }
            }

            @Override
            public void onAllUploaded(ArrayList<QiNiuUploadResponse> responses) {
            }
        });
    }

    public void sendMedia(ChatMessageModel message, String messageId, UploadParams params,
                          Context context, final FullCallback callback) {
        final ChatMessageModel msg = message;

        // Rejected input reaches callback.onError with error 2003 later on the main thread, never
        // onFailure; context is not checked.
        if (message == null || TextUtils.isEmpty(messageId) || params == null) {
            CallbackDispatcher.getInstance().dispatchMessageCallback(callback);
            return;
        }

        JsonResultCallback resultCallback = new JsonResultCallback<ChatMessageModel>() {
            @Override
            public void onError(final ResultModel error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
                msg.msgStatusCode = -2;
                if (ImSdkConfig.persistEnabled) {
                    saveMessageStatus(msg);
                }
            }

            @Override
            public void onRequestIdAssigned(String requestId) {
                if (callback != null) {
                    callback.onIdReceived(requestId);
                }
                msg.msgReqId = requestId;
                msg.msgStatusCode = -2;
                if (ImSdkConfig.persistEnabled) {
                    if (messageApi == null) {
                        messageApi = new SendMessageApi();
                    }
                    messageApi.sendMessage(msg, new SimpleCallback<>());
                }
            }

            @Override
            public void onSuccess(ChatMessageModel data) {
                data.msgStatusCode = 1;
                data.msgReqId = msg.msgReqId;
                if (callback != null) {
                    callback.onSuccess(data);
                }
                if (ImSdkConfig.persistEnabled) {
                    saveMessageStatus(data);
                }
            }
        };

        uploadMedia(message, messageId, params, context, callback, resultCallback);
    }
}
