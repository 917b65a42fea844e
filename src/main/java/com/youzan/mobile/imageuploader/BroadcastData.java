/*
 * Carries one upload progress report from UploadService to receivers as an Intent extra. A sender
 * builds it with the chained setters, then toIntent wraps it under the key "broadcastData" with
 * the action from UploadService.getResultAction. The receiver gets it back through CREATOR, which
 * rebuilds the fields in the order writeToParcel wrote them.
 */
package com.youzan.mobile.imageuploader;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BroadcastData implements Parcelable {

    public static final Creator<BroadcastData> CREATOR = new Creator<BroadcastData>() {
        public BroadcastData newInstance(final Parcel source) {
            return new BroadcastData(source);
        }

        public BroadcastData[] newInstances(final int size) {
            return new BroadcastData[size];
        }

        public BroadcastData createFromParcel(final Parcel source) {
            return this.newInstance(source);
        }

        public BroadcastData[] newArray(final int size) {
            return this.newInstances(size);
        }
    };
    private QiNiuUploadResponse response;
    /**
     * Starts as an empty list so the parcel constructor can fill it in place with readStringList.
     */
    private ArrayList<String> urls = new ArrayList();
    private UploadInfo uploadInfo;
    private BroadcastData.UploadStatus status;

    public BroadcastData() {
    }

    private BroadcastData(final Parcel data) {
        // The status travels as its enum ordinal, so inserting or reordering UploadStatus
        // constants changes what a parcelled ordinal decodes to.
        this.status = BroadcastData.UploadStatus.values()[data.readInt()];
        this.uploadInfo = data.readParcelable(UploadInfo.class.getClassLoader());
        this.response = data.readParcelable(QiNiuUploadResponse.class.getClassLoader());
        data.readStringList(this.urls);
    }

    public Intent toIntent() {
        Intent intent = new Intent(UploadService.getResultAction());
        intent.putExtra("broadcastData", this);
        return intent;
    }

    public BroadcastData setStatus(final BroadcastData.UploadStatus status) {
        this.status = status;
        return this;
    }

    public BroadcastData setResponse(final QiNiuUploadResponse response) {
        this.response = response;
        return this;
    }

    public BroadcastData setUploadInfo(final UploadInfo uploadInfo) {
        this.uploadInfo = uploadInfo;
        return this;
    }

    public BroadcastData setUrls(final ArrayList<String> urls) {
        this.urls = urls;
        return this;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel dest, final int flags) {
        // Requires status to be set, since ordinal() is called on it; the write order status,
        // uploadInfo, response, urls must match the parcel constructor.
        dest.writeInt(this.status.ordinal());
        dest.writeParcelable(this.uploadInfo, flags);
        dest.writeParcelable(this.response, flags);
        dest.writeStringList(this.urls);
    }

    public static enum UploadStatus {
        IN_PROGRESS,
        ERROR,
        COMPLETED,
        ALL_COMPLETED,
        CANCELLED;

        private UploadStatus() {
        }
    }
}
