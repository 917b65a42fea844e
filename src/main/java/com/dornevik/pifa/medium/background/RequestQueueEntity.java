/*
 * Describes one queued HTTP POST: host and path, form parameters, retry and error state,
 * thumbnails for display, and flags. Gson stores it in SharedPrefsCache through the serialized
 * names. Parcelable lets it travel in intents such as BgRequestService's result broadcast.
 * buildRequest turns it into an OkHttp form POST with the access token added. Equality uses only
 * queueItemId, which lets removeAll in SharedPrefsCache match freshly parsed copies.
 */
package com.dornevik.pifa.medium.background;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.Request;

public class RequestQueueEntity implements Parcelable {

    /**
     * Form fields sent in the POST body. The no-arg constructor does not create this map, so it
     * has to be set before buildRequest or writeToParcel.
     */
    @SerializedName("request_params")
    Map<String, String> requestParams;

    /**
     * Number of failures so far; each outcome method that moves the entity out of the pending list
     * raises it, and retryCurrent uses it to choose between the failed and error lists.
     */
    @SerializedName("retry_time")
    int retryTime;
    @SerializedName("error_code")
    int errorCode;
    @SerializedName("error_msg")
    String errorMsg;
    @SerializedName("request_host")
    String requestHost;
    @SerializedName("request_path")
    String requestPath;
    @SerializedName("extra_data")
    Map<String, String> extraData;
    /**
     * A random UUID from the no-arg constructor; equals compares only this field.
     */
    @SerializedName("queue_item_id")
    String queueItemId;
    @SerializedName("thumbnails")
    List<String> thumbnails;
    @SerializedName("request_key")
    String requestKey;
    /**
     * When true, finishWithError and markOfflineFailure discard the entity instead of saving it to
     * the error list.
     */
    @SerializedName("drop_if_error")
    boolean dropIfError;

    /**
     * Starts with empty extras and thumbnails and the drop flag off, and gives each new entity a
     * fresh id.
     */
    public RequestQueueEntity() {
        extraData = new HashMap<>();
        this.thumbnails = new ArrayList<>();
        this.dropIfError = false;
        queueItemId = UUID.randomUUID().toString();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each map is written as a size
     * followed by key/value pairs, so changing one side without the other corrupts every later
     * field.
     */
    protected RequestQueueEntity(Parcel in) {
        int requestParamsSize = in.readInt();
        requestParams = new HashMap<>(requestParamsSize);
        for (int i = 0; i < requestParamsSize; i++) {
            String key = in.readString();
            String value = in.readString();
            requestParams.put(key, value);
        }
        retryTime = in.readInt();
        errorCode = in.readInt();
        errorMsg = in.readString();
        queueItemId = in.readString();
        requestHost = in.readString();
        requestPath = in.readString();

        int extraDataSize = in.readInt();
        extraData = new HashMap<>(extraDataSize);
        for (int i = 0; i < extraDataSize; i++) {
            String key = in.readString();
            String value = in.readString();
            extraData.put(key, value);
        }
        this.thumbnails = in.createStringArrayList();
        requestKey = in.readString();
        dropIfError = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // requestParams and extraData must not be null here, because their sizes are written
        // first.
        dest.writeInt(requestParams.size());
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeInt(retryTime);
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
        dest.writeString(queueItemId);
        dest.writeString(requestHost);
        dest.writeString(requestPath);
        dest.writeInt(extraData.size());
        for (Map.Entry<String, String> entry : extraData.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeStringList(this.thumbnails);
        dest.writeString(requestKey);
        dest.writeByte((byte) (dropIfError ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createEntity and createArray only back the two Parcelable factory methods.
     */
    public static final Creator<RequestQueueEntity> CREATOR = new Creator<RequestQueueEntity>() {
        public RequestQueueEntity createEntity(Parcel in) {
            return new RequestQueueEntity(in);
        }

        public RequestQueueEntity[] createArray(int size) {
            return new RequestQueueEntity[size];
        }

        @Override
        public RequestQueueEntity createFromParcel(Parcel in) {
            return createEntity(in);
        }

        @Override
        public RequestQueueEntity[] newArray(int size) {
            return createArray(size);
        }
    };

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    /**
     * The URL is host and path joined as they are, with no separator added, and builder.url throws
     * on an invalid result. The token is added after the stored params.
     */
    Request buildRequest(String token) {

        Request.Builder builder = new Request.Builder();
        builder.url(requestHost + requestPath);
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            bodyBuilder.add(entry.getKey(), entry.getValue());
        }
        bodyBuilder.add("access_token", token);
        builder.post(bodyBuilder.build());

        return builder.build();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getQueueItemId() {
        return queueItemId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RequestQueueEntity that = (RequestQueueEntity) o;

        // Two entities with null ids are equal; every other field is ignored.
        if (queueItemId != null ? !queueItemId.equals(that.queueItemId) : that.queueItemId != null)
            return false;

        return true;
    }

    public Map<String, String> getExtraData() {
        return extraData;
    }

    public String getRequestPath() {
        return requestPath;
    }

    public String getRequestKey() {
        return requestKey;
    }
}
