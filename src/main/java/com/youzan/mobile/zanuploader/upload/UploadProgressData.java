/*
 * Parcelable snapshot of upload progress: byte totals, elapsed time and file counts. Its only
 * constructor takes a Parcel, so every instance is read back from one, with fields in the order
 * writeToParcel writes them.
 */
package com.youzan.mobile.zanuploader.upload;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadProgressData implements Parcelable {
    private long totalBytes;
    private long uploadedBytes;
    private long elapsedMillis;
    private int completedFiles;
    private int totalFiles;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(totalBytes);
        parcel.writeLong(uploadedBytes);
        parcel.writeLong(elapsedMillis);
        parcel.writeInt(completedFiles);
        parcel.writeInt(totalFiles);
    }

    /**
     * The byte counts and elapsed millis come first as longs, then the two file counts as ints;
     * reordering either side breaks the other.
     */
    protected UploadProgressData(Parcel in) {
        totalBytes = in.readLong();
        uploadedBytes = in.readLong();
        elapsedMillis = in.readLong();
        completedFiles = in.readInt();
        totalFiles = in.readInt();
    }

    public static final Creator<UploadProgressData> CREATOR = new Creator<UploadProgressData>() {
        @Override
        public UploadProgressData createFromParcel(Parcel in) {
            return new UploadProgressData(in);
        }

        @Override
        public UploadProgressData[] newArray(int size) {
            return new UploadProgressData[size];
        }
    };
}
