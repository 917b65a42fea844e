/*
 * Describes one file to upload: its local path, MIME type and tag, whether it goes up alone, and
 * the remote key set after upload. Instances come from UploadFileBuilder, either from a path
 * string or as a copy of an existing file through toBuilder, and they travel between components as
 * Parcels. Equality and hashing use only mimeType, path and tag, so two files with the same path,
 * type and tag but different keys compare equal.
 */
package com.youzan.mobile.zanuploader.upload;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadFile implements Parcelable {
    private String key;
    private String remoteKey;
    private String mimeType;
    private String path;
    private String localPath;
    private String tag;
    private boolean singleUpload;

    /**
     * Reads in writeToParcel's order. remoteKey is not in the stream, so it is null after
     * unparcelling.
     */
    protected UploadFile(Parcel in) {
        key = in.readString();
        mimeType = in.readString();
        path = in.readString();
        localPath = in.readString();
        tag = in.readString();
        singleUpload = in.readByte() != 0;
    }

    /**
     * localPath and remoteKey are not taken from the builder, so toFile needs setLocalPath to be
     * called first.
     */
    public UploadFile(UploadFileBuilder uploadFileBuilder) {
        key = uploadFileBuilder.key;
        mimeType = uploadFileBuilder.mimeType;
        path = uploadFileBuilder.path;
        tag = uploadFileBuilder.tag;
        singleUpload = uploadFileBuilder.singleUpload;
    }

    /**
     * Uses the builder defaults: empty key and tag, type "application/octet-stream", and not a
     * single upload.
     */
    public static UploadFile fromPath(String path) {
        UploadFileBuilder builder = new UploadFileBuilder(path);
        return builder.build();
    }

    public static ArrayList<UploadFile> fromPaths(List<String> paths) {
        ArrayList<UploadFile> files = new ArrayList<>();
        int size = paths.size();
        // Keeps the input order, one UploadFile per path.
        for (int i = 0; i < size; ++i) {
            files.add(fromPath(paths.get(i)));
        }
        return files;
    }

    public UploadFileBuilder toBuilder() {
        return new UploadFileBuilder(this);
    }

    public String getPath() {
        return path;
    }

    void setRemoteKey(String hash) {
        remoteKey = hash;
    }

    public String getRemoteKey() {
        return remoteKey;
    }

    public void setLocalPath(String key) {
        localPath = key;
    }

    /**
     * Builds the File from localPath, while getFileSize reads path.
     */
    public File toFile() {
        return new File(localPath);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public static final Parcelable.Creator<UploadFile> CREATOR = new Parcelable.Creator<UploadFile>() {
        @Override
        public UploadFile createFromParcel(Parcel in) {
            return new UploadFile(in);
        }

        @Override
        public UploadFile[] newArray(int size) {
            return new UploadFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(key);
        parcel.writeString(mimeType);
        parcel.writeString(path);
        parcel.writeString(localPath);
        parcel.writeString(tag);
        parcel.writeByte((byte) (singleUpload ? 1 : 0));
    }

    public boolean isSingleUpload() {
        return singleUpload;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UploadFile that = (UploadFile) o;

        // key, localPath, remoteKey and singleUpload are ignored here, matching hashCode below.
        if (mimeType != null ? !mimeType.equals(that.mimeType) : that.mimeType != null)
            return false;
        if (path != null ? !path.equals(that.path) : that.path != null)
            return false;
        return tag != null ? tag.equals(that.tag) : that.tag == null;

    }

    public String getTag() {
        return tag;
    }

    long getFileSize() {
        File file = new File(path);
        // A missing file counts as 0 bytes rather than failing.
        return file.exists() ? file.length() : 0;
    }

    @Override
    public int hashCode() {
        int result = mimeType != null ? mimeType.hashCode() : 0;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }


    public static class UploadFileBuilder {

        private String key = "";
        private String mimeType = "application/octet-stream";
        private String path;
        private boolean singleUpload;
        private String tag = "";

        /**
         * Copies the builder's fields, so toBuilder().build() reproduces the file except for
         * localPath and remoteKey.
         */
        private UploadFileBuilder(UploadFile uploadFile) {
            key = uploadFile.key;
            mimeType = uploadFile.mimeType;
            path = uploadFile.path;
            singleUpload = uploadFile.singleUpload;
            tag = uploadFile.tag;
        }

        public UploadFileBuilder(String path) {
            this.path = Uri.parse(path).getPath();
            singleUpload = false;
        }

        public UploadFileBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public UploadFileBuilder setSingleUpload(boolean singleUpload) {
            this.singleUpload = singleUpload;
            return this;
        }

        public UploadFile build() {
            return new UploadFile(this);
        }

    }
}
