/*
 * Collects the settings and files for one upload run and carries them to the upload service as a
 * Parcel. UploadJobBuilder gathers the options and files, and the UploadJob constructor resolves
 * them. It assigns a random uuid, picks the upload key from prefix or key, and clears the
 * single-upload flag on files listed in ignoreKeys. The Parcel constructor restores the resolved
 * state, including the uuid, so a job keeps its identity after crossing to the service.
 */
package com.youzan.mobile.zanuploader.upload;

import com.youzan.mobile.core.utils.StringUtils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class UploadJob implements Parcelable {
    private String uuid;
    private String uploadKey;
    private boolean autoStart;
    private boolean ignoreExisting;
    private boolean parallel;
    private boolean keyFromName;
    private int concurrency;
    private int retries;
    // 文件列表
    private ArrayList<UploadFile> files;
    private ArrayList<String> ignoreKeys;
    private String callback;
    private String token;
    private String key;

    /**
     * Field order must match writeToParcel, which writes uuid last.
     */
    protected UploadJob(Parcel in) {
        uploadKey = in.readString();
        autoStart = in.readByte() != 0;
        ignoreExisting = in.readByte() != 0;
        parallel = in.readByte() != 0;
        keyFromName = in.readByte() != 0;
        concurrency = in.readInt();
        retries = in.readInt();
        files = in.createTypedArrayList(UploadFile.CREATOR);
        callback = in.readString();
        ignoreKeys = in.createStringArrayList();
        token = in.readString();
        key = in.readString();
        uuid = in.readString();
    }

    public UploadJob(UploadJobBuilder builder) {
        // Each build gets a fresh uuid, while unparcelling keeps the existing one.
        uuid = UUID.randomUUID().toString();
        autoStart = builder.autoStart;
        ignoreExisting = builder.ignoreExisting;
        parallel = builder.parallel;
        retries = builder.retries;
        concurrency = builder.concurrency;
        // files is the builder's own list, not a copy, so the replacements below also show up in
        // the builder.
        files = builder.files;
        callback = builder.callback;
        token = builder.token;
        key = builder.key;
        // keyFromName stays on only when prefix or key is non-empty, and prefix wins. With the
        // builder's empty prefix, setKey("k") gives uploadKey "k", and no key at all turns
        // keyFromName off.
        if (builder.keyFromName) {
            keyFromName = true;
            if (!StringUtils.isEmpty(builder.prefix)) {
                uploadKey = builder.prefix;
            } else if (!StringUtils.isEmpty(builder.key)) {
                uploadKey = builder.key;
            } else {
                keyFromName = false;
            }
        } else {
            keyFromName = false;
        }
        ignoreKeys = builder.ignoreKeys;
        // Matching uses each file's parsed path, so ignore entries must have the form getPath
        // returns. Matched files are rebuilt rather than changed in place.
        if (!ignoreKeys.isEmpty()) {
            Set<String> ignoreSet = new HashSet<String>();
            ignoreSet.addAll(ignoreKeys);
            int size = files.size();
            for (int i = 0; i < size; ++i) {
                if (ignoreSet.contains(files.get(i).getPath())) {
                    files.set(i, files.get(i).toBuilder().setSingleUpload(false).build());
                }
            }
        }
    }

    public String getUuid() {
        return uuid;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isParallel() {
        return parallel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uploadKey);
        parcel.writeByte((byte) (autoStart ? 1 : 0));
        parcel.writeByte((byte) (ignoreExisting ? 1 : 0));
        parcel.writeByte((byte) (parallel ? 1 : 0));
        parcel.writeByte((byte) (keyFromName ? 1 : 0));
        parcel.writeInt(concurrency);
        parcel.writeInt(retries);
        parcel.writeTypedList(files);
        parcel.writeString(callback);
        parcel.writeStringList(ignoreKeys);
        parcel.writeString(token);
        parcel.writeString(key);
        parcel.writeString(uuid);
    }

    public static final Parcelable.Creator<UploadJob> CREATOR = new Parcelable.Creator<UploadJob>() {
        @Override
        public UploadJob createFromParcel(Parcel in) {
            return new UploadJob(in);
        }

        @Override
        public UploadJob[] newArray(int size) {
            return new UploadJob[size];
        }
    };

    public ArrayList<UploadFile> getFiles() {
        return files;
    }

    public String getCallback() {
        return callback;
    }


    /**
     * Sums each file's size on disk; a missing file adds 0.
     */
    long getTotalSize() {
        long totalSize = 0;
        for (UploadFile f : files) {
            totalSize += f.getFileSize();
        }
        return totalSize;
    }

    public String getToken() {
        return token;
    }


    /**
     * Defaults: parallel and keyFromName on, no auto start, zero concurrency and retries, and
     * empty token, key and prefix.
     */
    public static class UploadJobBuilder {
        private boolean autoStart = false;
        private boolean ignoreExisting = false;
        private boolean parallel = true;
        private boolean keyFromName = true;
        private int concurrency = 0;
        private int retries = 0;
        private String token = "";
        private String key = "";
        private String prefix = "";
        private ArrayList<UploadFile> files = new ArrayList<>();
        private ArrayList<String> ignoreKeys = new ArrayList<>();
        private String callback;

        public UploadJobBuilder() {
        }

        public UploadJobBuilder enableAutoStart() {
            autoStart = true;
            return this;
        }

        public UploadJobBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public UploadJobBuilder addFiles(List<UploadFile> list) {
            this.files.addAll(list);
            return this;
        }

        /**
         * Appends the files in argument order.
         */
        public UploadJobBuilder addFile(UploadFile... files) {
            int length = files.length;
            for (int i = 0; i < length; ++i) {
                this.files.add(files[i]);
            }
            return this;
        }

        public UploadJobBuilder addFilePaths(String... paths) {
            for (String p : paths) {
                UploadFile f = UploadFile.fromPath(p);
                this.files.add(f);
            }
            return this;
        }

        public UploadJobBuilder disableParallel() {
            this.parallel = false;
            return this;
        }

        public UploadJobBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * Replaces any files added before, whereas addFiles, addFile and addFilePaths append.
         */
        public UploadJobBuilder setFilePaths(List<String> filePaths) {
            files = UploadFile.fromPaths(filePaths);
            return this;
        }

        public UploadJobBuilder enableKeyFromName() {
            keyFromName = true;
            return this;
        }

        public UploadJobBuilder setCallback(String callback) {
            this.callback = callback;
            return this;
        }

        public UploadJob build() {
            return new UploadJob(this);
        }
    }
}
