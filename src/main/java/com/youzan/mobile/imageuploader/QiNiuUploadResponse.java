/*
 * Holds one upload result parsed from a JSON reply with keys msg, code and data, plus an index
 * giving the result's position, and can be passed between components as a Parcelable. Gson fills
 * the annotated fields, while index has no JSON key and is set through setIndex. Ordering via
 * compareTo follows index only, so a list of responses sorted with Collections.sort comes back in
 * index order. The nested DataEntity holds the payload of data and is parcelled inside its parent.
 */
package com.youzan.mobile.imageuploader;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class QiNiuUploadResponse implements Parcelable, Comparable {

    /**
     * Not in the JSON; only setIndex and the parcel constructor assign it, and it alone drives
     * comparison.
     */
    int index;
    @SerializedName("msg")
    private String msg;
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private DataEntity data;
    /**
     * createFromParcel and newArray delegate to newInstance and newInstances, which call the
     * protected parcel constructor and allocate the array.
     */
    public static final Creator<QiNiuUploadResponse> CREATOR = new Creator<QiNiuUploadResponse>() {
        public QiNiuUploadResponse newInstance(final Parcel src) {
            return new QiNiuUploadResponse(src);
        }

        public QiNiuUploadResponse[] newInstances(final int size) {
            return new QiNiuUploadResponse[size];
        }

        public QiNiuUploadResponse createFromParcel(final Parcel src) {
            return this.newInstance(src);
        }

        public QiNiuUploadResponse[] newArray(final int size) {
            return this.newInstances(size);
        }
    };

    /**
     * Reads index, data, msg, code in exactly the order writeToParcel writes them; any change must
     * be made in both places.
     */
    protected QiNiuUploadResponse(final Parcel parcel) {
        this.index = parcel.readInt();
        this.data = parcel.readParcelable(DataEntity.class.getClassLoader());
        this.msg = parcel.readString();
        this.code = parcel.readInt();
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Returns the plain difference of the indexes, e.g. 2 against 5 gives -3, so the sign orders
     * responses ascending by index.
     */
    public int compareIndex(@NonNull final QiNiuUploadResponse another) {
        return this.getIndex() - another.getIndex();
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    /**
     * May be null when the reply had no data key or a null data value.
     */
    public DataEntity getData() {
        return this.data;
    }

    /**
     * Accepts only another QiNiuUploadResponse; any other object makes the cast throw
     * ClassCastException.
     */
    public int compareTo(@NonNull final Object o) {
        return this.compareIndex((QiNiuUploadResponse) o);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.index);
        // data is written as a nested Parcelable with flags passed through, and read back with
        // DataEntity's class loader.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.msg);
        dest.writeInt(this.code);
    }


    /**
     * Payload of the data key; each field's JSON name is in its annotation, and only getFullUrl is
     * exposed, returning the attachment_full_url value.
     */
    public static class DataEntity implements Parcelable {

        @SerializedName("width")
        private int width;
        @SerializedName("attachment_file")
        private String attachmentFile;
        @SerializedName("category_id")
        private int categoryId;
        @SerializedName("media_expire_time")
        private String mediaExpireTime;
        @SerializedName("is_delete")
        private String isDelete;
        @SerializedName("media_type")
        private String mediaType;
        @SerializedName("source")
        private int source;
        @SerializedName("meta")
        private String meta;
        @SerializedName("height")
        private int height;
        @SerializedName("bucket")
        private String bucket;
        @SerializedName("thumb_file")
        private String thumbFile;
        @SerializedName("attachment_size")
        private String attachmentSize;
        @SerializedName("attachment_url")
        private String attachmentUrl;
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("attachment_full_url")
        private String fullUrl;
        @SerializedName("thumb_url")
        private String thumbUrl;
        @SerializedName("attachment_title")
        private String attachmentTitle;
        @SerializedName("file_ext")
        private String fileExt;
        @SerializedName("media_id")
        private String mediaId;
        @SerializedName("kdt_id")
        private String kdtId;
        @SerializedName("attachment_id")
        private String attachmentId;

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            public DataEntity newInstance(final Parcel src) {
                return new DataEntity(src);
            }

            public DataEntity[] newInstances(final int size) {
                return new DataEntity[size];
            }

            public DataEntity createFromParcel(final Parcel src) {
                return this.newInstance(src);
            }

            public DataEntity[] newArray(final int size) {
                return this.newInstances(size);
            }
        };

        public DataEntity() {
        }

        /**
         * Reads the 21 fields in a fixed order that differs from declaration order; writeToParcel
         * uses the same order, and the two lists must stay aligned item for item, since one
         * shifted String or int read misreads every later field.
         */
        protected DataEntity(final Parcel parcel) {
            this.fullUrl = parcel.readString();
            this.thumbFile = parcel.readString();
            this.mediaType = parcel.readString();
            this.attachmentUrl = parcel.readString();
            this.attachmentId = parcel.readString();
            this.width = parcel.readInt();
            this.bucket = parcel.readString();
            this.thumbUrl = parcel.readString();
            this.mediaId = parcel.readString();
            this.categoryId = parcel.readInt();
            this.isDelete = parcel.readString();
            this.meta = parcel.readString();
            this.fileExt = parcel.readString();
            this.attachmentTitle = parcel.readString();
            this.attachmentFile = parcel.readString();
            this.height = parcel.readInt();
            this.source = parcel.readInt();
            this.attachmentSize = parcel.readString();
            this.mediaExpireTime = parcel.readString();
            this.kdtId = parcel.readString();
            this.createTime = parcel.readString();
        }


        public String getFullUrl() {
            return fullUrl;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The ints width, categoryId, height and source sit among the strings at the same
         * positions the parcel constructor reads them.
         */
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(this.fullUrl);
            dest.writeString(this.thumbFile);
            dest.writeString(this.mediaType);
            dest.writeString(this.attachmentUrl);
            dest.writeString(this.attachmentId);
            dest.writeInt(this.width);
            dest.writeString(this.bucket);
            dest.writeString(this.thumbUrl);
            dest.writeString(this.mediaId);
            dest.writeInt(this.categoryId);
            dest.writeString(this.isDelete);
            dest.writeString(this.meta);
            dest.writeString(this.fileExt);
            dest.writeString(this.attachmentTitle);
            dest.writeString(this.attachmentFile);
            dest.writeInt(this.height);
            dest.writeInt(this.source);
            dest.writeString(this.attachmentSize);
            dest.writeString(this.mediaExpireTime);
            dest.writeString(this.kdtId);
            dest.writeString(this.createTime);
        }

    }
}
