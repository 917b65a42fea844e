/*
 * Describes one local file queued for upload: the source file, an optional compressed copy, a key,
 * MIME type, size, state flags and ordered string extras. The path constructor checks that the
 * file exists and is not a directory. The parcel constructor restores a copy sent through a
 * Parcel, reading fields in the order writeToParcel writes them.
 */
package com.youzan.mobile.imageuploader;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.youzan.mobile.imageuploader.util.Strings;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

public class UploadFile implements Parcelable {
    private String key;
    private String mimeType;
    private File file;
    private File compressedFile;
    private boolean compressed;
    private boolean cropped;
    private boolean finished;
    private int width;
    private int height;

    /**
     * LinkedHashMap keeps extras in insertion order, and the map is parcelled whole with
     * writeSerializable.
     */
    private LinkedHashMap<String, String> extras = new LinkedHashMap<>();

    public static final Creator<UploadFile> CREATOR = new Creator<UploadFile>() {
        public UploadFile newInstance(final Parcel source) {
            return new UploadFile(source);
        }

        public UploadFile[] newInstances(final int size) {
            return new UploadFile[size];
        }

        public UploadFile createFromParcel(final Parcel source) {
            return this.newInstance(source);
        }

        public UploadFile[] newArray(final int size) {
            return this.newInstances(size);
        }
    };

    private UploadFile(final Parcel source) {
        this.key = source.readString();
        this.mimeType = source.readString();
        this.compressed = source.readByte() != 0;
        this.cropped = source.readByte() != 0;
        this.finished = source.readByte() != 0;
        this.width = source.readInt();
        this.height = source.readInt();
        // writeToParcel always writes the absolute path of file at this position, which this line
        // turns back into a File.
        this.file = new File(source.readString());

        // An empty string marks that no compressed file was set, so compressedFile stays null in
        // that case.
        final String path = source.readString();
        if (path.length() > 0) {
            this.compressedFile = new File(path);
        }

        this.extras = (LinkedHashMap) source.readSerializable();
    }

    public UploadFile(final String filePath) throws FileNotFoundException {
        if (Strings.isEmpty(filePath)) throw new IllegalArgumentException("empty file path.");

        final Uri file = Uri.parse(filePath);
        final File clip = new File(file.getPath());

        if (!clip.exists()) throw new FileNotFoundException("Could not find file at path: " + filePath);
        else if (clip.isDirectory())
            throw new FileNotFoundException("The specified path refers to a directory: " + filePath);

        this.file = clip;
        // Only file is set here; key, mimeType and compressedFile stay null, width and height stay
        // 0, and extras stays empty.
        key = null;
    }

    public int getWidth() {
        return this.width;
    }

    public UploadFile setCompressedFile(@NonNull final File compressedFile) {
        this.compressedFile = compressedFile;
        return this;
    }

    public int getHeight() {
        return this.height;
    }

    public File getFile() {
        return this.file;
    }

    String getFilePath() {
        return this.file.getPath();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Requires setCompressedFile to have been called first, otherwise compressedFile is null and
     * this throws NullPointerException.
     */
    String getCompressedPath() {
        return this.compressedFile.getAbsolutePath();
    }

    String getFileAbsolutePath() {
        return this.file.getAbsolutePath();
    }

    Map<String, String> getExtras() {
        return extras;
    }

    String getKey() {
        return this.key;
    }

    String getMimeType() {
        return this.mimeType;
    }

    boolean isCompressed() {
        return this.compressed;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(key);
        dest.writeString(mimeType);
        // Each flag is written as 0 or 1 and read back as true when nonzero.
        dest.writeInt((byte) (compressed ? 1 : 0));
        dest.writeInt((byte) (cropped ? 1 : 0));
        dest.writeInt((byte) (finished ? 1 : 0));
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.file.getAbsolutePath());

        if (this.compressedFile == null) dest.writeString("");
        else dest.writeString(this.compressedFile.getAbsolutePath());

        dest.writeSerializable(this.extras);
    }
}
