/*
 * Bundles everything an upload task needs (the files plus token, type, bucket, size limits, save
 * path and an enabled flag) into one Parcelable so it can travel to the upload service. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them. Only getters appear
 * here, so a default-constructed instance has an empty file list, null strings and zero sizes.
 */
package com.youzan.mobile.imageuploader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ServiceUploadTaskParams implements Parcelable {

    public static final Creator<ServiceUploadTaskParams> CREATOR = new Creator<ServiceUploadTaskParams>() {
        public ServiceUploadTaskParams newInstance(final Parcel source) {
            return new ServiceUploadTaskParams(source);
        }

        public ServiceUploadTaskParams[] newInstances(final int size) {
            return new ServiceUploadTaskParams[size];
        }

        public ServiceUploadTaskParams createFromParcel(final Parcel source) {
            return this.newInstance(source);
        }

        public ServiceUploadTaskParams[] newArray(final int size) {
            return this.newInstances(size);
        }
    };
    private ArrayList<UploadFile> files = new ArrayList();
    /**
     * Parcelled as a single byte, 1 for true and 0 for false, and read back as true for any
     * nonzero byte.
     */
    private boolean enabled = false;
    private String token;
    private int type;
    private String bucket;
    private int maxWidth;
    private int maxHeight;
    private String savePath;

    public ServiceUploadTaskParams() {
    }

    protected ServiceUploadTaskParams(final Parcel in) {
        this.token = in.readString();
        this.type = in.readInt();
        this.bucket = in.readString();
        this.enabled = in.readByte() != 0;
        // Rebuilds each UploadFile through its CREATOR, pairing with writeTypedList in
        // writeToParcel.
        this.files = in.createTypedArrayList(UploadFile.CREATOR);
        this.maxWidth = in.readInt();
        this.maxHeight = in.readInt();
        this.savePath = in.readString();
    }

    public List<UploadFile> getFiles() {
        return this.files;
    }

    public String getToken() {
        return this.token;
    }

    public int getType() {
        return this.type;
    }


    /**
     * Package-private, like getMaxHeight and getSavePath, so only classes in this package read the
     * limits.
     */
    int getMaxWidth() {
        return this.maxWidth;
    }

    public int describeContents() {
        return 0;
    }


    int getMaxHeight() {
        return this.maxHeight;
    }

    String getSavePath() {
        return this.savePath;
    }

    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.token);
        dest.writeInt(this.type);
        dest.writeString(this.bucket);
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeTypedList(this.files);
        dest.writeInt(this.maxWidth);
        dest.writeInt(this.maxHeight);
        dest.writeString(this.savePath);
    }
}
